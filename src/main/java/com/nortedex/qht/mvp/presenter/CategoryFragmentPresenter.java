/*
 * Loads one category's products page by page into a pull-to-refresh grid on the fragment. The
 * product list is shared by reference with the grid's adapter, so initProductAdapter must run
 * before any page arrives: showProducts clears and appends to that list, then tells the adapter to
 * redraw. loadProducts moves the page cursor, registers a listener on the request and only then
 * sends it. Answers pass through showProducts, which also switches the pull direction depending on
 * whether more pages remain, and onFinish ends the refresh indicator.
 */
package com.nortedex.qht.mvp.presenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.Adapter.ProductAdapter;
import com.nortedex.qht.data.product.ProductRequest;
import com.nortedex.qht.data.request.OnNetRequestListener;
import com.nortedex.qht.fragment.CategoryFragment;
import com.nortedex.qht.model.PageResults;
import com.nortedex.qht.model.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CategoryFragmentPresenter {
    private CategoryFragment fragment;
    /**
     * Page number last asked for; it starts at 1, rises by one for each next-page load and goes
     * back to 1 on a full reload.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private Date mLastRefreshTime;
    private int categoryId = 0;
    private int categoryType = 0;
    /**
     * Stays null until initProductAdapter creates it; after that the adapter holds this same
     * object, so it is refilled in place and never reassigned.
     */
    private List<Product> mProducts = null;

    public CategoryFragmentPresenter(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    public Date getLastRefreshTime() {
        return mLastRefreshTime;
    }

    public void setCategoryId(int categoryId,int categoryType){
        this.categoryId = categoryId;
        this.categoryType = categoryType;
    }

    public ProductAdapter initProductAdapter() {
        // Reuses the adapter already set on the grid, so a recreated view keeps the loaded list;
        // the cast expects a ProductAdapter there.
        ProductAdapter adapter = (ProductAdapter) fragment.getGridRecyclerView().getWrapAdapter();
        if (adapter == null) {
            if (mProducts == null) mProducts = new ArrayList<>();
            adapter = new ProductAdapter(mProducts);
            fragment.getGridRecyclerView().setAdapter(adapter);
        }

        return adapter;
    }

    public void showProducts(PageResults<Product> pageResults) {
        // A page with null data is dropped whole: the pull mode, the list and the adapter stay
        // unchanged.
        if (pageResults.getData() != null) {
            if (fragment.getPullToRefreshBase() != null) {
                // For example, page 2 of 5 allows pull up for more as well as pull down, while
                // page 5 of 5 allows pull down only.
                if (pageResults.getPageNumber() < pageResults.getPageCount()) {
                    fragment.getPullToRefreshBase().setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    fragment.getPullToRefreshBase().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            // Page 1 replaces the list and records the refresh time; any later page is appended
            // after what is shown.
            if (pageResults.getPageNumber() == 1) {
                mProducts.clear();
                mLastRefreshTime = new Date();
            }

            mProducts.addAll(pageResults.getData());

            if (fragment.getGridRecyclerView() != null) {
                fragment.getGridRecyclerView().getWrapAdapter().notifyDataSetChanged();
            }
        }
    }

    public boolean isLoad() {
        // True only when at least one product is held, and false before initProductAdapter has
        // created the list.
        if (mProducts != null && mProducts.size() > 0) {
            return true;
        }
        return false;
    }

    public void loadProducts(ProductRequest productRequest, boolean next) {
        if (next) {
            // For example, after pages 1 to 3 have loaded, a next load asks for page 4.
            pageIndex = pageIndex + 1;
        } else {
            pageIndex = 1;
        }

        // The listener is registered before request is called, so each answer for this call
        // reaches showProducts or the error path.
        productRequest.initRequest(fragment.getContext(), new OnNetRequestListener<PageResults<Product>>() {
            @Override
            public void onSuccess(PageResults<Product> productPageResults) {
                showProducts(productPageResults);
            }

            @Override
            public void onError(String message) {
                // A failed next page steps the cursor back, so the next pull up asks for it again.
                if (next) {
                    pageIndex = pageIndex - 1;
                }
                if (fragment != null) {
                    fragment.showMessage("网络不给力，请稍侯再试");
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                // Runs in both success and error cases here, so the pull indicator is released
                // either way.
                if (fragment.getPullToRefreshBase() != null) {
                    fragment.getPullToRefreshBase().onRefreshComplete();
                }
            }
        });

        // No area is sent here. categoryId and categoryType stay 0 unless setCategoryId was
        // called.
        productRequest.request(pageIndex, pageSize, categoryId, categoryType,null);
    }

    public void loadNextProducts(ProductRequest productRequest) {
        loadProducts(productRequest, true);
    }
}
