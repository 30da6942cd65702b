/*
 * Drives the presenters of the home, find, special, category and search screens against the test
 * server. It checks the pull-to-refresh mode after each page, that a next page which failed with
 * the endpoint unreachable arrives on the next load, and what an empty search does. The
 * presenters' private pageSize and mProducts fields are reached through reflection on the
 * presenter's own class. Every test begins with home(), which sets `controller` for close() to
 * destroy.
 */
package com.nortedex.qht.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.nortedex.qht.Host;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.view.recycler.BaseRecyclerAdapter;
import com.nortedex.qht.view.recycler.GridRecyclerView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The paging and search rules the product screens rest on, through their presenters and the server. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Set by home(). close() dereferences it, so every test must call home() first.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void pullUpStaysOnWhilePagesRemainAndEndsOnTheLastPage() throws Exception {
        HomeFragment home = home();
        assertTrue(Host.until(() -> size(home.getGridRecyclerView()) > 0 && !home.getPullToRefreshBase().isRefreshing()));
        // Mode BOTH keeps pull-up paging available while later pages remain.
        assertEquals(Mode.BOTH, home.getPullToRefreshBase().getMode()); // page 1 of 3
        int first = size(home.getGridRecyclerView());
        // Asks the presenter for the next page, using the fragment's own request object.
        home.presenter.loadNextHomeProducts(home.homeProductRequest);
        assertTrue(Host.until(() -> size(home.getGridRecyclerView()) > first));
        assertEquals(Mode.BOTH, home.getPullToRefreshBase().getMode()); // page 2 of 3
        int second = size(home.getGridRecyclerView());
        home.presenter.loadNextHomeProducts(home.homeProductRequest);
        assertTrue(Host.until(() -> size(home.getGridRecyclerView()) > second));
        // After the third page the mode drops to PULL_FROM_START, which ends pull-up paging.
        assertEquals(Mode.PULL_FROM_START, home.getPullToRefreshBase().getMode());
        assertEquals(21, size(home.getGridRecyclerView())); // every home product, none skipped
    }

    /** A next page that fails offline comes on the next pull up, on each paged screen. */
    @Test
    public void aFailedNextPageComesOnTheNextPullUp() throws Exception {
        HomeFragment home = home();
        // Home's first page holds 9 products.
        assertTrue(Host.until(() -> products(home.presenter).size() == 9));
        // With a page size of 9, the retried second page must bring the list from 9 to 18.
        failThenRetry(home.presenter, 9, 18, next -> home.presenter.loadHomeProducts(home.homeProductRequest, next));
        QhtFragment qht = (QhtFragment) controller.get().getSupportFragmentManager().findFragmentById(com.nortedex.qht.R.id.fragment_content);
        ((ViewGroup) ((ViewGroup) qht.getView().findViewById(com.nortedex.qht.R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        // The second tab strip child was clicked, so the current tab's root is expected to be
        // FindFragment.
        FindFragment find = (FindFragment) qht.getCurrentFragment().getRootFragment();
        assertTrue(Host.until(() -> products(find.presenter).size() == 3));
        // A page size of 2 over 3 products gives 2, then the retried page adds 1, for 3.
        failThenRetry(find.presenter, 2, 3, next -> find.presenter.loadProducts(find.productRequest, next));
        // Switches to the special tab directly rather than by a tab click.
        qht.showSpecial();
        SpecialFragment special = (SpecialFragment) qht.getCurrentFragment().getRootFragment();
        assertTrue(Host.until(() -> products(special.presenter).size() == 10));
        // A page size of 10, and the retried page brings the total to 14.
        failThenRetry(special.presenter, 10, 14, next -> special.presenter.loadSpecialProducts(special.specialProductRequest, next));
        CategoryFragment category = CategoryFragment.newInstance(2, 0, " ");
        special.pushFragment(category);
        // The presenter is null until the pushed fragment is set up, so it is checked before its
        // list is read.
        assertTrue(Host.until(() -> category.presenter != null && products(category.presenter).size() == 3));
        failThenRetry(category.presenter, 2, 3, next -> category.presenter.loadProducts(category.productRequest, next));
        SearchFragment search = SearchFragment.newInstance();
        category.pushFragment(search);
        assertTrue(Host.until(() -> search.getGridRecyclerView() != null));
        // The keyword has to be set before any load. With a page size of 2 the search results
        // reach 4.
        search.presenter.setKeyword("款");
        failThenRetry(search.presenter, 2, 4, next -> search.presenter.loadProducts(search.productRequest, next));
    }

    /** Page 1 at the given size; page 2 fails with the server unreachable, then is asked for again. */
    private static void failThenRetry(Object presenter, int pageSize, int both, Consumer<Boolean> load) throws Exception {
        // getDeclaredField looks only at the presenter's own class, so a field declared in a
        // superclass would throw NoSuchFieldException here.
        Field size = presenter.getClass().getDeclaredField("pageSize");
        size.setAccessible(true);
        size.setInt(presenter, pageSize);
        load.accept(false);
        assertTrue(Host.until(() -> products(presenter).size() == pageSize));
        // Cleared so that the toast awaited below comes from the failed load.
        ShadowToast.reset();
        System.setProperty("qht.endpoint", "http://127.0.0.1:1/rest");
        RuntimeEnvironment.getApplication().onCreate();
        load.accept(true);
        assertTrue(Host.until(() -> "网络不给力，请稍侯再试".equals(ShadowToast.getTextOfLatestToast())));
        Host.server();
        RuntimeEnvironment.getApplication().onCreate();
        load.accept(true);
        assertTrue(Host.until(() -> products(presenter).size() == both));
    }

    /**
     * Returns the presenter's live product list. Reflection errors become an AssertionError.
     */
    private static List<?> products(Object presenter) {
        try {
            Field products = presenter.getClass().getDeclaredField("mProducts");
            products.setAccessible(true);
            return (List<?>) products.get(presenter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void searchWithoutHitsSaysSoAndEmptiesTheGrid() throws Exception {
        HomeFragment home = home();
        SearchFragment search = SearchFragment.newInstance();
        home.pushFragment(search);
        assertTrue(Host.until(() -> search.getGridRecyclerView() != null));
        search.presenter.setKeyword("耳机");
        search.presenter.loadProducts(search.productRequest, false);
        // The keyword "耳机" is expected to give exactly one product, and one page is also the last.
        assertTrue(Host.until(() -> size(search.getGridRecyclerView()) == 1));
        assertEquals(Mode.PULL_FROM_START, search.getPullToRefreshBase().getMode()); // one page is the last

        ShadowToast.reset();
        search.presenter.setKeyword("没有这种商品");
        search.presenter.loadProducts(search.productRequest, false);
        // A search with no hits shows the "not found" toast and must also clear the one product
        // left from the previous search.
        assertTrue(Host.until(() -> "未找到相关商品".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Host.until(() -> size(search.getGridRecyclerView()) == 0));
    }

    /**
     * Launches with the guide seen, takes QhtFragment from the content container and returns the
     * root of its current tab once its grid exists.
     */
    private HomeFragment home() throws Exception {
        controller = Host.launch(true);
        QhtFragment qht = (QhtFragment) controller.get().getSupportFragmentManager().findFragmentById(com.nortedex.qht.R.id.fragment_content);
        HomeFragment home = (HomeFragment) qht.getCurrentFragment().getRootFragment();
        assertTrue(Host.until(() -> home.getGridRecyclerView() != null));
        return home;
    }

    /**
     * Counts the items in the adapter's data list behind the grid, not the child views on screen.
     */
    private static int size(GridRecyclerView grid) {
        List<?> data = ((BaseRecyclerAdapter<?, ?>) grid.getWrapAdapter()).getDataList();
        return data.size();
    }
}
