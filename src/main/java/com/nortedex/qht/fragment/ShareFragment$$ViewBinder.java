/*
 * Wires the five share buttons of a ShareFragment's layout to its click methods: bind finds each
 * required view by id and attaches a listener that forwards the clicked view to the matching
 * method. No field of the target is set, so unbind has nothing to clear.
 */
package com.nortedex.qht.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortedex.qht.R;

public class ShareFragment$$ViewBinder<T extends com.nortedex.qht.fragment.ShareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source; the text names the method in
    // that error.
    view = (View) finder.findRequiredView(source, R.id.wechart, "method 'OnClickWechat'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled on the main thread, so a quick double tap starts one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickWechat(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.friend, "method 'OnClickFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFriend(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.qq, "method 'OnClickQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickQQ(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.qqzone, "method 'OnClickQzone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickQzone(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sina, "method 'OnClickSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSina(p0);
      }
    });
  }

  /**
   * Empty because bind only attaches listeners and stores nothing on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
