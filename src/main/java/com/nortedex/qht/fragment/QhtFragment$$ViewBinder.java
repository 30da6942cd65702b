/*
 * Binds QhtFragment's pager and tab bar by id and clears both references in unbind, which
 * ButterKnife.unbind calls from onDestroyView.
 */
package com.nortedex.qht.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.nortedex.qht.R;

public class QhtFragment$$ViewBinder<T extends QhtFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks the id, and the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
  }

  @Override public void unbind(T target) {
    target.mViewpager = null;
    target.mTabs = null;
  }
}
