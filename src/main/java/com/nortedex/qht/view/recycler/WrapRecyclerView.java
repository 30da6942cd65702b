package com.nortedex.qht.view.recycler;

import android.content.Context;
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
		mWrapAdapter = new RecyclerWrapAdapter(mHeaderViews, adapter);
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
	 * Runs after each setAdapter. Grid subclasses make headers and footers fill a whole row here;
	 * a list has nothing to do.
	 */
	public void setSpanSizeLookup() {
	}
}
