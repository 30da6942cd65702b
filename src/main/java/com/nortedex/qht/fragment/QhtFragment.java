/*
 * Hosts three tab pages in a ViewPager with a TabLayout. The constructor creates the page
 * fragments once. onCreateView binds the views, installs an adapter over the same array and gives
 * each tab a custom icon-and-title view. changeToolBar forwards toolbar updates to the innermost
 * fragment of the visible page, and showSpecial switches to the third tab.
 */
package com.nortedex.qht.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.R;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.fragment.common.PagerFragment;

public class QhtFragment extends BaseFragment {

  @Bind(R.id.viewpager)
  ViewPager mViewpager;

  @Bind(R.id.tabs)
  TabLayout mTabs;

  /**
   * Filled in the constructor, so the same three page instances are handed to each new adapter
   * when the view is recreated.
   */
  private PagerFragment[] mFragments = new PagerFragment[3];
  private boolean mFirst = true;

  public QhtFragment() {
    mFragments[0]=HomeFragment.newInstance(R.string.tab_home, R.drawable.tab_home);
    mFragments[1]=FindFragment.newInstance(R.string.tab_find, R.drawable.tab_find);
    mFragments[2]=SpecialFragment.newInstance(R.string.tab_special, R.drawable.tab_special);
  }

  public static QhtFragment newInstance() {
    return new QhtFragment();
  }

  @Override
  protected void setupFragmentComponent(AppComponent appComponent) {

  }

  @Override
  public void changeToolBar() {
    // Only the very first call is skipped, because mFirst is never set back to true. Every later
    // call asks the current page's last fragment to update the toolbar.
    if (mFirst) {
      mFirst = false;
    } else {
      getCurrentFragment().getLastFragment().changeToolBar();
    }
  }

  public PagerFragment getCurrentFragment() {
    // getItem returns the array element at the pager's current index. The view must exist, since
    // mViewpager is null before binding and after unbinding.
    return (PagerFragment)((FragmentPagerAdapter) mViewpager.getAdapter()).getItem(mViewpager.getCurrentItem());
  }

  public void showSpecial() {
    // Index 2 holds the SpecialFragment page created in the constructor.
    mTabs.getTabAt(2).select();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_qht, container, false);
    ButterKnife.bind(this, view);

    TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), mFragments);
    mViewpager.setAdapter(tabPagerAdapter);
    // setupWithViewPager rebuilds the tabs from the adapter, so the custom views are set only
    // after it.
    mTabs.setupWithViewPager(mViewpager);

    for (int i = 0; i < mTabs.getTabCount(); i++) {
      TabLayout.Tab tab = mTabs.getTabAt(i);
      if (tab != null) {
        tab.setCustomView(tabPagerAdapter.getTabView(i));
      }
    }

    return view;
  }

  @Override
  public void load() {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  class TabPagerAdapter extends FragmentPagerAdapter {

    private PagerFragment[] mFragments;

    public TabPagerAdapter(FragmentManager fragmentManager, PagerFragment[] fragments) {
      super(fragmentManager);
      this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(final int position) {
      return mFragments[position];
    }

    @Override
    public int getCount() {
      return mFragments.length;
    }

    public View getTabView(int position) {
      View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_indicator, null);
      TextView tv = (TextView) v.findViewById(R.id.textView);
      tv.setText(mFragments[position].getTitleResId());
      ImageView img = (ImageView) v.findViewById(R.id.imageView);
      img.setImageResource(mFragments[position].getImageResId());

      // Marks the first tab's view selected, matching the pager's initial page 0.
      if (position == 0) {
        v.setSelected(true);
      }
      return v;
    }
  }
}
