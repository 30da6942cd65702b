package com.umeng.socialize.bean;

/**
 * Stand-in for the outside share SDK's platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
