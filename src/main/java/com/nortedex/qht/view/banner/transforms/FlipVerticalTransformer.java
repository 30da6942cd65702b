/*
 * Flips the page about its horizontal axis, -180 degrees per unit of position. Once |position|
 * exceeds 0.5 the page is hidden, so its back never shows.
 */
package com.nortedex.qht.view.banner.transforms;

import android.view.View;

public class FlipVerticalTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        float rotation = -180f * position;
        view.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);
        view.setPivotX(view.getWidth() * .5f);
        view.setPivotY(view.getHeight() * .5f);
        view.setRotationX(rotation);
    }

}
