/*
 * Fragment for the user's orders; its shown behavior is setting the toolbar title when a toolbar
 * event reaches it, after the base class has handled the event.
 */
package com.nortedex.qht.fragment;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.common.BaseFragment;

public class OrderFragment extends BaseFragment {

  @Override
  protected void setupFragmentComponent(AppComponent appComponent) {

  }

  @Override
  public void setChangeToolbarEvent(ChangeToolbarEvent event) {
    super.setChangeToolbarEvent(event);
    event.setTitle("我的订单");
  }

  @Override
  public void load() {

  }
}
