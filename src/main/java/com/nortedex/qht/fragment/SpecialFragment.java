/*
 * Shows a pager page with a rotating banner and a special-product list inside a pull-to-refresh
 * recycler view. BaseFragment.onAttach calls setupFragmentComponent, which injects the presenter
 * and two request objects. onCreateView then binds mPtrView, builds a list header holding the
 * banner and a medal layout, and gets both adapters from the presenter. Pulling down makes the
 * presenter reload banners and products with the injected requests. load() starts an automatic
 * refresh only while the presenter reports nothing loaded, and the banner turns only between
 * onResume and onPause.
 */
package com.nortedex.qht.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.AppComponent;
import com.nortedex.qht.R;
import com.nortedex.qht.data.banner.BannerRequest;
import com.nortedex.qht.data.banner.BannerServiceModule;
import com.nortedex.qht.data.product.SpecialProductRequest;
import com.nortedex.qht.data.product.SpecialProductServiceModule;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.fragment.common.PagerFragment;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.mvp.component.DaggerSpecialFragmentComponent;
import com.nortedex.qht.mvp.module.SpecialFragmentModule;
import com.nortedex.qht.mvp.presenter.SpecialFragmentPresenter;
import com.nortedex.qht.util.BCUtil;
import com.nortedex.qht.util.DateUtil;
import com.nortedex.qht.util.HistoryUtil;
import com.nortedex.qht.view.Banner;
import com.nortedex.qht.view.PTRListRecyclerView;
import com.nortedex.qht.view.QhtBannerView;
import com.nortedex.qht.view.banner.ConvenientBannerView;
import com.nortedex.qht.view.banner.OnItemClickListener;
import com.nortedex.qht.view.recycler.BaseRecyclerAdapter;
import com.nortedex.qht.view.recycler.ListRecyclerView;

import javax.inject.Inject;

public class SpecialFragment extends BaseFragment {
  /**
   * Set by the view binder in onCreateView and nulled in onDestroyView, which is why the listeners
   * and getListRecyclerView check it for null.
   */
  @Bind(R.id.ptr_view) PTRListRecyclerView mPtrView;
  /**
   * Created in code rather than from the layout; it sits at the top of the list header.
   */
  ConvenientBannerView mBannerView;

  /**
   * These fields are filled during onAttach, before onCreateView uses them.
   */
  @Inject SpecialFragmentPresenter presenter;
  @Inject BannerRequest bannerRequest;
  @Inject SpecialProductRequest specialProductRequest;

  /**
   * Called from BaseFragment.onAttach, so injection finishes before onCreate and onCreateView run.
   */
  @Override protected void setupFragmentComponent(AppComponent appComponent) {
    DaggerSpecialFragmentComponent.builder()
        .appComponent(appComponent)
        .bannerServiceModule(new BannerServiceModule())
        .specialProductServiceModule(new SpecialProductServiceModule())
        .specialFragmentModule(new SpecialFragmentModule(this))
        .build()
        .inject(this);
  }

  /**
   * Keeps the back listener set by the base class and adds this page's fixed title.
   */
  @Override public void setChangeToolbarEvent(ChangeToolbarEvent event) {
    super.setChangeToolbarEvent(event);
    event.setTitle("特卖");
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_special, container, false);
    ButterKnife.bind(this, view);
    mBannerView = new QhtBannerView(getContext(), true);
    mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // The recycler is passed as parent only so that layout params get resolved; attach is false
    // because the view goes into headView instead.
    View medalView = inflater.inflate(R.layout.layout_medal, mPtrView.getRefreshableView(), false);
    LinearLayout headView = new LinearLayout(getContext());
    headView.setOrientation(LinearLayout.VERTICAL);
    headView.addView(mBannerView);
    headView.addView(medalView);
    headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // Header order is banner above medal view, both shown above the products.
    getListRecyclerView().addHeaderView(headView);
    presenter.initBannerAdapter();
    presenter.initProductAdapter().setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, int position, long id) {
        ListRecyclerView listRecyclerView = getListRecyclerView();
        if (listRecyclerView != null) {
          // The product is read from the data list of the adapter behind the wrapper, recorded in
          // history, and its open id is handed to BCUtil to show the detail.
          Product product = (Product) ((BaseRecyclerAdapter) listRecyclerView.getWrapAdapter()).getDataList().get(position);
          HistoryUtil.putProduct(getActivity(), product);
          BCUtil.showTaokeItemDetail(getActivity(), product.getOpenIid());
        }
      }
    });
    mPtrView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListRecyclerView>() {
      @Override public void onPullDownToRefresh(
          PullToRefreshBase<ListRecyclerView> refreshView) {
        presenter.loadBannersAndProducts(bannerRequest, specialProductRequest);
        // The label uses the presenter's last refresh time as formatted by DateUtil; the null
        // check matches mPtrView being cleared after onDestroyView.
        String label = "上次更新时间：" + DateUtil.getTimeFormatText(presenter.getLastRefreshTime());
        if (mPtrView != null) {
          mPtrView.setLastUpdatedLabel(label);
        }
      }

      @Override public void onPullUpToRefresh(PullToRefreshBase<ListRecyclerView> refreshView) {
        presenter.loadNextSpecialProducts(specialProductRequest);
      }
    });
    // Only pull-down is enabled here, so the pull-up callback runs only if the mode is changed
    // elsewhere.
    mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    setBannerItemClickListener();
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    // Turning is paired with stopTurning in onPause, so the banner rotates only while the fragment
    // is resumed.
    mBannerView.startTurning(3000);
  }

  @Override public void onPause() {
    mBannerView.stopTurning();
    super.onPause();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding sets mPtrView back to null.
    ButterKnife.unbind(this);
  }

  @Override public void load() {
    // BaseFragment calls this from onActivityCreated or from setPagerAllowLoad, so showing the
    // page again does not start a second load once data exists.
    if (!presenter.isLoad()) { // 未加载
      mPtrView.setWaitRefreshing(); // 自动加载
    }
  }

  public void setBannerItemClickListener() {
    // Action 2 and action 3 both open CategoryFragment with the params parsed as an int, passing 0
    // or 1 respectively as the second argument. For example, action 2 with params "15" calls
    // newInstance(15, 0, title), while params "0" does nothing. Action 1 uses the params string
    // directly as the open id for the item detail, and any other action is ignored.
    mBannerView.setOnItemClickListener(new OnItemClickListener<Banner>() {
      @Override public void onItemClick(Banner item, int position) {
        if (item.getAction() == 2) {
          int param = Integer.parseInt(item.getParams());
          if (param > 0) {
            pushFragment(CategoryFragment.newInstance(param, 0, item.getTitle()));
          }
        } else if (item.getAction() == 3) {
          int param = Integer.parseInt(item.getParams());
          if (param > 0) {
            pushFragment(CategoryFragment.newInstance(param, 1, item.getTitle()));
          }
        } else if (item.getAction() == 1) {
          BCUtil.showTaokeItemDetail(getActivity(), item.getParams());
        }
      }
    });
  }

  public PullToRefreshBase getPullToRefreshBase() {
    return mPtrView;
  }

  public ListRecyclerView getListRecyclerView() {
    // Returns null once the view has been unbound.
    return mPtrView == null ? null : mPtrView.getRefreshableView();
  }

  public ConvenientBannerView getBannerView() {
    return mBannerView;
  }

  public static PagerFragment newInstance(int titleResId, int imageResId) {
    // The PagerFragment marks this fragment as a pager page, so it defers loading until the page
    // becomes visible.
    return PagerFragment.newInstance(new SpecialFragment(), titleResId, imageResId);
  }
}
