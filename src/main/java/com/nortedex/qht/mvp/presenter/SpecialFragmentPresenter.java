/*
 * Loads a banner carousel and a paged product list for a fragment, and falls back to copies kept
 * in ACache when the network fails. loadBannersAndProducts sends the banner request and then a
 * first-page product load. Each request's listener passes its results to showBanners or
 * showProducts, which update the lists that the banner view and the list adapter show. Successful
 * banners and first product pages are written to the cache under fixed keys, and the error paths
 * read the same keys back. initProductAdapter must run before products arrive, since it creates
 * the product list, while initBannerAdapter returns null until some banners have been shown.
 */
package com.nortedex.qht.mvp.presenter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.Adapter.ListProductAdapter;
import com.nortedex.qht.data.banner.BannerRequest;
import com.nortedex.qht.data.product.SpecialProductRequest;
import com.nortedex.qht.data.request.OnNetRequestListener;
import com.nortedex.qht.fragment.SpecialFragment;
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

public class SpecialFragmentPresenter {
    private Date mLastRefreshTime;
    private SpecialFragment fragment;
    private int pageIndex = 1;
    private int pageSize = 10;

    private List<Product> mProducts = null;
    /**
     * Null until the first banner result arrives; showBanners then keeps reusing this list.
     */
    private List<Banner> mBanners = null;

    public SpecialFragmentPresenter(SpecialFragment fragment) {
        this.fragment = fragment;
    }

    public Date getLastRefreshTime() {
        return mLastRefreshTime;
    }

    public PagerAdapter initBannerAdapter() {
        PagerAdapter adapter = fragment.getBannerView().getPageAdapter();
        if (adapter == null) {
            if (mBanners == null) {
                // With no banners yet there is nothing to page through, so callers get null and no
                // pages are set.
                return null;
            }
            fragment.getBannerView()
                    .setPages(new CBViewHolderCreator<QhtBannerView.BannerImageHolderView>() {
                        @Override
                        public QhtBannerView.BannerImageHolderView createHolder() {
                            return new QhtBannerView.BannerImageHolderView();
                        }
                    }, mBanners);
            // setPages has just built the adapter, so it is read back from the view.
            adapter = fragment.getBannerView().getPageAdapter();
        }
        return adapter;
    }

    public ListProductAdapter initProductAdapter() {
        ListProductAdapter adapter = (ListProductAdapter) fragment.getListRecyclerView()
                .getWrapAdapter();
        if (adapter == null) {
            if (mProducts == null) {
                mProducts = new ArrayList<>();
            }
            adapter = new ListProductAdapter(mProducts);
            fragment.getListRecyclerView().setAdapter(adapter);
        }
        return adapter;
    }


    public void showBanners(List<Banner> banners) {
        if (fragment == null) {
            return;
        }
        // The first list received becomes mBanners itself, and later ones are copied into it, so
        // the list handed to setPages receives the new items before notifyDataSetChanged.
        if (mBanners == null) {
            mBanners = banners;
        } else {
            mBanners.clear();
            mBanners.addAll(banners);
        }

        PagerAdapter adapter = fragment.getBannerView().getPageAdapter();
        // Pages are set once; after that, a notify is all that is needed.
        if (adapter == null) {
            fragment.getBannerView()
                    .setPages(new CBViewHolderCreator<QhtBannerView.BannerImageHolderView>() {
                        @Override
                        public QhtBannerView.BannerImageHolderView createHolder() {
                            return new QhtBannerView.BannerImageHolderView();
                        }
                    }, mBanners);
        } else {
            fragment.getBannerView().notifyDataSetChanged();
        }

    }


    public void showProducts(PageResults<Product> pageResults) {

        if (fragment.getPullToRefreshBase() != null) {
            // Page 1 of 1 allows only pull-down refresh; page 1 of 4 also turns on pull-up
            // loading.
            if (pageResults.getPageNumber() < pageResults.getPageCount()) {
                fragment.getPullToRefreshBase().setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                fragment.getPullToRefreshBase().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        // This also runs for a cached first page shown after an error, so a cached page replaces
        // the list and resets the refresh time.
        if (pageResults.getPageNumber() == 1) {
            mProducts.clear();
            mLastRefreshTime = new Date();//将刷新时间初始化为当前时间
        }
        mProducts.addAll(pageResults.getData());
        if (fragment.getListRecyclerView() != null) {
            fragment.getListRecyclerView().getWrapAdapter().notifyDataSetChanged();
        }
    }

    public boolean isLoad() {
        // True once any product page, live or cached, has been shown.
        return mProducts != null && mProducts.size() > 0;
    }

    public void loadBannersAndProducts(BannerRequest bannerRequest,
                                       final SpecialProductRequest specialProductRequest) {
        // The answers may come after the screen is left: they cache with the application.
        final Context context = fragment.getContext().getApplicationContext();
        bannerRequest.initRequest(fragment.getContext(),
                new OnNetRequestListener<List<Banner>>() {
                    @Override
                    public void onSuccess(List<Banner> banners) {

                        showBanners(banners);
                        // The cast needs the received list to be Serializable, or it throws
                        // ClassCastException.
                        ACache.get(context).put("special_banner", (Serializable) banners);
                    }



                    @Override
                    public void onError(String error) {
                        // Shows banners cached by an earlier success; with no cache, the carousel
                        // keeps whatever it already had.
                        List<Banner> banners=(List<Banner>)ACache.get(context)
                                .getAsObject("special_banner");
                        if(banners != null){
                            showBanners(banners);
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
                    }
                });
        bannerRequest.request(2);
        // The product list always starts again at page 1 here.
        loadSpecialProducts(specialProductRequest, false);
    }

    public void loadSpecialProducts(SpecialProductRequest specialProductRequest, boolean next) {
        if (next) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        final Context context = fragment.getContext().getApplicationContext();

        specialProductRequest.initRequest(fragment.getContext(), new
                OnNetRequestListener<PageResults<Product>>() {
                    @Override
                    public void onSuccess(PageResults<Product> pageResults) {
                        showProducts(pageResults);
                        // Only a first page is cached, so the error fallback can only restore page
                        // 1.
                        if(pageIndex == 1) {
                            ACache.get(context).put("special_product", pageResults);
                        }
                    }



                    @Override
                    public void onError(String error) {
                        // On a failed first page the cached copy is shown; a failed later page
                        // restores no products and steps the cursor back, so it is asked for again.
                        if(pageIndex == 1) {
                            PageResults<Product> pageResults = (PageResults<Product>) ACache
                                    .get(context).getAsObject("special_product");
                            if(pageResults != null) {
                                showProducts(pageResults);
                            }
                        } else if (next) {
                            pageIndex--;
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
                        // Stops the pull indicator whatever the outcome.
                        if (fragment.getPullToRefreshBase() != null) {
                            fragment.getPullToRefreshBase().onRefreshComplete();
                        }
                    }
                });
        specialProductRequest.request(pageIndex, pageSize);
    }


    public void loadNextSpecialProducts(SpecialProductRequest specialProductRequest) {
        loadSpecialProducts(specialProductRequest, true);
    }

}
