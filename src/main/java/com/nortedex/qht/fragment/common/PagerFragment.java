/*
 * A NavigationFragment used as a pager page, carrying a title and an image resource id. It marks
 * its root as a pager fragment so that the root defers loading. When the page becomes visible, it
 * tells the top fragment to update the toolbar and allow loading.
 */
package com.nortedex.qht.fragment.common;

public class PagerFragment extends NavigationFragment {
  public static PagerFragment newInstance(BaseFragment topFragment, int titleResId, int imageResId) {
    PagerFragment nav = new PagerFragment();
    topFragment.setPagerFragment(true);
    nav.setRootFragment(topFragment);
    nav.setTitleResId(titleResId);
    nav.setImageResId(imageResId);
    return nav;
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      getLastFragment().changeToolBar();
      // The toolbar is updated first; setPagerAllowLoad then loads right away only if that
      // fragment's view already exists.
      getLastFragment().setPagerAllowLoad(true);
    }
  }

  private int titleResId;
  private int imageResId;
  public int getTitleResId() {
    return titleResId;
  }

  public void setTitleResId(int titleResId) {
    this.titleResId = titleResId;
  }

  public int getImageResId() {
    return imageResId;
  }

  public void setImageResId(int imageResId) {
    this.imageResId = imageResId;
  }

}
