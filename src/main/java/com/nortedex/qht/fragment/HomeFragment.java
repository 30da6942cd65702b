/*
 * Builds a pull-to-refresh list. Its headers are a banner built in code and an inflated head row
 * with a link to more, and they sit above the product items. Dagger injects the presenter and the
 * two request objects that the presenter is given for banners and products. Pulling down reloads
 * banners and products together, and pulling up asks for the next products. load starts a refresh
 * only when the presenter reports nothing loaded. Taps on products and banners open item details
 * or category screens, and the banner turns between onResume and onPause.
 */
package com.nortedex.qht.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.AppComponent;
import com.nortedex.qht.R;
import com.nortedex.qht.data.banner.BannerRequest;
import com.nortedex.qht.data.banner.BannerServiceModule;
import com.nortedex.qht.data.product.HomeProductRequest;
import com.nortedex.qht.data.product.HomeProductServiceModule;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.fragment.common.PagerFragment;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.mvp.component.DaggerHomeFragmentComponent;
import com.nortedex.qht.mvp.module.HomeFragmentModule;
import com.nortedex.qht.mvp.presenter.HomeFragmentPresenter;
import com.nortedex.qht.util.BCUtil;
import com.nortedex.qht.util.DateUtil;
import com.nortedex.qht.util.HistoryUtil;
import com.nortedex.qht.view.Banner;
import com.nortedex.qht.view.HomeRecyclerView;
import com.nortedex.qht.view.PTRHomeRecyclerView;
import com.nortedex.qht.view.QhtBannerView;
import com.nortedex.qht.view.banner.ConvenientBannerView;
import com.nortedex.qht.view.banner.OnItemClickListener;
import com.nortedex.qht.view.recycler.BaseRecyclerAdapter;
import com.nortedex.qht.view.recycler.GridRecyclerView;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment {

    @Inject
    HomeFragmentPresenter presenter;

    @Inject
    BannerRequest bannerRequest;

    @Inject
    HomeProductRequest homeProductRequest;

    @Bind(R.id.ptr_view)
    PTRHomeRecyclerView mPtrView;

    /**
     * Created in code in onCreateView rather than bound, and kept after onDestroyView, since
     * unbind clears only mPtrView.
     */
    ConvenientBannerView<Banner> mBannerView;

    public PullToRefreshBase getPullToRefreshBase() {
        return mPtrView;
    }

    public GridRecyclerView getGridRecyclerView() {
        return mPtrView == null ? null : mPtrView.getRefreshableView();
    }

    public ConvenientBannerView getBannerView() {
        return mBannerView;
    }

    /**
     * Wraps a new instance in a PagerFragment that carries the given title and image resource ids.
     */
    public static PagerFragment newInstance(int titleResId, int imageResId) {
        return PagerFragment.newInstance(new HomeFragment(), titleResId, imageResId);
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        // All three injected fields come from this component, and the banner and product service
        // modules are created anew each time it runs.
        DaggerHomeFragmentComponent.builder().appComponent(appComponent)
                .bannerServiceModule(new BannerServiceModule())
                .homeProductServiceModule(new HomeProductServiceModule())
                .homeFragmentModule(new HomeFragmentModule(this)).build().inject(this);
    }

    @Override
    public void setChangeToolbarEvent(ChangeToolbarEvent event) {
        super.setChangeToolbarEvent(event);
        event.setTitle("趣海淘");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // The banner is added as a header before the head row, so it is the first header view.
        mBannerView = new QhtBannerView(getContext(), true);
        mBannerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getGridRecyclerView().addHeaderView(mBannerView);
        View headView = inflater.inflate(R.layout.home_head, container, false);
        getGridRecyclerView().addHeaderView(headView);
        TextView tvMore = (TextView) headView.findViewById(R.id.more);
        // The link needs this fragment to sit two levels below a QhtFragment; any other parent
        // chain throws ClassCastException or NullPointerException.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QhtFragment)getParentFragment().getParentFragment()).showSpecial();
            }
        });
        presenter.initBannerAdapter();
        // The listener goes on the adapter that initProductAdapter returns. Position is used
        // directly as the index into the wrap adapter's data list, and the product is recorded
        // with HistoryUtil before its detail opens by open iid.
        presenter.initProductAdapter().setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                GridRecyclerView gridRecyclerView = getGridRecyclerView();
                if(gridRecyclerView != null) {
                    Product product = (Product) ((BaseRecyclerAdapter)gridRecyclerView.getWrapAdapter()).getDataList()
                            .get(position);
                    HistoryUtil.putProduct(getActivity(), product);
                    BCUtil.showTaokeItemDetail(getActivity(), product.getOpenIid());
                }
            }
        });
        mPtrView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HomeRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HomeRecyclerView> refreshView) {
                // Banners and products reload in one call. The label uses the presenter's last
                // refresh time after that call returns, and it is set only while the view is still
                // bound.
                presenter.loadBannersAndProducts(bannerRequest, homeProductRequest);
                String label = "上次更新时间：" + DateUtil.getTimeFormatText(presenter.getLastRefreshTime());
                if(mPtrView != null) {
                    mPtrView.setLastUpdatedLabel(label);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HomeRecyclerView> refreshView) {
                // Uses the same request object as pull-down, so the presenter sees one shared
                // request for both paths.
                presenter.loadNextHomeProducts(homeProductRequest);
            }
        });
        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Must follow the QhtBannerView creation above, because the listener is set on
        // mBannerView.
        setBannerItemClickListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already created mBannerView by this point. Turning restarts on every
        // resume with 3000 as its argument, and onPause stops it before the fragment pauses.
        mBannerView.startTurning(3000);
    }

    @Override
    public void onPause() {
        mBannerView.stopTurning();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void load() {
        // Skips the refresh when the presenter already reports data as loaded, so repeated load
        // calls don't trigger a reload.
        if(!presenter.isLoad()) {
            mPtrView.setWaitRefreshing();
        }
    }

    /**
     * Maps banner action codes. Codes 2 and 3 push CategoryFragment for the category id in params,
     * with 0 or 1 as the second argument. Code 1 opens the item detail with params as the open
     * iid, and any other code does nothing. For example, action 3 with params "12" pushes
     * CategoryFragment.newInstance(12, 1, title).
     */
    private void setBannerItemClickListener() {
        mBannerView.setOnItemClickListener(new OnItemClickListener<Banner>() {
            @Override
            public void onItemClick(Banner banner, int position) {
                    if (banner.getAction() == 2) {
                        // params must parse as an integer, otherwise NumberFormatException escapes
                        // the click handler; ids of zero or below are ignored.
                        int categoryId = Integer.parseInt(banner.getParams());
                        if(categoryId > 0) {
                            pushFragment(CategoryFragment.newInstance(categoryId, 0, banner.getTitle()));
                        }
                    } else if (banner.getAction() == 3) {
                        int categoryId = Integer.parseInt(banner.getParams());
                        if(categoryId > 0) {
                            pushFragment(CategoryFragment.newInstance(categoryId, 1, banner.getTitle()));
                        }
                    } else if (banner.getAction() == 1) {//open_iid
                        BCUtil.showTaokeItemDetail(getActivity(), banner.getParams());
                    }
            }
        });
    }
}
