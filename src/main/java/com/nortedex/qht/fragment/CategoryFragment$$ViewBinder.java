/*
 * Looks up the pull-to-refresh grid with id ptr_view in the given root, requires it to exist and
 * casts it into CategoryFragment.mPtrView, then nulls that field again when unbind is called.
 */
package com.nortedex.qht.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.nortedex.qht.R;
import com.nortedex.qht.view.PTRGridRecyclerView;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_view, "field 'mPtrView'");
    target.mPtrView = finder.castView(view, R.id.ptr_view, "field 'mPtrView'");
  }

  @Override public void unbind(T target) {
    target.mPtrView = null;
  }
}
