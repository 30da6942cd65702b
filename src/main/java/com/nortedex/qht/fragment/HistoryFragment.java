/*
 * Shows a product grid inside a pull-to-refresh view. Dagger injects the presenter. onCreateView
 * binds the view, has the presenter set up the product adapter, and wires item clicks and
 * pull-down refresh. load then starts a refresh. A tapped product is recorded through HistoryUtil
 * and opened with BCUtil. The view reference exists only between onCreateView and onDestroyView,
 * when ButterKnife clears it.
 */
package com.nortedex.qht.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.AppComponent;
import com.nortedex.qht.R;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.mvp.component.DaggerHistoryFragmentComponent;
import com.nortedex.qht.mvp.module.HistoryFragmentModule;
import com.nortedex.qht.mvp.presenter.HistoryFragmentPresenter;
import com.nortedex.qht.util.BCUtil;
import com.nortedex.qht.util.DateUtil;
import com.nortedex.qht.util.HistoryUtil;
import com.nortedex.qht.view.PTRGridRecyclerView;
import com.nortedex.qht.view.recycler.BaseRecyclerAdapter;
import com.nortedex.qht.view.recycler.GridRecyclerView;

import javax.inject.Inject;

public class HistoryFragment extends BaseFragment {

    /**
     * Set by the Dagger component built in setupFragmentComponent, and null until that has run.
     */
    @Inject
    HistoryFragmentPresenter presenter;

    /**
     * Filled by bind in onCreateView and cleared by unbind in onDestroyView, so callbacks that may
     * run later check it for null.
     */
    @Bind(R.id.ptr_view)
    PTRGridRecyclerView mPtrView;

    /**
     * Like getGridRecyclerView, returns null once the view has been unbound.
     */
    public PullToRefreshBase getPullToRefreshBase() {
        return mPtrView;
    }

    /**
     * The null result after unbind is what the item-click handler checks before it indexes into
     * the adapter.
     */
    public GridRecyclerView getGridRecyclerView() {
        return mPtrView == null ? null : mPtrView.getRefreshableView();
    }

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        // The component is built from the shared AppComponent plus a module that holds this
        // fragment, and it injects presenter.
        DaggerHistoryFragmentComponent.builder().appComponent(appComponent)
                .historyFragmentModule(new HistoryFragmentModule(this)).build().inject(this);
    }

    @Override
    public void setChangeToolbarEvent(ChangeToolbarEvent event) {
        super.setChangeToolbarEvent(event);
        event.setTitle("浏览足迹");
        // Back from this screen always calls backHome on the host; the cast throws
        // ClassCastException if the host is not MainActivity.
        event.setOnBackListener(new ChangeToolbarEvent.OnBackListener() {
            @Override
            public void onBackListener(BaseFragment fragment) {
                ((MainActivity)getActivity()).backHome();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        // The listener goes on the adapter that initProductAdapter returns. The click position is
        // used directly as the index into the wrap adapter's data list, so position 0 is the first
        // element of that list.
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
        mPtrView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridRecyclerView> refreshView) {
                // The label is built from the presenter's last refresh time after loadProducts
                // returns, and it is set only while mPtrView is still bound.
                presenter.loadProducts();
                String label = "上次更新时间：" + DateUtil.getTimeFormatText(presenter.getLastRefreshTime());
                if(mPtrView != null) {
                    mPtrView.setLastUpdatedLabel(label);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridRecyclerView> refreshView) {
            }
        });
        // Only pulling from the start is enabled, which matches the empty pull-up handler.
        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return view;
    }

    @Override
    public void load() {
        // Needs onCreateView to have bound mPtrView; after onDestroyView the field is null.
        mPtrView.setWaitRefreshing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
