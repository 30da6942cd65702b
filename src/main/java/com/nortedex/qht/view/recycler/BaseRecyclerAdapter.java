/*
 * Subclasses create view holders and bind with the data item already fetched for the position. The
 * base class puts a click listener on each new holder's item view and reports the list position
 * and getItemId. The data list is kept by reference and read on every bind and count.
 */
package com.nortedex.qht.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over a list of data. Item clicks report the position in that list, also when the
 * adapter is wrapped behind header rows.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseRecyclerViewHolder, T>
		extends RecyclerView.Adapter<VH> {

	private List<T> mDataList;
	private OnItemClickListener mOnItemClickListener;

	public BaseRecyclerAdapter(List<T> dataList) {
		mDataList = dataList;
	}

	public List<T> getDataList() {
		return mDataList;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

	public abstract void onBindViewHolder(VH holder, int position, T data);

	@Override
	public VH onCreateViewHolder(final ViewGroup parent, int viewType) {
		final VH holder = createViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the position in the RecyclerView's own adapter; with 2 header rows,
				// position 5 is list item 3.
				int position = holder.getAdapterPosition();
				// The parent's adapter may be a wrapper with header rows before ours.
				if (parent instanceof RecyclerView
						&& ((RecyclerView) parent).getAdapter() instanceof RecyclerWrapAdapter) {
					position -= ((RecyclerWrapAdapter) ((RecyclerView) parent).getAdapter()).getHeadersCount();
				}
				// Drops clicks on header rows, NO_POSITION (-1) from a holder being removed, and
				// positions past the end.
				if (mOnItemClickListener != null && position >= 0 && position < getItemCount()) {
					// getItemId gives RecyclerView.NO_ID unless a subclass overrides it.
					mOnItemClickListener.onItemClick(v, position, getItemId(position));
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		onBindViewHolder(holder, position, mDataList.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no bind reads it.
		return mDataList == null ? 0 : mDataList.size();
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position, long id);
	}

	public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
		public BaseRecyclerViewHolder(View itemView) {
			super(itemView);
		}
	}
}
