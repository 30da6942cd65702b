/*
 * Search screen that lists products in a pull-to-refresh grid backed by an injected presenter and
 * search request. setupFragmentComponent fills those two fields through a Dagger component, and
 * onCreateView then binds the grid, has the presenter build the product adapter and wires item
 * taps and refresh pulls to it. setChangeToolbarEvent sets the title and registers a callback for
 * the search menu item that opens the search box and, on submit, hands the trimmed keyword to the
 * presenter and starts a refresh from the top. Pulling down calls loadProducts, pulling up asks
 * for the next products, and a tapped product is saved to history before its detail is shown.
 */
package com.nortedex.qht.fragment;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.AppComponent;
import com.nortedex.qht.R;
import com.nortedex.qht.data.product.SearchProductRequest;
import com.nortedex.qht.data.product.SearchProductServiceModule;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.mvp.component.DaggerSearchFragmentComponent;
import com.nortedex.qht.mvp.module.SearchFragmentModule;
import com.nortedex.qht.mvp.presenter.SearchFragmentPresenter;
import com.nortedex.qht.util.BCUtil;
import com.nortedex.qht.util.DateUtil;
import com.nortedex.qht.util.HistoryUtil;
import com.nortedex.qht.view.PTRGridRecyclerView;
import com.nortedex.qht.view.recycler.BaseRecyclerAdapter;
import com.nortedex.qht.view.recycler.GridRecyclerView;

import javax.inject.Inject;

/**
 * 搜索
 */
public class SearchFragment extends BaseFragment {
    @Inject
    SearchFragmentPresenter presenter;
    @Inject
    SearchProductRequest productRequest;
    @Bind(R.id.ptr_view)
    PTRGridRecyclerView mPtrView;

    public PullToRefreshBase getPullToRefreshBase() {
        return mPtrView;
    }

    /**
     * mPtrView is null before onCreateView binds it and after onDestroyView unbinds it, so this
     * returns null then and callers must check, as the item click handler does.
     */
    public GridRecyclerView getGridRecyclerView() {
        return mPtrView == null ? null : mPtrView.getRefreshableView();
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        // Fills presenter and productRequest; onCreateView dereferences presenter, so this
        // injection must have run before the view is created.
        DaggerSearchFragmentComponent.builder()
                .appComponent(appComponent)
                .searchProductServiceModule(new SearchProductServiceModule())
                .searchFragmentModule(new SearchFragmentModule(this))
                .build().inject(this);

    }

    @Override
    public void setChangeToolbarEvent(ChangeToolbarEvent changeToolbarEvent) {
        super.setChangeToolbarEvent(changeToolbarEvent);
        changeToolbarEvent.setTitle("搜索");
        SparseArray<ChangeToolbarEvent.OnMenuCreateCall> menuCalls = new SparseArray<>();
        menuCalls.put(R.id.action_search, new ChangeToolbarEvent.OnMenuCreateCall() {
            @Override
            public void onMenuCreateCall(Object menu) {
                // The menu object is cast to the support SearchView, so the action_search item
                // must hold that widget or a ClassCastException is thrown.
                SearchView searchView = (SearchView) menu;
                ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);
                // Clicking the SearchView's own search icon expands the box at once, so the user
                // can type without tapping it first.
                searchButton.performClick();
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Surrounding spaces are removed before the keyword is stored, so a blank
                        // query such as "  " reaches the presenter as an empty string.
                        presenter.setKeyword(query.trim());
                        // Skipped when the view has been destroyed; switching to PULL_FROM_START
                        // before setRefreshing makes the refresh run from the top.
                        if (mPtrView != null) {
                            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            mPtrView.setRefreshing();
                        }
                        // Returning false leaves the SearchView's default submit handling in
                        // place.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Typing alone starts no search; only a submit does.
                        return false;
                    }
                });
            }
        });
        changeToolbarEvent.setMenuCalls(menuCalls);
    }

    @Override
    public void load() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Must come before any use of mPtrView below, which is null until bound.
        ButterKnife.bind(this, view);
        presenter.initProductAdapter().setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                GridRecyclerView gridRecyclerView = getGridRecyclerView();
                if (gridRecyclerView != null) {
                    // position indexes the data list of the wrapped adapter, which is cast to
                    // BaseRecyclerAdapter and its item to Product, so both must hold those types.
                    Product product = (Product) ((BaseRecyclerAdapter) gridRecyclerView.getWrapAdapter()).getDataList().get(position);
                    // The product is recorded in history first, then its detail is opened by its
                    // open iid.
                    HistoryUtil.putProduct(getActivity(), product);
                    BCUtil.showTaokeItemDetail(getActivity(), product.getOpenIid());
                }
            }
        });
        mPtrView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridRecyclerView> refreshView) {
                presenter.loadProducts(productRequest, false);
                // The label is built from getLastRefreshTime after loadProducts has been called.
                String label = "上次更新时间：" + DateUtil.getTimeFormatText(presenter.getLastRefreshTime());
                if (mPtrView != null) {
                    mPtrView.setLastUpdatedLabel(label);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridRecyclerView> refreshView) {
                presenter.loadNextProducts(productRequest);
            }
        });
        // Starts with only pull-down enabled, so onPullUpToRefresh fires only once the mode is
        // changed to one that allows pulling from the end.
        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mPtrView to null, which is why the callbacks above check it.
        ButterKnife.unbind(this);
    }

}
