/*
 * Swings the page about its bottom-centre. The factor -15 × -1.25 gives 18.75 degrees per unit of
 * position, so position 1 tilts the page 18.75 degrees clockwise.
 */
package com.nortedex.qht.view.banner.transforms;

import android.view.View;

public class RotateDownTransformer extends ABaseTransformer {


    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        final float rotation = ROT_MOD * position * -1.25f;

        view.setPivotX(width * 0.5f);
        view.setPivotY(height);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
