/*
 * Binds the pull-to-refresh list field of a SpecialFragment to the view with id ptr_view in the
 * given source, and clears that field again on unbind.
 */
package com.nortedex.qht.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.nortedex.qht.R;
import com.nortedex.qht.view.PTRListRecyclerView;

public class SpecialFragment$$ViewBinder<T extends SpecialFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when no view with this id exists.
    view = (View) finder.findRequiredView(source, R.id.ptr_view, "field 'mPtrView'");
    target.mPtrView = (PTRListRecyclerView) finder.castView(view, R.id.ptr_view, "field 'mPtrView'");
  }

  @Override public void unbind(T target) {
    target.mPtrView = null;
  }
}
