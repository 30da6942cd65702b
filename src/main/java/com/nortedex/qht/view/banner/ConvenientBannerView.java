/*
 * Builds a banner from a ViewPager filling the layout and a row of dots near its bottom centre.
 * setPages makes a CBPageAdapter over the data and moves to its start page; each page change
 * re-marks the dots. Auto-turning is a Handler loop: startTurning posts a task that advances a
 * page and reposts itself, stopTurning clears the flag and removes it, and touches pause it. Dots
 * and clicks need setPages first.
 */
package com.nortedex.qht.view.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nortedex.qht.view.banner.transforms.ABaseTransformer;
import com.nortedex.qht.view.banner.transforms.CubeInTransformer;
import com.nortedex.qht.view.banner.transforms.CubeOutTransformer;
import com.nortedex.qht.view.banner.transforms.FlipVerticalTransformer;
import com.nortedex.qht.view.banner.transforms.RotateDownTransformer;
import com.nortedex.qht.view.banner.transforms.RotateUpTransformer;
import com.nortedex.qht.view.banner.transforms.StackTransformer;
import com.nortedex.qht.view.banner.transforms.ZoomInTransformer;

import java.util.List;

/**
 * Carousel of pages with indicator dots. It can loop and turn by itself.
 */
public class ConvenientBannerView<T> extends RelativeLayout {

    /**
     * DefaultTransformer takes the switch's default branch in setPageTransformer, plain sliding.
     */
    public enum Transformer {
        DefaultTransformer, CubeInTransformer, CubeOutTransformer, FlipVerticalTransformer,
        RotateDownTransformer, RotateUpTransformer, StackTransformer, ZoomInTransformer
    }

    private final boolean mCanLoop;
    private ViewPager mViewPager;
    private LinearLayout mIndicatorBox;
    /**
     * Made without a looper argument, so tasks run on the looper of the thread that creates the
     * view.
     */
    private final Handler mHandler = new Handler();
    /**
     * Index 0 is the drawable for other pages, 1 for the current one; null means no dots.
     */
    private int[] mIndicatorIds;
    private CBPageAdapter<T> mPageAdapter;
    private OnItemClickListener<T> mOnItemClickListener;
    private long mTurningTime;
    /**
     * True from startTurning until stopTurning; the task and the touch handling check it.
     */
    private boolean mTurning;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            // Once stopTurning clears the flag, the task ends here without reposting.
            if (!mTurning) {
                return;
            }
            // With one page or none nothing turns, but the task still reposts, so turning resumes
            // if pages arrive later.
            if (mPageAdapter != null && mPageAdapter.getRealCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                // Past the last page it jumps back without animation. Example: 4 looping pages
                // make 1200, so 1199 jumps to 600; 3 non-looping pages go from 2 back to 0.
                if (next < mPageAdapter.getCount()) {
                    mViewPager.setCurrentItem(next);
                } else {
                    mViewPager.setCurrentItem(mPageAdapter.getStartPosition(), false);
                }
            }
            mHandler.postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBannerView(Context context, boolean canLoop) {
        super(context);
        mCanLoop = canLoop;
        init(context);
    }

    /**
     * Inflated from layout; loops by default.
     */
    public ConvenientBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCanLoop = true;
        init(context);
    }

    private void init(Context context) {
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorBox = new LinearLayout(context);
        mIndicatorBox.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorBox.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Dots sit at the bottom centre, 8dp above the edge.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mIndicatorBox, lp);
        // Swipes and automatic turns both pass through here to re-mark the current dot.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.625, 4dp is 10.5 + 0.5, so 11 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Without a fixed height the banner takes 2/5 of its width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and UNSPECIFIED heights are replaced by an exact one, e.g. width 1080 px gives
        // 432 px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec) * 2 / 5, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param indicatorIds the dot drawables: normal, focused
     */
    public ConvenientBannerView setPageIndicator(int[] indicatorIds) {
        mIndicatorIds = indicatorIds;
        // Before setPages this only clears the row; setPages builds the dots later.
        buildIndicators();
        return this;
    }

    public ConvenientBannerView setPageTransformer(Transformer transformer) {
        ABaseTransformer pageTransformer;
        switch (transformer) {
            case CubeInTransformer:
                pageTransformer = new CubeInTransformer();
                break;
            case CubeOutTransformer:
                pageTransformer = new CubeOutTransformer();
                break;
            case FlipVerticalTransformer:
                pageTransformer = new FlipVerticalTransformer();
                break;
            case RotateDownTransformer:
                pageTransformer = new RotateDownTransformer();
                break;
            case RotateUpTransformer:
                pageTransformer = new RotateUpTransformer();
                break;
            case StackTransformer:
                pageTransformer = new StackTransformer();
                break;
            case ZoomInTransformer:
                pageTransformer = new ZoomInTransformer();
                break;
            default:
                // Plain sliding pages: the reset in ABaseTransformer is the whole effect.
                pageTransformer = new ABaseTransformer() {
                    @Override
                    protected void onTransform(View view, float position) {
                    }

                    @Override
                    protected boolean isPagingEnabled() {
                        return true;
                    }
                };
                break;
        }
        // true makes the pager draw pages from last to first, so left pages cover right ones where
        // effects overlap.
        mViewPager.setPageTransformer(true, pageTransformer);
        return this;
    }

    public ConvenientBannerView setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        // A new adapter per call; the listener set earlier is handed on.
        mPageAdapter = new CBPageAdapter<>(holderCreator, datas, mCanLoop);
        mPageAdapter.setOnItemClickListener(mOnItemClickListener);
        mViewPager.setAdapter(mPageAdapter);
        // Looping starts in the middle round, e.g. 4 pages start at 4 × 150 = 600.
        mViewPager.setCurrentItem(mPageAdapter.getStartPosition(), false);
        buildIndicators();
        return this;
    }

    /**
     * @return the adapter made by setPages, null before
     */
    public CBPageAdapter<T> getPageAdapter() {
        return mPageAdapter;
    }

    /**
     * Shows the changed contents of the list given to setPages.
     */
    public void notifyDataSetChanged() {
        // Pages are rebuilt and the pager goes back to the start page, since an old item number
        // points elsewhere once the count changes: item 752 is data item 2 of 5 but item 0 of 4.
        if (mPageAdapter != null) {
            mPageAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(mPageAdapter.getStartPosition(), false);
        }
        // Also runs without an adapter, then only clearing the dots.
        buildIndicators();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        // Without pages yet, setPages hands it over later.
        if (mPageAdapter != null) {
            mPageAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Turns to the next page every turningTime ms until stopTurning.
     */
    public void startTurning(long turningTime) {
        // Removes any earlier cycle so repeated calls don't stack tasks.
        stopTurning();
        mTurningTime = turningTime;
        mTurning = true;
        mHandler.postDelayed(mTurnTask, turningTime);
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    /**
     * No turning while a finger is on the banner.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down cancels the pending turn whether or not turning is on.
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mTurnTask);
        } else if (mTurning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // On release, only while turning, the delay starts over; without this repost turning
            // would stay stopped after any touch.
            mHandler.removeCallbacks(mTurnTask);
            mHandler.postDelayed(mTurnTask, mTurningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void buildIndicators() {
        // Emptied first, so with no adapter or drawables the row has no dots.
        mIndicatorBox.removeAllViews();
        if (mIndicatorIds == null || mPageAdapter == null) {
            return;
        }
        // One dot per data item, not per looped page.
        for (int i = 0; i < mPageAdapter.getRealCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            mIndicatorBox.addView(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (mIndicatorIds == null || mPageAdapter == null) {
            return;
        }
        // Maps the pager item to a data index, e.g. item 602 of 4 pages marks dot 2.
        int current = mPageAdapter.getRealPosition(mViewPager.getCurrentItem());
        // mIndicatorIds needs at least two entries.
        for (int i = 0; i < mIndicatorBox.getChildCount(); i++) {
            ((ImageView) mIndicatorBox.getChildAt(i)).setImageResource(mIndicatorIds[i == current ? 1 : 0]);
        }
    }
}
