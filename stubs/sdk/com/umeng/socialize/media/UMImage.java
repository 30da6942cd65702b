package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the outside share SDK's image: an app drawable, handed on by its resource URI.
 */
public class UMImage {
    private final String packageName;
    private final int resId;

    public UMImage(Context context, int resId) {
        this.packageName = context.getPackageName();
        this.resId = resId;
    }

    public Uri toUri() {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(packageName).appendPath(String.valueOf(resId)).build();
    }
}
