package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the outside share SDK's platform handler. Adding it to the SDK is what lets its
 * platform be posted to. App ids and keys are taken but not used: no platform is contacted.
 */
public abstract class UMSsoHandler {

    public abstract SHARE_MEDIA getPlatform();

    public int getRequestCode() {
        return 5650 + getPlatform().ordinal();
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        Log.d("UMSsoHandler", getPlatform() + " authorization returned " + resultCode);
    }
}
