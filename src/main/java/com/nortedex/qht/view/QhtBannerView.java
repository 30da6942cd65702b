/*
 * Shows a paging carousel of Banner items. Both constructors style it the same way, with indicator
 * drawables and the default page transition. Each page is an ImageView filled from its Banner's
 * image URL by the Universal Image Loader.
 */
package com.nortedex.qht.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nortedex.qht.R;
import com.nortedex.qht.view.banner.CBPageAdapter;
import com.nortedex.qht.view.banner.CBViewHolderCreator;
import com.nortedex.qht.view.banner.ConvenientBannerView;

import java.util.List;

/**
 * 轮播View
 */
public class QhtBannerView extends ConvenientBannerView<Banner> {

    public QhtBannerView(Context context, boolean canLoop) {
        super(context, canLoop);
        init();
    }

    public QhtBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setPageIndicator(new int[]{R.drawable.banner_indicator, R.drawable.banner_indicator_focused})
                .setPageTransformer(Transformer.DefaultTransformer);
    }

    @Override
    public ConvenientBannerView setPages(CBViewHolderCreator holderCreator, List<Banner> datas) {
        return super.setPages(holderCreator, datas);
    }

    /**
     * 每页图片
     */
    public static class BannerImageHolderView implements CBPageAdapter.Holder<Banner> {
        /**
         * Set by createView and read by UpdateUI, so a holder must create its view before it is
         * updated.
         */
        private ImageView imageView;


        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            // FIT_XY stretches the image to fill the view's bounds without keeping its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, Banner data) {
            ImageLoader.getInstance().displayImage(data.getImageUrl(), imageView);
        }
    }
}
