/*
 * Connects a LoginUserFragment to its inflated layout. bind looks up the two text fields and three
 * buttons by id, stores the fields on the target, and routes each button's clicks to the matching
 * handler. unbind clears the stored fields again. The fragment triggers both through
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.nortedex.qht.fragment;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortedex.qht.R;

public class LoginUserFragment$$ViewBinder<T extends LoginUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.login, "method 'OnLoginClick'");
    // The debounced listener keeps a fast double tap from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_password, "method 'OnFindPasswordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnFindPasswordClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "method 'OnRegisterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnRegisterClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared. The click listeners stay on the views, which are dropped with
    // the destroyed view.
    target.mobile = null;
    target.password = null;
  }
}
