/*
 * Hosts a ListRecyclerView in the pull-to-refresh base so the list can be refreshed from the top
 * or extended from the bottom. The base builds the list through createRefreshableView and checks
 * isReadyForPullStart and isReadyForPullEnd before each pull. setAdapter and setLayoutManager
 * forward to the list.
 */
package com.nortedex.qht.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.R;
import com.nortedex.qht.view.recycler.ListRecyclerView;

public class PTRListRecyclerView extends PullToRefreshBase<ListRecyclerView> {
    public PTRListRecyclerView(Context context) {
        super(context);
    }

    public PTRListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PTRListRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PTRListRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }


    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        ListRecyclerView view = new ListRecyclerView(context, attrs);
        // The fixed id lets the list be found by R.id.recyclerview.
        view.setId(R.id.recyclerview);
        return view;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRefreshableView.setLayoutManager(layoutManager);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Ready only when the last adapter item is laid out and its bottom edge is within the
        // list's bottom. An empty list, with no adapter or no items, counts as being at the end.
        boolean ready = false;
        RecyclerView.Adapter adapter = mRefreshableView.getAdapter();

        int lastVisiblePosition = mRefreshableView.getChildAdapterPosition(mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1));
        // getItemCount() - 1 is the last index: with 5 items, the last child must be at position 4
        // before its bottom edge is checked against the list's bottom.
        if (adapter == null || lastVisiblePosition >= adapter.getItemCount() - 1) {
            ready = mRefreshableView.getChildCount() == 0 || mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1).getBottom() <= mRefreshableView.getBottom();
        }
        return ready;
    }

    @Override
    protected boolean isReadyForPullStart() {
        boolean ready = true;
        // No children means nothing has scrolled, so a pull from the top is allowed.
        if (mRefreshableView.getChildCount() > 0) {
            int firstVisiblePosition = mRefreshableView.getChildAdapterPosition(mRefreshableView.getChildAt(0));
            ready = false;
            if (firstVisiblePosition == 0) { //ListRecyclerView 在顶部
                int top = mRefreshableView.getChildAt(0).getTop();
                int paddingTop = mRefreshableView.getPaddingTop();
                // The top child must be position 0 and must start exactly at the top padding; any
                // scroll offset keeps ready false.
                ready = top == paddingTop;
            }
        }
        return ready;
    }

    /**
     * 在Header高度未知的时候预初始化Header
     */
    public void setWaitRefreshing() {
        // Waits for a pre-draw pass in which the header has a nonzero height, then removes the
        // listener so it runs once and calls setRefreshing. Returning true lets each draw proceed.
        getHeaderLayout().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (getHeaderLayout().getHeight() > 0) {
                    getHeaderLayout().getViewTreeObserver().removeOnPreDrawListener(this);
                    setRefreshing();
                }
                return true;
            }
        });
    }
}
