/*
 * Binds the version TextView of an AboutFragment from a root view by id in bind, failing if
 * R.id.version is missing, and clears that field again in unbind.
 */
package com.nortedex.qht.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortedex.qht.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.version, "field 'mVersion'");
  }

  @Override public void unbind(T target) {
    target.mVersion = null;
  }
}
