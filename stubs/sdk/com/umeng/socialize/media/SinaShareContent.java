package com.umeng.socialize.media;

/**
 * Stand-in for the outside share SDK's Sina share content.
 */
public class SinaShareContent extends BaseShareContent {

    public SinaShareContent(UMImage image) {
        super(image);
    }
}
