/*
 * Binds and unbinds a SearchFragment's pull-to-refresh grid: bind finds the required view with id
 * ptr_view in the source, casts it and stores it in mPtrView, and unbind sets that field back to
 * null.
 */
package com.nortedex.qht.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.nortedex.qht.R;
import com.nortedex.qht.view.PTRGridRecyclerView;

public class SearchFragment$$ViewBinder<T extends com.nortedex.qht.fragment.SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ptr_view, "field 'mPtrView'");
    target.mPtrView = (PTRGridRecyclerView) finder.castView(view, R.id.ptr_view, "field 'mPtrView'");
  }

  @Override
  public void unbind(T target) {
    target.mPtrView = null;
  }
}
