/*
 * Lays out a grid in which wrapper headers, footers and the first item after the headers each fill
 * a whole row, and the other items sit in columns spaced by an item space. initLayoutManager adds
 * the spacing decoration and creates the GridLayoutManager, and setSpanSizeLookup then sets span
 * sizes on that same manager, so initLayoutManager has to run first. The span lookup and the
 * decoration use the same rule for which positions are full width, so the rows they produce line
 * up.
 */
package com.nortedex.qht.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.nortedex.qht.view.recycler.GridRecyclerView;
import com.nortedex.qht.view.recycler.RecyclerWrapAdapter;

/**
 * 自定义 GridRecyclerView
 */
public class HomeRecyclerView extends GridRecyclerView {
    public HomeRecyclerView(Context context) {
        super(context);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initLayoutManager() {
        //添加间隔
        addItemDecoration(new SpacesItemDecoration(mItemSpace, mColumnNum));
        // Tells RecyclerView that adapter changes do not alter the view's own size, so it need not
        // relayout itself for them.
        setHasFixedSize(true);
        mGridLayoutManager = new GridLayoutManager(getContext(), mColumnNum);
        setLayoutManager(mGridLayoutManager);
    }

    /**
     * Grid每个Item项所占列数
     */
    @Override
    public void setSpanSizeLookup() {
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 1;
                RecyclerView.Adapter adapter = getAdapter();
                if (adapter instanceof RecyclerWrapAdapter) {
                    RecyclerWrapAdapter wrapAdapter = (RecyclerWrapAdapter) adapter;
                    //header、footer 及 header 后第一项占满一行
                    if (wrapAdapter.isHeader(position) || wrapAdapter.isFooter(position)
                            || position == wrapAdapter.getHeadersCount()) {
                        // Spanning every column makes the item fill its row; every other position
                        // takes one column.
                        spanSize = mGridLayoutManager.getSpanCount();
                    }
                }
                return spanSize;
            }
        });
    }

    /**
     * 布局Grid间隔
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * These hold the values given at construction, so later changes to the outer view's fields
         * do not reach a decoration that already exists.
         */
        private int mItemSpace;
        private int mColumnNum;

        public SpacesItemDecoration(int itemSpace, int columnNum) {
            this.mItemSpace = itemSpace;
            this.mColumnNum = columnNum;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //底部间距
            outRect.bottom = mItemSpace;

            int position = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            int columnPosition;

            if (adapter instanceof RecyclerWrapAdapter) {
                RecyclerWrapAdapter wrapAdapter = (RecyclerWrapAdapter) adapter;
                if (wrapAdapter.isHeader(position) || wrapAdapter.isFooter(position)) {
                    outRect.top = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                    return;
                } else if (position == wrapAdapter.getHeadersCount()) {
                    // The full-width item after the headers keeps the bottom space set above and
                    // also gets top, left and right space.
                    outRect.top = mItemSpace;
                    outRect.left = mItemSpace;
                    outRect.right = mItemSpace;
                    return;
                } else {
                    // Gives the column index, counted from the item after the first full-width
                    // one. With 2 headers and 3 columns, position 3 gives (3 - 2 - 1) % 3 = 0, the
                    // left column, and position 5 gives 2, the right column.
                    columnPosition = (position - wrapAdapter.getHeadersCount() - 1) % mColumnNum;
                }
            } else {
                columnPosition = position % mColumnNum;
            }

            // Outer edges get the full space and inner edges get half, so two neighbours add up to
            // one space. With a space of 10, the left column gets left 10 and right 5.
            if (columnPosition == 0) {
                outRect.left = mItemSpace;
                outRect.right = mItemSpace / 2;
            }

            if (columnPosition > 0 && columnPosition < mColumnNum - 1) {
                outRect.left = mItemSpace / 2;
                outRect.right = mItemSpace / 2;
            }

            // With a single column, columnPosition 0 also matches here, and because this rule
            // comes last it wins: left gets half the space and right gets the full space.
            if (columnPosition == mColumnNum - 1) {
                outRect.left = mItemSpace / 2;
                outRect.right = mItemSpace;
            }
        }
    }
}
