/*
 * Shows a slide menu of categories and a paged product grid for the category chosen on it,
 * filtered by an optional area. loadCategorysAndProducts fetches the categories once; after a
 * success it picks a category, stores the menu under "category" and chains into loadProducts.
 * Later calls skip straight to products. The first page of the first category is stored under
 * "find_product", and both error paths read these two cache entries back to fill the screen
 * offline. The product list is shared by reference with the grid's adapter, so initProductAdapter
 * must run before any page is shown.
 */
package com.nortedex.qht.mvp.presenter;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.Adapter.ProductAdapter;
import com.nortedex.qht.R;
import com.nortedex.qht.data.product.CategoryRequest;
import com.nortedex.qht.data.product.ProductRequest;
import com.nortedex.qht.data.request.OnNetRequestListener;
import com.nortedex.qht.fragment.FindFragment;
import com.nortedex.qht.model.Category;
import com.nortedex.qht.model.PageResults;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.util.ACache;
import com.nortedex.qht.view.SlideMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FindFragmentPresenter {
    private FindFragment fragment;
    private int pageIndex = 1;
    private int pageSize = 10;
    private Date mLastRefreshTime;
    private int categoryId = 0;
    private int categoryType = 0;
    /**
     * Set only after categories arrive from the network. While it is false, each
     * loadCategorysAndProducts call asks for the categories again.
     */
    private boolean requestCategory = false;
    private List<Product> mProducts = null;
    /**
     * Last category list shown; initCategorys redraws the menu from it, and loadProducts compares
     * the chosen category with its first entry.
     */
    private List<Category> mCategorys = null;
    /**
     * Passed as is with each product request; it stays null until setArea is called.
     */
    private String area;

    public FindFragmentPresenter(FindFragment fragment) {
        this.fragment = fragment;
    }

    public Date getLastRefreshTime() {
        return mLastRefreshTime;
    }

    public void setCategoryId(int categoryId,int categoryType) {
        // Picking another category restarts paging at page 1.
        pageIndex = 1;
        this.categoryId = categoryId;
        this.categoryType = categoryType;

    }

    public void setArea(String area){
        this.area = area;
    }

    public ProductAdapter initProductAdapter() {
        ProductAdapter adapter = (ProductAdapter) fragment.getGridRecyclerView().getWrapAdapter();
        if (adapter == null) {
            if (mProducts == null) mProducts = new ArrayList<>();
            adapter = new ProductAdapter(mProducts);
            fragment.getGridRecyclerView().setAdapter(adapter);
        }
        return adapter;
    }

    public void initCategorys(){
        // Does nothing until categories have been shown once; when a category other than 0 was
        // chosen, the menu is also moved to it.
        if(mCategorys != null) {
            showCategorys(mCategorys);
            if(categoryId != 0) {
                fragment.getCategorySlide().setCurrentItem(categoryId,categoryType);
            }
        }
    }

    public void showCategorys(List<Category> list) {
        List<SlideMenu.ItemMenu> slideItems = new ArrayList<>();

        // Each category turns into one menu item, in list order.
        for (int i = 0; i < list.size(); i++) {
            slideItems.add(list.get(i).getItemMenu());
        }

        if(fragment.getCategorySlide()!=null) {
            fragment.getCategorySlide().initMenu(slideItems, R.layout.slide_menu_item_product);
        }

        // Kept after the menu is built, so initCategorys can redraw it later.
        mCategorys = list;
    }

    public void showProducts(PageResults<Product> pageResults) {
        if (pageResults.getData() != null) {
            if (fragment.getPullToRefreshBase() != null) {
                if (pageResults.getPageNumber() < pageResults.getPageCount()) {
                    fragment.getPullToRefreshBase().setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    fragment.getPullToRefreshBase().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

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
        if (mProducts != null && mProducts.size() > 0) {
            return true;
        }
        return false;
    }

    public void loadCategorysAndProducts(CategoryRequest categoryRequest, final ProductRequest productRequest) {
        // Once categories are known, only the first page of products is reloaded.
        if(requestCategory){
            loadProducts(productRequest,false);
        }else {
            // The answers may come after the screen is left: they cache with the application.
            final Context context = fragment.getContext().getApplicationContext();
            categoryRequest.initRequest(fragment.getContext(), new OnNetRequestListener<List<Category>>() {
                @Override
                public void onSuccess(List<Category> categorys) {
                    showCategorys(categorys);

                    // Set before the chosen category is resolved, so later loads go straight to
                    // products.
                    requestCategory = true;

                    // With no category chosen yet, the first entry becomes the choice. A category
                    // picked earlier is kept and shown as selected instead.
                    if(categoryId == 0) {
                        categoryId = categorys.get(0).getItemMenu().getId();
                        categoryType = categorys.get(0).getItemMenu().getType();

                        if(fragment.getCategorySlide()!=null) {
                            fragment.getCategorySlide().setItemByPosition(0);
                        }
                    }else{
                        if(fragment.getCategorySlide()!=null) {
                            fragment.getCategorySlide().setCurrentItem(categoryId, categoryType);
                        }
                    }
                    // Stored under "category" for the offline path in onError below.
                    ACache.get(context).put("category", (Serializable) categorys);

                    // The first page is asked for while the screen is there; once it is left,
                    // there is no context to ask with.
                    if (fragment.getContext() != null) {
                        loadProducts(productRequest,false);
                    }

                }

                @Override
                public void onError(String message) {
                    // Offline path: shows the cached menu and, when the first category is chosen,
                    // its cached first page. No product request is sent here, and requestCategory
                    // stays false.
                    List<Category> categorys = (List<Category>) ACache.get(context).getAsObject("category");
                    if(categorys != null)  {
                        showCategorys(categorys);

                        if(categoryId == 0){
                            categoryId = categorys.get(0).getItemMenu().getId();
                            categoryType = categorys.get(0).getItemMenu().getType();

                            if(fragment.getCategorySlide()!=null) {
                                fragment.getCategorySlide().setItemByPosition(0);
                            }
                        }else{
                            if(fragment.getCategorySlide()!=null) {
                                fragment.getCategorySlide().setCurrentItem(categoryId, categoryType);
                            }
                        }
                        PageResults<Product> pageResults = (PageResults<Product>)ACache.get(context).getAsObject("find_product");
                        // The cached page belongs only to the first category, so it is shown only
                        // when that category is the one chosen.
                        if(pageResults != null && categoryId == categorys.get(0).getItemMenu().getId() && categoryType == categorys.get(0).getItemMenu().getType()){
                            showProducts(pageResults);
                        }
                    }
                    // Ends the pull indicator here because this listener's onFinish does nothing.
                    if (fragment != null) {
                        if(fragment.getPullToRefreshBase() !=null) {
                            fragment.getPullToRefreshBase().onRefreshComplete();
                        }
                        fragment.showMessage("网络不给力，请稍侯再试");
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {

                }
            });

            categoryRequest.request();
        }
    }

    public void loadProducts(ProductRequest productRequest, boolean next) {
        if (next) {
            pageIndex = pageIndex + 1;
        } else {
            pageIndex = 1;
        }
        // Taken from the fragment before the request is sent, so the cache can still be reached if
        // the answer arrives after the screen is gone.
        final Context context = fragment.getContext().getApplicationContext();

        productRequest.initRequest(fragment.getContext(), new OnNetRequestListener<PageResults<Product>>() {
            @Override
            public void onSuccess(PageResults<Product> productPageResults) {
                showProducts(productPageResults);
                // Only the first page of the first category is cached
                if (pageIndex == 1 && categoryId == mCategorys.get(0).getItemMenu().getId() && categoryType == mCategorys.get(0).getItemMenu().getType()) {
                    // Stored under the same key that both error paths read back.
                    ACache.get(context).put("find_product", productPageResults);
                }
            }

            @Override
            public void onError(String message) {
                // Mirrors the caching rule. Only page 1 of the first category has a cached copy,
                // so other pages and categories only show the message. A failed next page steps
                // the cursor back, so the next pull up asks for it again.
                if (pageIndex == 1 && categoryId == mCategorys.get(0).getItemMenu().getId() && categoryType == mCategorys.get(0).getItemMenu().getType()) {
                    PageResults<Product> pageResults = (PageResults<Product>) ACache.get(context).getAsObject("find_product");
                    if (pageResults != null) {
                        showProducts(pageResults);
                    }
                } else if (next) {
                    // For example, if loading page 3 fails, pageIndex returns to 2 and the next
                    // pull up asks for page 3 again.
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
                if (fragment.getPullToRefreshBase() != null) {
                    fragment.getPullToRefreshBase().onRefreshComplete();
                }
            }
        });

        // Listener first, then the request; the page, category and area sent are the values held
        // right now.
        productRequest.request(pageIndex, pageSize, categoryId, categoryType,area);
    }

    public void loadNextProducts(ProductRequest productRequest) {
        loadProducts(productRequest, true);
    }
}
