/*
 * Wires a FindFragment to its inflated view: bind requires and casts the more button, the category
 * slide menu and the pull-to-refresh grid by id, and routes clicks on the more button to
 * onClickSlideMore. unbind clears all three fields but leaves the click listener on the view.
 */
package com.nortedex.qht.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortedex.qht.R;
import com.nortedex.qht.view.PTRGridRecyclerView;
import com.nortedex.qht.view.SlideMenu;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slide_more, "field 'mSlideMore' and method 'onClickSlideMore'");
    target.mSlideMore = finder.castView(view, R.id.slide_more, "field 'mSlideMore'");
    // The debouncing wrapper ignores further clicks until it re-enables itself, so rapid taps call
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSlideMore(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.category_slide, "field 'mCategorySlide'");
    target.mCategorySlide = finder.castView(view, R.id.category_slide, "field 'mCategorySlide'");
    view = finder.findRequiredView(source, R.id.ptr_view, "field 'mPtrView'");
    target.mPtrView = finder.castView(view, R.id.ptr_view, "field 'mPtrView'");
  }

  @Override public void unbind(T target) {
    target.mSlideMore = null;
    target.mCategorySlide = null;
    target.mPtrView = null;
  }
}
