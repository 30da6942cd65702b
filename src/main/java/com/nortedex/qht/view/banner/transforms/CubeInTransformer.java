/*
 * Cube effect whose hinge is the edge facing the centre. At position 0.5 the page rotates -45
 * degrees about its left edge.
 */
package com.nortedex.qht.view.banner.transforms;

import android.view.View;

/**
 * 立体变化动画。
 */
public class CubeInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
