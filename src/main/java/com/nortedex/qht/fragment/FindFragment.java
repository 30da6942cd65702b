/*
 * Drives the discovery tab: a category slide menu, a popup listing the same categories, and a
 * pull-to-refresh product grid. Picking a category in either the slide menu or the popup sets the
 * presenter's category id and type and starts a pull-down refresh, which reloads categories and
 * products through the injected CategoryRequest and ProductRequest. The popup is created on the
 * first tap of the more button and reused after that. The toolbar gets a fixed title and a search
 * menu callback that pushes a SearchFragment.
 */
package com.nortedex.qht.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.AppComponent;
import com.nortedex.qht.R;
import com.nortedex.qht.data.product.CategoryRequest;
import com.nortedex.qht.data.product.CategoryServiceModule;
import com.nortedex.qht.data.product.ProductRequest;
import com.nortedex.qht.data.product.ProductServiceModule;
import com.nortedex.qht.dialog.CategoryPopupWindow;
import com.nortedex.qht.dialog.SelectItem;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.fragment.common.PagerFragment;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.mvp.component.DaggerFindFragmentComponent;
import com.nortedex.qht.mvp.module.FindFragmentModule;
import com.nortedex.qht.mvp.presenter.FindFragmentPresenter;
import com.nortedex.qht.util.BCUtil;
import com.nortedex.qht.util.DateUtil;
import com.nortedex.qht.util.HistoryUtil;
import com.nortedex.qht.view.PTRGridRecyclerView;
import com.nortedex.qht.view.SlideMenu;
import com.nortedex.qht.view.SlideView;
import com.nortedex.qht.view.recycler.BaseRecyclerAdapter;
import com.nortedex.qht.view.recycler.GridRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class FindFragment extends BaseFragment {

    /**
     * Created on first use in onClickSlideMore and kept for the fragment's lifetime, so its click
     * listener is set only once.
     */
    private CategoryPopupWindow mCategoryPopupWindow;

    @Inject
    CategoryRequest categoryRequest;
    @Inject
    ProductRequest productRequest;
    @Inject
    FindFragmentPresenter presenter;

    @Bind(R.id.slide_more)
    ImageButton mSlideMore;
    @Bind(R.id.category_slide)
    SlideMenu mCategorySlide;
    @Bind(R.id.ptr_view)
    PTRGridRecyclerView mPtrView;

    @OnClick(R.id.slide_more)
    void onClickSlideMore(View view) {
        if (mCategoryPopupWindow == null) {
            mCategoryPopupWindow = makeCategoryPopupWindow();
        }
        // Nothing is shown while the slide menu is unbound or its item list is still null.
        if (mCategorySlide != null) {
            List<SlideMenu.ItemMenu> itemMenuList = mCategorySlide.getItemMenuList();
            if (itemMenuList != null) {
                mCategoryPopupWindow.setItemList(itemMenuList);
                // showAsDropDown does nothing on a popup that is already showing, so it is
                // dismissed first to let it reopen with the new item list.
                if (mCategoryPopupWindow.isShowing()) {
                    mCategoryPopupWindow.dismiss();
                }
                // Style 0 turns off the window animation.
                mCategoryPopupWindow.setAnimationStyle(0);
                // A y offset of minus the menu height puts the popup's top at the menu's top, so
                // it covers the slide menu instead of opening below it.
                mCategoryPopupWindow.showAsDropDown(mCategorySlide, 0, -mCategorySlide.getHeight());
                mCategoryPopupWindow.update();
            }
        }
    }

    private CategoryPopupWindow makeCategoryPopupWindow() {
        CategoryPopupWindow popupWindow = new CategoryPopupWindow(getActivity());
        popupWindow.setOnItemClickListener(new CategoryPopupWindow.IOnItemClickListener() {
            @Override
            public void onItemClick(SelectItem item) {
                // A null selection is ignored; otherwise the slide menu is moved to the same id
                // and type so both controls agree before the refresh.
                if (item != null) {
                    int categoryId = item.getId();
                    int categoryType = item.getType();
                    presenter.setCategoryId(categoryId, categoryType);
                    if (mCategorySlide != null) {
                        mCategorySlide.setCurrentItem(categoryId, categoryType);
                    }
                    if (mPtrView != null) {
                        // Resetting to pull-from-start before refreshing triggers
                        // onPullDownToRefresh, which reloads categories and products.
                        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        mPtrView.setRefreshing();
                    }
                }
            }
        });
        return popupWindow;
    }

    public SlideMenu getCategorySlide() {
        return mCategorySlide;
    }

    public PullToRefreshBase getPullToRefreshBase() {
        return mPtrView;
    }

    public GridRecyclerView getGridRecyclerView() {
        return mPtrView == null ? null : mPtrView.getRefreshableView();
    }

    /**
     * Returns the fragment wrapped in a PagerFragment along with its tab title and image resource
     * ids.
     */
    public static PagerFragment newInstance(int titleResId, int imageResId) {
        return PagerFragment.newInstance(new FindFragment(), titleResId, imageResId);
    }

    public FindFragment() {
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        DaggerFindFragmentComponent.builder()
                .appComponent(appComponent)
                .categoryServiceModule(new CategoryServiceModule())
                .productServiceModule(new ProductServiceModule())
                .findFragmentModule(new FindFragmentModule(this))
                .build().inject(this);
    }

    @Override
    public void setChangeToolbarEvent(ChangeToolbarEvent event) {
        super.setChangeToolbarEvent(event);
        event.setTitle("发现");
        SparseArray<ChangeToolbarEvent.OnMenuCreateCall> menuCalls = new SparseArray<>();
        // The callback is stored under the search action id; running it pushes a new
        // SearchFragment onto the stack.
        menuCalls.put(R.id.action_go_search, new ChangeToolbarEvent.OnMenuCreateCall() {
            @Override
            public void onMenuCreateCall(Object object) {
                pushFragment(SearchFragment.newInstance());
            }
        });
        event.setMenuCalls(menuCalls);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.bind(this, view);
        // Categories are set up through the presenter before the product adapter is created.
        presenter.initCategorys();
        presenter.initProductAdapter().setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                GridRecyclerView grv = getGridRecyclerView();
                if (grv != null) {
                    // position indexes the adapter's data list directly; the clicked product is
                    // saved to history and its detail page opened by open id.
                    Product product = (Product) ((BaseRecyclerAdapter) grv.getWrapAdapter()).getDataList().get(position);
                    HistoryUtil.putProduct(getActivity(), product);
                    BCUtil.showTaokeItemDetail(getActivity(), product.getOpenIid());
                }
            }
        });
        mCategorySlide.setOnMenuChangeListener(new SlideView.OnMenuChangeListener() {
            @Override
            public void onMenuSelected(int position) {
                if (mCategorySlide != null) {
                    SlideMenu.ItemMenu itemMenu = mCategorySlide.getItemMenu(position);
                    // Takes id and type from the item at the selected position, the same pair the
                    // popup passes.
                    presenter.setCategoryId(itemMenu.getId(), itemMenu.getType());
                    mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mPtrView.setRefreshing();
                }
            }
        });
        mPtrView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridRecyclerView> refreshView) {
                // Pull-down reloads categories as well as products, while CategoryFragment reloads
                // only products.
                presenter.loadCategorysAndProducts(categoryRequest, productRequest);
                String label = "上次更新时间：" + DateUtil.getTimeFormatText(presenter.getLastRefreshTime());
                if (mPtrView != null) {
                    mPtrView.setLastUpdatedLabel(label);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridRecyclerView> refreshView) {
                // Pull-up only adds the next products and leaves the categories untouched.
                presenter.loadNextProducts(productRequest);
            }
        });
        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return view;
    }

    @Override
    public void load() {
        // The first load shows a waiting refresh only while the presenter reports that nothing is
        // loaded.
        if (!presenter.isLoad()) {
            mPtrView.setWaitRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the three view fields, which is why several callbacks above check them
        // for null.
        ButterKnife.unbind(this);
    }

}
