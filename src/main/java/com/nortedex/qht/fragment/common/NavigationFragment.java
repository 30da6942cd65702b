/*
 * Hosts a stack of BaseFragments in a FrameLayout it creates with id fragment_navigation, and
 * keeps its own Stack in step with the child FragmentManager back stack. The root is set before
 * creation and pushed in onCreate. Push and pop change both stacks together, and popRootFragment
 * unwinds to the root. When this fragment is shown again, the fragment on top decides the toolbar.
 */
package com.nortedex.qht.fragment.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nortedex.qht.R;

import java.util.Stack;

public class NavigationFragment extends Fragment {
  /**
   * Pushed only when onCreate sees no saved state and an empty stack.
   */
  private BaseFragment mRootFragment; // 被关联的fragment
  /**
   * The top entry is the visible fragment; size 1 means only the root is present.
   */
  private Stack<BaseFragment> mStackFragment = new Stack<>();

  public static NavigationFragment newInstance(BaseFragment topFragment) {
    NavigationFragment nav = new NavigationFragment();
    nav.setRootFragment(topFragment);
    return nav;
  }

  public BaseFragment getRootFragment() {
    return mRootFragment;
  }
  public void setRootFragment(BaseFragment rootFragment) {
    mRootFragment = rootFragment;
  }

  public BaseFragment getLastFragment() {
    // onCreate pushes the root; before that (a pager may show its page first) the root is the last.
    return mStackFragment.isEmpty() ? mRootFragment : mStackFragment.peek();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When there is saved state or the stack is already filled, the existing entries are pushed
    // again instead.
    if (savedInstanceState == null && mStackFragment.isEmpty()) {
      pushRootFragment(mRootFragment);
    } else {
      restorePushFragment();
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      getLastFragment().changeToolBar();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    FrameLayout root = new FrameLayout(getContext());
    root.setLayoutParams(params);
    root.setId(R.id.fragment_navigation);
    return root;
  }

  public void restorePushFragment() {
    // Reversing twice restores the original order. For example, [A, B] becomes tmp [B, A], then A
    // and then B are pushed again without animation, and each one is marked stack-active.
    Stack<BaseFragment> tmpFragment = new Stack<>();
    while (!mStackFragment.isEmpty()) {
      tmpFragment.push(mStackFragment.pop());
    }
    while (!tmpFragment.isEmpty()) {
      BaseFragment fragment = tmpFragment.pop();
      pushFragment(fragment, false);
    }
  }

  public void pushRootFragment(BaseFragment fragment){
    mStackFragment.push(fragment);
    FragmentManager fm = getChildFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.replace(R.id.fragment_navigation, fragment);
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    // This "root" entry stays at index 0; popRootFragment pops only from index 1 upward.
    ft.addToBackStack("root");
    ft.commit();
  }

  public void pushFragment(BaseFragment fragment, boolean shouldAnimate){
    // BaseFragment.onActivityCreated reads this flag for the fragment being pushed.
    fragment.setStackActive(true);
    mStackFragment.push(fragment);
    FragmentManager fm = getChildFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    // The four animations are enter, exit, pop-enter and pop-exit, in that order.
    if (shouldAnimate) ft.setCustomAnimations(
        R.anim.push_right_in, R.anim.push_right_out,
        R.anim.push_left_in, R.anim.push_left_out);
    ft.replace(R.id.fragment_navigation, fragment);
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    ft.addToBackStack(null);
    ft.commit();
  }

  public void pushFragment(BaseFragment fragment){
    pushFragment(fragment, true);
  }

  public void popFragment(){
    // The root is never popped; with one entry nothing happens. The revealed fragment is flagged
    // stack-active.
    if (mStackFragment.size() > 1) {
      mStackFragment.pop();
      mStackFragment.peek().setStackActive(true);
      FragmentManager fm = getChildFragmentManager();
      fm.popBackStack();
    }
  }

  public void popRootFragment(){
    // Only the bottom entry stays in the local stack.
    while (mStackFragment.size() > 1) {
      mStackFragment.pop();
    }
    mStackFragment.peek().setStackActive(true);
    FragmentManager fm = getChildFragmentManager();
    // The pop starts at index 1 inclusive, so entries [root, A, B] become [root]; with one entry
    // or none nothing is popped.
    if (fm.getBackStackEntryCount()>1) {
      fm.popBackStack(fm.getBackStackEntryAt(1).getId(),
          FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
  }

  public boolean isRootFragment(){
    return mStackFragment.size() == 1;
  }
}
