/*
 * Sets MainActivity's toolbar and drawer-layout fields from views looked up by id in the given
 * source. ButterKnife throws, naming the field, when a required view is missing or has the wrong
 * type. unbind clears both fields so the activity no longer holds the views.
 */
package com.nortedex.qht.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.nortedex.qht.R;

public class MainActivity$$ViewBinder<T extends com.nortedex.qht.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
  }
}
