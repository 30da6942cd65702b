package com.umeng.socialize.media;

/**
 * Stand-in for the outside share SDK's share content: title, text, link and image.
 */
public abstract class BaseShareContent {
    private final UMImage shareImage;
    private String title;
    private String shareContent;
    private String targetUrl;

    protected BaseShareContent(UMImage image) {
        shareImage = image;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
