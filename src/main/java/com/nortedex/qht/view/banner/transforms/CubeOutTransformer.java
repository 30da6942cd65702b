/*
 * Cube effect hinged at the outer edge, at mid-height. At position -0.5 the page rotates -45
 * degrees about its right edge.
 */
package com.nortedex.qht.view.banner.transforms;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer  {
    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
