package com.nortedex.qht.view.banner.transforms;

import android.view.View;

/**
 * Pages at position 0 or above shift left by width × position, for example -200 px for 0.5 on a
 * 400 px page.
 */
public class StackTransformer extends ABaseTransformer {


    @Override
    protected void onTransform(View view, float position) {
        view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
    }
}
