/*
 * Scales the page about its centre. Left of centre the scale is position + 1, right of centre it
 * is |1 - position|, so position -0.5 or 0.5 gives half size. Pages beyond ±1 are hidden.
 */
package com.nortedex.qht.view.banner.transforms;

import android.view.View;

public class ZoomInTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {

        final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * .5f);
        view.setPivotY(view.getHeight() * .5f);
        view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
    }
}
