package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the outside share SDK's config: holds the platform handlers that were added. Each
 * share service has its own, which also sees the handlers added to the SDK as a whole
 * (addToSocialSDK). Only a platform with a handler can be posted to.
 */
public class SocializeConfig {
    private static final SocializeConfig SDK = new SocializeConfig(null);

    private final SocializeConfig sdk;
    private final Map<SHARE_MEDIA, UMSsoHandler> handlers = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);

    public SocializeConfig() {
        this(SDK);
    }

    private SocializeConfig(SocializeConfig sdk) {
        this.sdk = sdk;
    }

    public static SocializeConfig getSocializeConfig() {
        return SDK;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getPlatform(), handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : handlers.values()) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return sdk == null ? null : sdk.getSsoHandler(requestCode);
    }

    public boolean hasSsoHandler(SHARE_MEDIA platform) {
        return handlers.containsKey(platform) || (sdk != null && sdk.hasSsoHandler(platform));
    }
}
