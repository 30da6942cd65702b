package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for the outside share SDK's service: posting hands the set content to the system with a
 * plain SEND intent, for platforms whose handler was added.
 */
public class UMSocialService {
    public static final int ST_CODE_SUCCESSED = 200;
    public static final int ST_CODE_NO_HANDLER = 40000;

    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private BaseShareContent shareMedia;

    UMSocialService(String descriptor, RequestType type) {
        entity = new SocializeEntity(descriptor, type);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent media) {
        shareMedia = media;
    }

    public void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        if (!config.hasSsoHandler(platform)) {
            listener.onComplete(platform, ST_CODE_NO_HANDLER, entity);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareMedia.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, shareMedia.getShareContent() + " " + shareMedia.getTargetUrl());
        if (shareMedia.getShareImage() != null) {
            intent.putExtra(Intent.EXTRA_STREAM, shareMedia.getShareImage().toUri());
        }
        activity.startActivity(intent);
        listener.onComplete(platform, ST_CODE_SUCCESSED, entity);
    }
}
