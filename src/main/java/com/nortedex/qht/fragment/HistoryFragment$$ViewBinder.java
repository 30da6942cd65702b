/*
 * Finds the required ptr_view in the source, casts it and stores it in mPtrView; a missing id
 * fails the bind, and unbind sets the field back to null.
 */
package com.nortedex.qht.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.nortedex.qht.R;
import com.nortedex.qht.view.PTRGridRecyclerView;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_view, "field 'mPtrView'");
    target.mPtrView = finder.castView(view, R.id.ptr_view, "field 'mPtrView'");
  }

  @Override public void unbind(T target) {
    target.mPtrView = null;
  }
}
