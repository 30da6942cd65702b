/*
 * Attaches click handlers for the mobile, taobao and register views to the matching LoginFragment
 * methods, passing each the clicked view. All three views are required, so a missing id fails the
 * bind.
 */
package com.nortedex.qht.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortedex.qht.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile, "method 'onMobileClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself through a post
    // to the main thread, so a fast double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onMobileClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.taobao, "method 'onTaobaoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onTaobaoClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "method 'onRegisterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onRegisterClick(p0);
      }
    });
  }

  /**
   * Nothing to clear, because bind assigns no fields and the listeners stay on the views.
   */
  @Override public void unbind(T target) {
  }
}
