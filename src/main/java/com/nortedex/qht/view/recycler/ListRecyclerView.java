/*
 * Vertical list RecyclerView built on WrapRecyclerView. Its spacing comes from the
 * GridRecyclerView attribute set at index 1. The decoration puts a gap between items and adds side
 * margins only for a RecyclerWrapAdapter. Header and footer positions get no spacing.
 */
package com.nortedex.qht.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.nortedex.qht.R;

public class ListRecyclerView extends WrapRecyclerView {

	private int mColumnNum = 2;
	private int mItemSpace = 0;
	private LinearLayoutManager mLinearLayoutManager;
	
	public ListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}
	
	public ListRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}
	

	public ListRecyclerView(Context context) {
		super(context);
		init(null, 0);
	}
	
	/**
	 * Only the spacing attribute is read; the column count here has no effect on layout.
	 */
	private void init(AttributeSet attrs, int defStyle) {
        // Load attributes: index 1 is the item spacing
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.GridRecyclerView, defStyle, 0);
        if(a.hasValue(1)){
        	mItemSpace = a.getDimensionPixelSize(1, mItemSpace);
        }
        
        a.recycle();
        addItemDecoration(new SpacesItemDecoration(mItemSpace));
        setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.setLayoutManager(mLinearLayoutManager);
	}
	
	class SpacesItemDecoration extends RecyclerView.ItemDecoration {
		private int mItemSpace;

		public SpacesItemDecoration(int itemSpace) {
			this.mItemSpace = itemSpace;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
				RecyclerView parent, State state) {
			// Bottom spacing on every item plus top spacing on the first one gives single gaps
			// throughout.
			outRect.bottom = mItemSpace;
			
			int position = parent.getChildAdapterPosition(view);
			final Adapter adapter = parent.getAdapter();
			int pos;
			if (adapter instanceof RecyclerWrapAdapter) {
				RecyclerWrapAdapter wrapAdapter = (RecyclerWrapAdapter) adapter;
				if(wrapAdapter.isHeader(position) || wrapAdapter.isFooter(position)){
					outRect.top = 0;
					outRect.left = 0;
					outRect.right = 0;
					outRect.bottom = 0;
					return;
				}
				// Headers are subtracted so the first data item gets the top gap. With 2 headers,
				// position 2 becomes 0.
				pos = position - wrapAdapter.getHeadersCount();
				// Side spacing is set only on this branch, so a plain adapter gets no left or
				// right margin.
				outRect.left = mItemSpace;
				outRect.right = mItemSpace;
			} else {
				pos = position;
			}

			if (pos == 0)
				outRect.top = mItemSpace;
		}

	}
}
