package com.nortedex.qht.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the banner. When looping, the pages repeat many times so the pager can go on in both
 * directions; positions map back to the data by the remainder.
 */
public class CBPageAdapter<T> extends PagerAdapter {

    private static final int LOOP_ROUNDS = 300;

    private final CBViewHolderCreator mHolderCreator;
    private final List<T> mDatas;
    private final boolean mCanLoop;
    private OnItemClickListener<T> mOnItemClickListener;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas, boolean canLoop) {
        mHolderCreator = holderCreator;
        mDatas = datas;
        mCanLoop = canLoop;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public int getRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    private boolean isLooping() {
        return mCanLoop && getRealCount() > 1;
    }

    /**
     * @return the first page to show: the middle round when looping
     */
    public int getStartPosition() {
        return isLooping() ? getRealCount() * (LOOP_ROUNDS / 2) : 0;
    }

    @Override
    public int getCount() {
        return isLooping() ? getRealCount() * LOOP_ROUNDS : getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is built again after notifyDataSetChanged, so changed data shows.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = getRealPosition(position);
        final T data = mDatas.get(realPosition);
        Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
        View view = holder.createView(container.getContext());
        holder.UpdateUI(container.getContext(), realPosition, data);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data, realPosition);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Builds and fills the view of one page.
     */
    public interface Holder<T> {
        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }
}
