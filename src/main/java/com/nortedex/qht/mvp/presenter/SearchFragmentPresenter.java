/*
 * Runs a paged keyword product search for a fragment. loadProducts moves a page cursor and sends
 * pageIndex, pageSize and keyword through the request, and its listener passes each page to
 * showProducts. showProducts adds each page to one product list that the grid's adapter shares,
 * clears that list on page 1, and picks the pull mode by whether more pages remain.
 * initProductAdapter must run before the first result arrives, since it creates the product list,
 * and setKeyword should come before a load so the request carries the current term.
 */
package com.nortedex.qht.mvp.presenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.Adapter.ProductAdapter;
import com.nortedex.qht.data.product.SearchProductRequest;
import com.nortedex.qht.data.request.OnNetRequestListener;
import com.nortedex.qht.fragment.SearchFragment;
import com.nortedex.qht.model.PageResults;
import com.nortedex.qht.model.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchFragmentPresenter {
    /**
     * Set only when a first page is shown, so it stays null until a search first succeeds.
     */
    private Date mLastRefreshTime;
    private SearchFragment fragment;
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Shared with the adapter built in initProductAdapter; showProducts changes it in place and
     * then notifies that adapter.
     */
    private List<Product> mProducts = null;
    private String keyword;

    public SearchFragmentPresenter(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public Date getLastRefreshTime() {
        return mLastRefreshTime;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ProductAdapter initProductAdapter() {
        // Reuses the adapter already set on the grid, so repeated calls never replace the list it
        // shows.
        ProductAdapter adapter = (ProductAdapter) fragment.getGridRecyclerView().getWrapAdapter();
        if (adapter == null) {
            if (mProducts == null) {
                mProducts = new ArrayList<>();
            }
            adapter = new ProductAdapter(mProducts);
            fragment.getGridRecyclerView().setAdapter(adapter);
        }
        return adapter;
    }

    public void showProducts(PageResults<Product> pageResults) {
        if (pageResults.getData() == null) {
            return;
        }
        if (fragment.getPullToRefreshBase() != null) {
            // With 3 pages, page 2 keeps pull-up loading on (BOTH), while page 3 of 3 allows only
            // pull-down refresh.
            if (pageResults.getPageNumber() < pageResults.getPageCount()) {
                fragment.getPullToRefreshBase().setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                fragment.getPullToRefreshBase().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        // A first page starts a new result set, so earlier products are dropped rather than kept.
        if (pageResults.getPageNumber() == 1) {
            mProducts.clear();
            mLastRefreshTime = new Date();//将刷新时间初始化为当前时间
        }
        mProducts.addAll(pageResults.getData());
        if (fragment.getGridRecyclerView() != null) {
            fragment.getGridRecyclerView().getWrapAdapter().notifyDataSetChanged();
        }
    }


    /**
     * next moves the cursor forward before the request is sent, and back if that request fails; a
     * refresh resets it to page 1.
     */
    public void loadProducts(SearchProductRequest productRequest, boolean next) {
        if (next) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        productRequest.initRequest(fragment.getContext(), new OnNetRequestListener<PageResults<Product>>() {
            @Override
            public void onSuccess(PageResults<Product> pageResults) {
                // When the data list is not null, an empty result still goes through showProducts,
                // which clears the list and so empties the grid.
                if (pageResults.getRecordCount() == 0) {
                    fragment.showMessage("未找到相关商品");
                }
                showProducts(pageResults);
            }


            @Override
            public void onError(String error) {
                if (next) {
                    pageIndex--;
                }
                if (fragment != null
                        ) {
                    fragment.showMessage("网络不给力，请稍侯再试");
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                // Ends the pull indicator after success and after error alike.
                if (fragment.getPullToRefreshBase() != null)
                    fragment.getPullToRefreshBase().onRefreshComplete();
            }
        });
        productRequest.request(pageIndex, pageSize, keyword);
    }


    public void loadNextProducts(SearchProductRequest productRequest) {
        loadProducts(productRequest, true);
    }

}
