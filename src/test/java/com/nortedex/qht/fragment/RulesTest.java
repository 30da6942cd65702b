package com.nortedex.qht.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.nortedex.qht.Host;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.view.recycler.BaseRecyclerAdapter;
import com.nortedex.qht.view.recycler.GridRecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The paging and search rules the product screens rest on, through their presenters and the server. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void pullUpStaysOnWhilePagesRemainAndEndsOnTheLastPage() throws Exception {
        HomeFragment home = home();
        assertTrue(Host.until(() -> size(home.getGridRecyclerView()) > 0 && !home.getPullToRefreshBase().isRefreshing()));
        assertEquals(Mode.BOTH, home.getPullToRefreshBase().getMode()); // page 1 of 3
        int first = size(home.getGridRecyclerView());
        home.presenter.loadNextHomeProducts(home.homeProductRequest);
        assertTrue(Host.until(() -> size(home.getGridRecyclerView()) > first));
        assertEquals(Mode.BOTH, home.getPullToRefreshBase().getMode()); // page 2 of 3
        int second = size(home.getGridRecyclerView());
        home.presenter.loadNextHomeProducts(home.homeProductRequest);
        assertTrue(Host.until(() -> size(home.getGridRecyclerView()) > second));
        assertEquals(Mode.PULL_FROM_START, home.getPullToRefreshBase().getMode());
    }

    @Test
    public void searchWithoutHitsSaysSoAndEmptiesTheGrid() throws Exception {
        HomeFragment home = home();
        SearchFragment search = SearchFragment.newInstance();
        home.pushFragment(search);
        assertTrue(Host.until(() -> search.getGridRecyclerView() != null));
        search.presenter.setKeyword("耳机");
        search.presenter.loadProducts(search.productRequest, false);
        assertTrue(Host.until(() -> size(search.getGridRecyclerView()) == 1));
        assertEquals(Mode.PULL_FROM_START, search.getPullToRefreshBase().getMode()); // one page is the last

        ShadowToast.reset();
        search.presenter.setKeyword("没有这种商品");
        search.presenter.loadProducts(search.productRequest, false);
        assertTrue(Host.until(() -> "未找到相关商品".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Host.until(() -> size(search.getGridRecyclerView()) == 0));
    }

    private HomeFragment home() throws Exception {
        controller = Host.launch(true);
        QhtFragment qht = (QhtFragment) controller.get().getSupportFragmentManager().findFragmentById(com.nortedex.qht.R.id.fragment_content);
        HomeFragment home = (HomeFragment) qht.getCurrentFragment().getRootFragment();
        assertTrue(Host.until(() -> home.getGridRecyclerView() != null));
        return home;
    }

    private static int size(GridRecyclerView grid) {
        List<?> data = ((BaseRecyclerAdapter<?, ?>) grid.getWrapAdapter()).getDataList();
        return data.size();
    }
}
