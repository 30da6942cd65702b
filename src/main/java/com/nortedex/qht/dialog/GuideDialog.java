/*
 * Non-cancelable full-screen guide that pages through welcome images, with a row of dot indicators
 * under them. onCreateView builds one page image and one dot for each entry of welcomeImg, and
 * keeps the dots in mADFocusIV keyed by page index. MyAdapter serves those page images to the
 * pager. MyPageChangeListener moves the highlighted dot and shows the start button on the last
 * page. Tapping the last image dismisses the dialog.
 */
package com.nortedex.qht.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nortedex.qht.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GuideDialog extends DialogFragment {

    @Bind(R.id.ad_main)
    FrameLayout mAdMain;
    @Bind(R.id.pager)
    ViewPager mPager;
    @Bind(R.id.focus_box)
    LinearLayout mFocusBox;
    @Bind(R.id.btn_start)
    TextView mBtnStart;

    /**
     * Page images in order; their count sets the number of pages and dots.
     */
    private final int welcomeImg[] = {R.drawable.welcome_1, R.drawable.welcome_2};
    /**
     * Index 0 is the idle dot and index 1 the highlighted one.
     */
    private final int mFocusBg[] = {R.drawable.point_normal, R.drawable.point_select};

    /**
     * Pages in display order, read by MyAdapter by position.
     */
    private ArrayList<ImageView> mListsViews = new ArrayList<ImageView>();
    /**
     * Dot views keyed by page index, read by MyPageChangeListener to swap highlights.
     */
    private Map<Integer, ImageView> mADFocusIV = new HashMap<Integer, ImageView>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        setCancelable(false); //按对话框以外的地方不起作用。按返回键也不起作用
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_guide, container, false);

        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.dialog_anim);

        // Binding has to come before the loop, which adds dots into mFocusBox.
        ButterKnife.bind(this, view);

        for (int i = 0; i < welcomeImg.length; i++) {
            ImageView welcomeImageView = new ImageView(getContext());
            welcomeImageView.setBackgroundResource(welcomeImg[i]);
            mListsViews.add(welcomeImageView);

            ImageView focusIV = new ImageView(getContext());
            // The first dot starts highlighted to match the pager opening on page 0 before any
            // page change.
            focusIV.setImageResource(i == 0 ? mFocusBg[1] : mFocusBg[0]);
            focusIV.setPadding(8, 0, 8, 0);
            mFocusBox.addView(focusIV);
            mADFocusIV.put(i, focusIV);

            // Only the last page closes the guide when tapped.
            if (i == welcomeImg.length - 1) {
                welcomeImageView.setClickable(true);
                welcomeImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }

        mPager.addOnPageChangeListener(new MyPageChangeListener());
        mPager.setAdapter(new MyAdapter());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the fragment's view is gone.
        ButterKnife.unbind(this);
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mListsViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page objects are the ImageViews themselves, so instantiateItem returns the view
            // it added as its key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            view.addView(mListsViews.get(position));
            return mListsViews.get(position);
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0 to match the dot highlighted in onCreateView.
         */
        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (welcomeImg.length > 0) {
                // Example with two images: moving to page 1 resets dot 0, highlights dot 1, then
                // oldPosition becomes 1.
                mADFocusIV.get(oldPosition).setImageResource(mFocusBg[0]);
                mADFocusIV.get(position).setImageResource(mFocusBg[1]);
                oldPosition = position;
            }

            // With two images, page 0 hides the start button and page 1 shows it.
            if (position < welcomeImg.length - 1) {
                mBtnStart.setVisibility(View.GONE);
            } else {
                mBtnStart.setVisibility(View.VISIBLE);
            }
        }
    }
}
