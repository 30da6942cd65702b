package com.nortedex.qht.view.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * Implemented by adapters that wrap another, giving access to the inner adapter.
 */
public interface WrapperAdapter {
	/**
	 * @return the wrapped adapter
	 */
	public RecyclerView.Adapter getWrappedAdapter();
}
