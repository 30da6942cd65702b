package com.nortedex.qht.view.banner.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the banner's page transformers: each page starts from its plain state, then the
 * subclass applies its effect.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * @param position the page's offset from the centre: 0 centred, -1 one page left, 1 one right
     */
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationY(0f);
        // Without paging the pages stay in place on top of each other and only the effect moves.
        view.setTranslationX(isPagingEnabled() ? 0f : -view.getWidth() * position);
        // Pages a whole page or more away are hidden.
        view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        onTransform(view, position);
    }

    /**
     * @return true when the pages slide as usual under the effect
     */
    protected boolean isPagingEnabled() {
        return false;
    }
}
