/*
 * Base holder whose bindData does nothing; subclasses override it to fill their views from one
 * item.
 */
package com.nortedex.qht.Adapter.common;

import android.view.View;

import com.nortedex.qht.view.recycler.BaseRecyclerAdapter;

public class ItemViewHolder<F> extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

  public ItemViewHolder(View itemView) {
    super(itemView);
  }

  public void bindData(F data) {

  }
}
