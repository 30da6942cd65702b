/*
 * Lists the products of one category in a pull-to-refresh grid. newInstance stores the category
 * id, type and title as arguments, and onCreate reads them back and passes id and type to the
 * injected presenter. onCreateView wires item clicks and pull gestures to presenter loads that use
 * the injected ProductRequest. The presenter must already be injected when onCreate runs, since it
 * is called there. load starts the first refresh only while the presenter reports that nothing is
 * loaded.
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
import com.nortedex.qht.data.product.ProductRequest;
import com.nortedex.qht.data.product.ProductServiceModule;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.mvp.component.DaggerCategoryFragmentComponent;
import com.nortedex.qht.mvp.module.CategoryFragmentModule;
import com.nortedex.qht.mvp.presenter.CategoryFragmentPresenter;
import com.nortedex.qht.util.BCUtil;
import com.nortedex.qht.util.DateUtil;
import com.nortedex.qht.util.HistoryUtil;
import com.nortedex.qht.view.PTRGridRecyclerView;
import com.nortedex.qht.view.recycler.BaseRecyclerAdapter;
import com.nortedex.qht.view.recycler.GridRecyclerView;

import javax.inject.Inject;

public class CategoryFragment extends BaseFragment {

    private int categoryId;
    private int categoryType;
    private String title;

    @Bind(R.id.ptr_view)
    PTRGridRecyclerView mPtrView;

    @Inject
    ProductRequest productRequest;
    @Inject
    CategoryFragmentPresenter presenter;

    public PullToRefreshBase getPullToRefreshBase() {
        return mPtrView;
    }

    public GridRecyclerView getGridRecyclerView() {
        // Null once the view is unbound, so callers such as the item click handler check it before
        // use.
        return mPtrView == null ? null : mPtrView.getRefreshableView();
    }

    public static CategoryFragment newInstance(int categoryId, int categoryType, String title) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        args.putInt("categoryType", categoryType);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public CategoryFragment() {
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        DaggerCategoryFragmentComponent.builder()
                .appComponent(appComponent)
                .productServiceModule(new ProductServiceModule())
                .categoryFragmentModule(new CategoryFragmentModule(this))
                .build().inject(this);
    }

    @Override
    public void setChangeToolbarEvent(ChangeToolbarEvent event) {
        super.setChangeToolbarEvent(event);
        event.setTitle(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("categoryId");
            categoryType = getArguments().getInt("categoryType");
            title = getArguments().getString("title");
            // Blank or missing titles fall back to a default label; a title of "  " trims to
            // length 0 and is replaced.
            if (title == null || title.trim().length() == 0) {
                title = "好货推荐";
            }
        }
        // Runs even without arguments, and then passes the defaults 0 and 0.
        presenter.setCategoryId(categoryId, categoryType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the search layout, which must contain ptr_view for the binding to succeed.
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        presenter.initProductAdapter().setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                GridRecyclerView grv = getGridRecyclerView();
                if (grv != null) {
                    // position indexes the adapter's data list directly, so it must match the item
                    // order the presenter filled in.
                    Product product = (Product) ((BaseRecyclerAdapter) grv.getWrapAdapter()).getDataList().get(position);
                    // Records the product in history before opening its detail page by open id.
                    HistoryUtil.putProduct(getActivity(), product);
                    BCUtil.showTaokeItemDetail(getActivity(), product.getOpenIid());
                }
            }
        });
        mPtrView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridRecyclerView> refreshView) {
                presenter.loadProducts(productRequest, false);
                // The label is built right after the load is started, from the time the presenter
                // reports as its last refresh.
                String label = "上次更新时间：" + DateUtil.getTimeFormatText(presenter.getLastRefreshTime());
                if (mPtrView != null) {
                    mPtrView.setLastUpdatedLabel(label);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridRecyclerView> refreshView) {
                // Pull-up fetches the next page; it fires only while the mode allows pulling from
                // the end, and the view starts with PULL_FROM_START.
                presenter.loadNextProducts(productRequest);
            }
        });
        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return view;
    }

    @Override
    public void load() {
        if (!presenter.isLoad()) {
            // Starts a refresh only when the presenter has not loaded yet, so products that are
            // already loaded are kept.
            mPtrView.setWaitRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
