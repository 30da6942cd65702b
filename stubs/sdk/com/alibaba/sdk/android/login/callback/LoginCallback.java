package com.alibaba.sdk.android.login.callback;

import com.alibaba.sdk.android.session.model.Session;

/**
 * Stand-in for the outside Alibaba SDK's sign-in callback.
 */
public interface LoginCallback {

    void onSuccess(Session session);

    void onFailure(int code, String message);
}
