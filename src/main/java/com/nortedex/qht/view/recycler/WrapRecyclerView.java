package com.nortedex.qht.view.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that shows header views before the rows of its adapter.
 */
public class WrapRecyclerView extends RecyclerView {

	private final List<View> mHeaderViews = new ArrayList<>();
	private Adapter mAdapter;
	private RecyclerWrapAdapter mWrapAdapter;

	public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WrapRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapRecyclerView(Context context) {
		super(context);
	}

	public void addHeaderView(View view) {
		mHeaderViews.add(view);
		if (mWrapAdapter != null) {
			mWrapAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The given adapter is wrapped together with the header views.
	 */
	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		mWrapAdapter = new RecyclerWrapAdapter(mHeaderViews, null, adapter);
		super.setAdapter(mWrapAdapter);
		setSpanSizeLookup();
	}

	/**
	 * @return the adapter given to setAdapter, null before
	 */
	public Adapter getWrapAdapter() {
		return mAdapter;
	}

	/**
	 * Headers and footers fill a whole row of a grid.
	 */
	public void setSpanSizeLookup() {
		if (getLayoutManager() instanceof GridLayoutManager) {
			final GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
			manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return mWrapAdapter.isHeader(position) || mWrapAdapter.isFooter(position)
							? manager.getSpanCount() : 1;
				}
			});
		}
	}
}
