/*
 * Sits between a RecyclerView and the adapter it wraps. Positions below the header count map to
 * the header views, and other positions are shifted down by that count before reaching the wrapped
 * adapter. Header views sit in FixedViewHolders and are never bound. A ForwardingObserver on the
 * wrapped adapter relays its change notices shifted up by the header count, so the RecyclerView
 * sees them at its own positions.
 */
package com.nortedex.qht.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows header rows before the rows of the wrapped adapter. Data rows keep the wrapped adapter's
 * view types and get its own positions.
 */
public class RecyclerWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements WrapperAdapter {

	/**
	 * Header types are this value plus the header's index: header 0 is MIN_VALUE, header 1
	 * MIN_VALUE + 1.
	 */
	private static final int TYPE_HEADER = Integer.MIN_VALUE;

	/**
	 * Kept by reference, so views added to this list later count as headers once the adapter is
	 * notified.
	 */
	private final List<View> mHeaderViews;
	private final RecyclerView.Adapter mAdapter;

	public RecyclerWrapAdapter(List<View> headerViews, RecyclerView.Adapter adapter) {
		mHeaderViews = headerViews;
		mAdapter = adapter;
		if (mAdapter != null) {
			// Registered only when an adapter is given; with null, only headers show.
			mAdapter.registerAdapterDataObserver(new ForwardingObserver());
		}
	}

	public int getHeadersCount() {
		return mHeaderViews.size();
	}

	private int getDataCount() {
		return mAdapter == null ? 0 : mAdapter.getItemCount();
	}

	public boolean isHeader(int position) {
		return position >= 0 && position < mHeaderViews.size();
	}

	/**
	 * No footer rows are added, so this is always false; the decorations ask it beside isHeader.
	 */
	public boolean isFooter(int position) {
		return false;
	}

	@Override
	public RecyclerView.Adapter getWrappedAdapter() {
		return mAdapter;
	}

	@Override
	public int getItemCount() {
		return mHeaderViews.size() + getDataCount();
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeader(position)) {
			// A distinct type per header lets onCreateViewHolder tell which view to return.
			return TYPE_HEADER + position;
		}
		return mAdapter.getItemViewType(position - mHeaderViews.size());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Undoes the numbering: type MIN_VALUE + 1 gives header view 1.
		if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
			return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
		}
		return mAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Headers already hold their content, so only data rows are bound, at the wrapped
		// position.
		if (!isHeader(position)) {
			mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
		}
	}

	static class FixedViewHolder extends RecyclerView.ViewHolder {
		FixedViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Passes the wrapped adapter's changes on, moved past the header rows.
	 */
	private class ForwardingObserver extends RecyclerView.AdapterDataObserver {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
			notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			// Both ends are shifted past the headers, e.g. with 2 headers a move from 0 to 3 is
			// reported as 2 to 5.
			notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
		}
	}
}
