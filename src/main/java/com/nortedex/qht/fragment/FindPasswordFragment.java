/*
 * Fragment screen for recovering a password: it inflates a fixed layout and, when a toolbar event
 * arrives, lets the base class handle it before setting its own title.
 */
package com.nortedex.qht.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.R;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.common.BaseFragment;

public class FindPasswordFragment extends BaseFragment {

  /**
   * Takes no arguments, so the fragment carries no Bundle state.
   */
  public static FindPasswordFragment newInstance() {
    return new FindPasswordFragment();
  }

  @Override
  protected void setupFragmentComponent(AppComponent appComponent) {

  }

  @Override
  public void setChangeToolbarEvent(final ChangeToolbarEvent event) {
    super.setChangeToolbarEvent(event);
    event.setTitle("找回密码");
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // attachToRoot is false because the fragment machinery adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_find_password, container, false);
  }

  @Override
  public void load() {

  }
}
