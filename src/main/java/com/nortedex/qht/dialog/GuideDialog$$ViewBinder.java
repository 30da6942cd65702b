/*
 * Binds GuideDialog's four view fields by id from the given source and clears them again on
 * unbind. findRequiredView throws when an id is missing, naming the quoted field in its message.
 * castView converts each view to the field's type.
 */
package com.nortedex.qht.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortedex.qht.R;

public class GuideDialog$$ViewBinder<T extends GuideDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_main, "field 'mAdMain'");
    target.mAdMain = finder.castView(view, R.id.ad_main, "field 'mAdMain'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.focus_box, "field 'mFocusBox'");
    target.mFocusBox = finder.castView(view, R.id.focus_box, "field 'mFocusBox'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart'");
    target.mBtnStart = finder.castView(view, R.id.btn_start, "field 'mBtnStart'");
  }

  /**
   * Reached through ButterKnife.unbind, which drops the view references so the dialog holds none
   * of them once its view is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.mAdMain = null;
    target.mPager = null;
    target.mFocusBox = null;
    target.mBtnStart = null;
  }
}
