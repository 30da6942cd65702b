/*
 * Loads the home screen's banner carousel and a paged product grid, using the application cache as
 * an offline fallback for both. loadBannersAndProducts sends the banner request and then the first
 * product page without waiting between them, so the two answers can arrive in any order. Banners
 * are stored under "home_banner" and product page 1 under "home_product", and error paths show
 * these copies. The product list is shared by reference with the grid's adapter, so
 * initProductAdapter must run before any page is shown. A later page is appended, while page 1
 * replaces the list.
 */
package com.nortedex.qht.mvp.presenter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.Adapter.HomeProductAdapter;
import com.nortedex.qht.data.banner.BannerRequest;
import com.nortedex.qht.data.product.HomeProductRequest;
import com.nortedex.qht.data.request.OnNetRequestListener;
import com.nortedex.qht.fragment.HomeFragment;
import com.nortedex.qht.model.PageResults;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.util.ACache;
import com.nortedex.qht.view.Banner;
import com.nortedex.qht.view.QhtBannerView;
import com.nortedex.qht.view.banner.CBViewHolderCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragmentPresenter {
    private HomeFragment fragment;

    /**
     * Page number last asked for; it is reset to 1 on reload and rises by one for each next page.
     */
    private int pageIndex = 1;
    private int pageSize = 9;

    private Date mLastRefreshTime;

    private List<Product> mProducts = null;
    /**
     * Null until banners first arrive; after that the carousel holds this same list.
     */
    private List<Banner> mBanners=null;

    public HomeFragmentPresenter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public Date getLastRefreshTime() {
        return mLastRefreshTime;
    }

    /**
     * Returns null when the carousel has no adapter and no banners have arrived yet. Once banners
     * are known, it builds the pages from them.
     */
    public PagerAdapter initBannerAdapter(){
        PagerAdapter adapter=fragment.getBannerView().getPageAdapter();

        if(adapter == null){
            if(mBanners !=null){
                fragment.getBannerView().setPages(new CBViewHolderCreator<QhtBannerView.BannerImageHolderView>() {
                    @Override
                    public QhtBannerView.BannerImageHolderView createHolder() {
                        return new QhtBannerView.BannerImageHolderView();
                    }
                }, mBanners);
                adapter = fragment.getBannerView().getPageAdapter();
            }
        }

        return adapter;
    }

    public HomeProductAdapter initProductAdapter() {
        HomeProductAdapter adapter = (HomeProductAdapter) fragment.getGridRecyclerView().getWrapAdapter();
        if (adapter == null) {
            if (mProducts == null) mProducts = new ArrayList<>();
            adapter = new HomeProductAdapter(mProducts);
            fragment.getGridRecyclerView().setAdapter(adapter);
        }

        return adapter;
    }

    public void showBanners(List<Banner> banners) {
        // The first list received is adopted as is; later ones are copied into it, so the carousel
        // keeps the same list object.
        if (mBanners == null) {
            mBanners = banners;
        } else {
            mBanners.clear();
            mBanners.addAll(banners);
        }

        PagerAdapter adapter=fragment.getBannerView().getPageAdapter();

        // Pages are created the first time only; after that the carousel is asked to redraw.
        if(adapter == null){
            fragment.getBannerView().setPages(new CBViewHolderCreator<QhtBannerView.BannerImageHolderView>() {
                @Override
                public QhtBannerView.BannerImageHolderView createHolder() {
                    return new QhtBannerView.BannerImageHolderView();
                }
            }, mBanners);
        }else{
            fragment.getBannerView().notifyDataSetChanged();
        }

    }

    public void showProducts(PageResults<Product>pageResults) {
        if (fragment.getPullToRefreshBase() != null) {
            // For example, page 1 of 3 allows pull up for more as well as pull down, while page 3
            // of 3 allows pull down only.
            if (pageResults.getPageNumber() < pageResults.getPageCount()) {
                fragment.getPullToRefreshBase().setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                fragment.getPullToRefreshBase().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        // Page 1 replaces the list and records the refresh time; later pages are appended.
        if (pageResults.getPageNumber() == 1) {
            mProducts.clear();
            mLastRefreshTime = new Date();
        }

        mProducts.addAll(pageResults.getData());

        if(fragment.getGridRecyclerView()!=null) {
            fragment.getGridRecyclerView().getWrapAdapter().notifyDataSetChanged();
        }

    }

    public boolean isLoad() {
        // True only once at least one product is held.
        if (mProducts != null && mProducts.size() > 0) {
            return true;
        }
        return false;
    }

    public void loadBannersAndProducts(BannerRequest bannerRequest, final HomeProductRequest homeProductRequest) {
        // The answers may come after the screen is left: they cache with the application.
        final Context context = fragment.getContext().getApplicationContext();

        bannerRequest.initRequest(fragment.getContext(), new OnNetRequestListener<List<Banner>>() {
            @Override
            public void onSuccess(List<Banner> banners) {
                showBanners(banners);
                // Stored for the offline fallback in onError below.
                ACache.get(context).put("home_banner", (Serializable) banners);
            }

            @Override
            public void onError(String message) {
                // With no cached banners the carousel keeps what it shows, but the message still
                // appears.
                List<Banner> banners = (List<Banner>) ACache.get(context).getAsObject("home_banner");
                if (banners != null) {
                    showBanners(banners);
                }
                fragment.showMessage("网络不给力，请稍侯再试");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }
        });

        bannerRequest.request(1);

        // Sent right after the banner request; the product load does not wait for the banners.
        loadHomeProducts(homeProductRequest, false);
    }

    public void loadHomeProducts(HomeProductRequest homeProductRequest,boolean next) {
        if (next) {
            pageIndex = pageIndex + 1;
        } else {
            pageIndex = 1;
        }
        // Taken from the fragment before sending, so the cache stays reachable if the answer
        // arrives late.
        final Context context = fragment.getContext().getApplicationContext();

        homeProductRequest.initRequest(fragment.getContext(), new OnNetRequestListener<PageResults<Product>>() {
            @Override
            public void onSuccess(PageResults<Product> productPageResults) {
                showProducts(productPageResults);
                // Only page 1 is stored, and each new page 1 overwrites the previous copy.
                if (pageIndex == 1) {
                    ACache.get(context).put("home_product", productPageResults);
                }
            }

            @Override
            public void onError(String message) {
                // Only page 1 has a cached copy. A failed next-page load leaves the grid as it is
                // and steps the cursor back, so the next pull up asks for that page again.
                if (pageIndex == 1) {
                    PageResults<Product> pageResults= (PageResults<Product>) ACache.get(context).getAsObject("home_product");
                    if (pageResults != null) {
                        showProducts(pageResults);
                    }
                } else if (next) {
                    pageIndex = pageIndex - 1;
                }
                if(fragment != null) {
                    fragment.showMessage("网络不给力，请稍侯再试");
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                // Runs after success and failure alike, so the pull indicator is always released.
                if (fragment.getPullToRefreshBase() != null) {
                    fragment.getPullToRefreshBase().onRefreshComplete();
                }
            }
        });

        // Every page is requested with the same nine items, because the server starts page n at
        // item (n - 1) * pageSize
        homeProductRequest.request(pageIndex, pageSize);
    }

    /**
     * Asks for the page after pageIndex; for example, after page 2 it asks for page 3.
     */
    public void loadNextHomeProducts(HomeProductRequest homeProductRequest) {
        loadHomeProducts(homeProductRequest,true);
    }
}
