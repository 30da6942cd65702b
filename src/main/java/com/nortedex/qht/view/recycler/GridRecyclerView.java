/*
 * Grid RecyclerView built on WrapRecyclerView. Column count and spacing come from XML attributes
 * and feed both a spacing decoration and a GridLayoutManager. When the adapter is a
 * RecyclerWrapAdapter, header and footer positions get no spacing and span the full row. Data
 * items are counted from after the headers.
 */
package com.nortedex.qht.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.nortedex.qht.R;

public class GridRecyclerView extends WrapRecyclerView {

	protected int mColumnNum = 2;
	protected int mItemSpace = 0;
	protected GridLayoutManager mGridLayoutManager;

	public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	public GridRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public GridRecyclerView(Context context) {
		super(context);
		init(null, 0);
	}

	/**
	 * Attributes are read by index; when one is absent, the defaults stay (2 columns, no spacing).
	 * The decoration and layout manager are built only after reading, because they copy these
	 * values.
	 */
	private void init(AttributeSet attrs, int defStyle) {
		// Load attributes: index 0 is the column count, index 1 the item spacing
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.GridRecyclerView, defStyle, 0);
		if (a.hasValue(0)) {
			mColumnNum = a.getInt(0, mColumnNum);
		}
		if (a.hasValue(1)) {
			mItemSpace = a.getDimensionPixelSize(1, mItemSpace);
		}

		a.recycle();
		initLayoutManager();
	}

	protected void initLayoutManager() {
		addItemDecoration(new SpacesItemDecoration(mItemSpace, mColumnNum));
		setHasFixedSize(true);
		mGridLayoutManager = new GridLayoutManager(getContext(), mColumnNum);
		this.setLayoutManager(mGridLayoutManager);

	}

	public int getItemSpace() {
		return mItemSpace;
	}

	/**
	 * Keeps its own copies of the spacing and column count, so later changes to the outer fields
	 * do not reach it.
	 */
	class SpacesItemDecoration extends RecyclerView.ItemDecoration {
		private int mItemSpace;
		private int mColumnNum;

		public SpacesItemDecoration(int itemSpace, int colNums) {
			this.mItemSpace = itemSpace;
			this.mColumnNum = colNums;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
				RecyclerView parent, State state) {
			// Every item gets bottom spacing, but only the first row gets top spacing, so rows are
			// separated by a single gap.
			outRect.bottom = mItemSpace;
			int position = parent.getChildAdapterPosition(view);
			final Adapter adapter = parent.getAdapter();
			int row;
			int col;
			if (adapter instanceof RecyclerWrapAdapter) {
				RecyclerWrapAdapter wrapAdapter = (RecyclerWrapAdapter) adapter;
				if (wrapAdapter.isHeader(position) || wrapAdapter.isFooter(position)) {
					outRect.top = 0;
					outRect.left = 0;
					outRect.right = 0;
					outRect.bottom = 0;
					return;
				}
				// Headers are subtracted so that the first data item lands in column 0. With 1
				// header and 2 columns, position 4 becomes index 3: column 1, row 1.
				col = (position - wrapAdapter.getHeadersCount()) % mColumnNum;
				row = (position - wrapAdapter.getHeadersCount()) / mColumnNum;
			} else {
				col = position % mColumnNum;
				row = position / mColumnNum;
			}

			if (row == 0)
				outRect.top = mItemSpace;

			// Outer columns get the full spacing on their outer side and half on the inner side.
			// With spacing 20 and 3 columns the sides are 20/10, 10/10 and 10/20, so neighbouring
			// gaps add up to 20. With one column the last block runs after this one and its values
			// stand.
			if (col == 0) {
				outRect.left = mItemSpace;
				outRect.right = mItemSpace / 2;
			}
			if (col > 0 && col < mColumnNum - 1) {
				outRect.left = mItemSpace / 2;
				outRect.right = mItemSpace / 2;
			}
			if (col == mColumnNum - 1) {
				outRect.left = mItemSpace / 2;
				outRect.right = mItemSpace;
			}
		}

	}

	/**
	 * Header and footer positions take getSpanCount spans, so they fill a row; every other
	 * position takes one span.
	 */
	@Override
	public void setSpanSizeLookup() {
		mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int span = 1;
				final Adapter adapter = getAdapter();
				if (adapter instanceof RecyclerWrapAdapter) {
					RecyclerWrapAdapter wrapAdapter = (RecyclerWrapAdapter) adapter;
					if (wrapAdapter.isHeader(position) || wrapAdapter.isFooter(position)) {
						span = mGridLayoutManager.getSpanCount();
					}
				}
				return span;
			}
		});
	}
}
