package com.umeng.socialize.media;

/**
 * Stand-in for the outside share SDK's Qzone share content.
 */
public class QZoneShareContent extends BaseShareContent {

    public QZoneShareContent(UMImage image) {
        super(image);
    }
}
