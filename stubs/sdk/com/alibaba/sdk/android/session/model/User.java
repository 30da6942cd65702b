package com.alibaba.sdk.android.session.model;

/**
 * Stand-in for the outside Alibaba SDK's signed-in Taobao user.
 */
public class User {
    public String nick;
    public String avatarUrl;
}
