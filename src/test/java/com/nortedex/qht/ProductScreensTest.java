/*
 * Drives MainActivity under Robolectric through the home, find, special, category, search and
 * history screens, against the shop-API server that Host starts, and asserts on what a user would
 * see. It checks the product titles read from the view tree, banner dots, toolbar titles, toasts
 * and the VIEW intents started for item pages. Each test starts with Host.launch and then polls
 * with Host.until, because lists fill only after the server answers in real time. The private
 * helpers act as a finger or key would (tab, drawer, back, drag, tap, tapBanner) and read the
 * screen back (titles, text, title, openedItem, fragment). The tall screen qualifier keeps many
 * rows laid out at once, and titles needs that because it counts only views that are in the tree
 * and shown.
 */
package com.nortedex.qht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.Adapter.ListProductAdapter;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.fragment.CategoryFragment;
import com.nortedex.qht.fragment.FindFragment;
import com.nortedex.qht.fragment.HistoryFragment;
import com.nortedex.qht.fragment.HomeFragment;
import com.nortedex.qht.fragment.LoginFragment;
import com.nortedex.qht.fragment.QhtFragment;
import com.nortedex.qht.fragment.SearchFragment;
import com.nortedex.qht.fragment.SpecialFragment;
import com.nortedex.qht.model.AccessToken;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.util.ACache;
import com.nortedex.qht.view.banner.CBPageAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home, find, special, category, search and history screens, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ProductScreensTest {
    /**
     * Assigned at the start of every test and read by the instance helpers (fragment, titles by
     * screen, title, back, drawer, tab, openedItem), so it must be set before any of them runs.
     */
    private MainActivity activity;

    @Test
    public void homeTab() throws Exception {
        activity = Host.launch(true).get();
        HomeFragment home = fragment(HomeFragment.class);
        View grid = home.getPullToRefreshBase();
        // The grid is empty until the server answers, so the count is polled; 9 is the size of the
        // first page.
        assertTrue(Host.until(() -> titles(grid).size() == 9));
        assertEquals("春季新款韩版宽松针织开衫", titles(grid).get(0));
        assertEquals(3, dots(home.getBannerView()));

        // Pulling up loads the next page, which appends to the list: 9 rows become 18.
        drag(grid, -1);
        assertTrue(Host.until(() -> titles(grid).size() == 18));
        // Pulling down reloads from the first page and replaces the list, so the count drops back
        // from 18 to 9 and the header's last-update text is refreshed.
        drag(grid, 1);
        assertTrue(Host.until(() -> titles(grid).size() == 9));
        assertEquals("上次更新时间：刚刚", text(grid, R.id.pull_to_refresh_sub_text));

        // The tap starts a VIEW intent; openedItem takes it off the started-activity queue and
        // returns its open_iid.
        tap(grid, "纯棉圆领短袖T恤男");
        assertEquals("qht-open-0004", openedItem());
        tapBanner(home.getBannerView(), 0);
        assertEquals("qht-open-0001", openedItem());

        // The "more" view sits inside the pull-to-refresh grid and opens the special screen, whose
        // toolbar title is then awaited.
        grid.findViewById(R.id.more).performClick();
        fragment(SpecialFragment.class);
        assertTrue(Host.until(() -> "特卖".equals(title())));
    }

    /** The app is left while home reloads: the answers that come after are cached, and nothing throws. */
    @Test
    public void homeLeftWhileLoading() throws Exception {
        // The controller is kept so the activity can be torn down while a reload is still in
        // flight.
        ActivityController<MainActivity> controller = Host.launch(true);
        activity = controller.get();
        HomeFragment home = fragment(HomeFragment.class);
        assertTrue(Host.until(() -> titles(home.getPullToRefreshBase()).size() == 9));
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the cache first means the later check passes only if the answers that arrive
        // after destroy were written to it.
        for (File cached : new File(app.getCacheDir(), "ACache").listFiles()) {
            cached.delete();
        }
        // Starts a reload and destroys the activity at once, before the server can answer.
        home.getPullToRefreshBase().setRefreshing();
        controller.pause().stop().destroy();
        // Both cache keys must be filled by answers that arrive after the activity is gone; any
        // exception thrown on their arrival would fail the test while the looper runs.
        assertTrue(Host.until(() -> ACache.get(app).getAsObject("home_banner") != null
                && ACache.get(app).getAsObject("home_product") != null));
    }

    @Test
    public void findTab() throws Exception {
        activity = Host.launch(true).get();
        tab(1);
        FindFragment find = fragment(FindFragment.class);
        View grid = find.getPullToRefreshBase();
        assertTrue(Host.until(() -> titles(grid).size() == 3));
        assertEquals(Arrays.asList("春季新款韩版宽松针织开衫", "雪纺碎花连衣裙中长款", "高腰显瘦牛仔阔腿裤"), titles(grid));
        // The slide view's first child holds one view per category: 11 of them, with the first one
        // selected at start.
        ViewGroup menu = find.getCategorySlide().findViewById(R.id.slide_view);
        menu = (ViewGroup) menu.getChildAt(0);
        assertEquals(11, menu.getChildCount());
        assertTrue(menu.getChildAt(0).isSelected());

        // Choosing the second category reloads the grid with that category's products.
        menu.getChildAt(1).performClick();
        assertTrue(Host.until(() -> titles(grid).contains("纯棉圆领短袖T恤男")));

        find.getView().findViewById(R.id.slide_more).performClick();
        // The slide_more button shows a popup; Robolectric's application shadow hands back the
        // latest one.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView cells = popup.getContentView().findViewById(R.id.gridview);
        assertEquals(12, cells.getCount());
        // The 12th cell (index 11) leaves the popup showing, while index 8 closes it. The grid
        // then reloads, and menu entry 8 becomes selected in place of entry 1.
        cells.performItemClick(null, 11, 11);
        assertTrue(popup.isShowing());
        cells.performItemClick(null, 8, 8);
        assertFalse(popup.isShowing());
        assertTrue(Host.until(() -> titles(grid).equals(Arrays.asList("卡通硅胶手机壳", "创意便利贴套装"))));
        assertTrue(menu.getChildAt(8).isSelected());
        assertFalse(menu.getChildAt(1).isSelected());

        activity.findViewById(R.id.action_go_search).performClick();
        fragment(SearchFragment.class);
    }

    @Test
    public void specialTab() throws Exception {
        activity = Host.launch(true).get();
        tab(2);
        SpecialFragment special = fragment(SpecialFragment.class);
        View list = special.getPullToRefreshBase();
        // The first page of this list holds 10 products.
        assertTrue(Host.until(() -> titles(list).size() == 10));
        assertEquals("春季新款韩版宽松针织开衫", titles(list).get(0));
        assertEquals("已售2310件", text(list, R.id.volume));
        ListProductAdapter adapter = (ListProductAdapter) special.getListRecyclerView().getWrapAdapter();
        // Replaces row 0 with a product built from JSON. The row prints its prices with two
        // decimals, so 59.905 shows as ￥59.91 and 99.999 as ￥100.00.
        adapter.getDataList().set(0, new Gson().fromJson("{title:'t',price:99.999,promotionPrice:59.905}", Product.class));
        adapter.notifyDataSetChanged();
        assertTrue(Host.until(() -> "￥59.91".equals(text(list, R.id.promotion_price))));
        assertEquals("￥100.00", text(list, R.id.price));
        assertTrue(find(list, activity.getString(R.string.products_medal_brand)) != null);
        assertEquals(3, dots(special.getBannerView()));

        // The next page adds 4 rows (10 to 14). The mode then becomes PULL_FROM_START, so a second
        // pull up starts no refresh.
        drag(list, -1);
        assertTrue(Host.until(() -> titles(list).size() == 14));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, special.getPullToRefreshBase().getMode());
        drag(list, -1);
        assertFalse(special.getPullToRefreshBase().isRefreshing());

        tapBanner(special.getBannerView(), 0);
        assertEquals("qht-open-0016", openedItem());
    }

    @Test
    public void categoryScreen() throws Exception {
        activity = Host.launch(true).get();
        HomeFragment home = fragment(HomeFragment.class);
        assertTrue(Host.until(() -> titles(HomeFragment.class).size() == 9));
        ViewPager banners = pager(home.getBannerView());
        // Moving the pager one item on, without animation, brings the banner at position 1 round
        // sooner; tapBanner still waits until it is the one in view.
        banners.setCurrentItem(banners.getCurrentItem() + 1, false);
        tapBanner(home.getBannerView(), 1);
        assertTrue(Host.until(() -> "女装精选".equals(title())));
        assertTrue(Host.until(() -> titles(CategoryFragment.class).size() == 3));
        // The category screen allows only a pull from the top.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, fragment(CategoryFragment.class).getPullToRefreshBase().getMode());

        back();
        assertTrue(Host.until(() -> "趣海淘".equals(title())));
        home = fragment(HomeFragment.class);
        banners = pager(home.getBannerView());
        // Two items on reaches the banner at position 2, which opens a category with two products.
        banners.setCurrentItem(banners.getCurrentItem() + 2, false);
        tapBanner(home.getBannerView(), 2);
        assertTrue(Host.until(() -> "九块九包邮".equals(title())));
        assertTrue(Host.until(() -> titles(CategoryFragment.class).equals(Arrays.asList("卡通硅胶手机壳", "创意便利贴套装"))));

        back();
        // Pushes a category screen directly with arguments (2, 0, " ") and checks the toolbar
        // title it sets.
        fragment(HomeFragment.class).pushFragment(CategoryFragment.newInstance(2, 0, " "));
        assertTrue(Host.until(() -> "好货推荐".equals(title())));
    }

    @Test
    public void search() throws Exception {
        activity = Host.launch(true).get();
        tab(1);
        // The search action exists only once the find tab's toolbar menu is in place, so it is
        // awaited before the click.
        assertTrue(Host.until(() -> activity.findViewById(R.id.action_go_search) != null));
        activity.findViewById(R.id.action_go_search).performClick();
        SearchFragment search = fragment(SearchFragment.class);
        assertTrue(Host.until(() -> "搜索".equals(title())));
        SearchView field = activity.findViewById(R.id.action_search);
        assertFalse(field.isIconified());

        // Passing true submits the query, as pressing the search key would.
        field.setQuery("包", true);
        assertTrue(Host.until(() -> titles(search.getView()).size() == 3));
        field.setQuery("不存在的商品", true);
        // A query with no match shows a toast and leaves the result list empty.
        assertTrue(Host.until(() -> "未找到相关商品".equals(ShadowToast.getTextOfLatestToast())
                && titles(search.getView()).isEmpty()));

        back();
        assertTrue(Host.until(() -> "发现".equals(title())));
    }

    @Test
    public void history() throws Exception {
        activity = Host.launch(true).get();
        HomeFragment home = fragment(HomeFragment.class);
        View grid = home.getPullToRefreshBase();
        assertTrue(Host.until(() -> titles(grid).size() == 9));
        // One product is tapped twice, so four taps name three products. The history lists each
        // product once, most recent first: the last tap, then the repeated product (third tap),
        // then the second.
        for (String product : new String[] {"雪纺碎花连衣裙中长款", "轻便透气跑步鞋", "雪纺碎花连衣裙中长款", "丝绒哑光口红"}) {
            tap(grid, product);
        }
        // No token is cached yet, so the history item opens the login screen in its place.
        drawer(R.id.fragment_history);
        fragment(LoginFragment.class);

        try {
            // Saving a token to file counts as logged in. The finally block drops the cached token
            // so that no other test starts logged in.
            AccessToken.saveToFile(activity, new Gson().fromJson(
                    "{access_token:'t1',token_type:'Bearer',expires_in:7200,user:{id:7,nickname:'hist'}}", AccessToken.class));
            back();
            drawer(R.id.fragment_history);
            HistoryFragment history = fragment(HistoryFragment.class);
            assertTrue(Host.until(() -> "浏览足迹".equals(title())));
            assertTrue(Host.until(() -> titles(history.getView()).equals(
                    Arrays.asList("丝绒哑光口红", "雪纺碎花连衣裙中长款", "轻便透气跑步鞋"))));
            // The thread that read them quits once done.
            assertTrue(Host.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("getHistory"))));
            // The four taps above left intents on the queue; clearing it makes openedItem read the
            // intent from this tap.
            shadowOf(activity).clearNextStartedActivities();
            tap(history.getView(), "轻便透气跑步鞋");
            assertEquals("qht-open-0007", openedItem());
            back();
            fragment(QhtFragment.class);
            assertTrue(Host.until(() -> "趣海淘".equals(title())));
        } finally {
            AccessToken.setmAccessToken(null);
        }
    }

    /** Offline, each tab shows its copy from the last online run and the network message. */
    @Test
    public void offlineShowsCachedCopies() throws Exception {
        ActivityController<MainActivity> online = Host.launch(true);
        activity = online.get();
        assertTrue(Host.until(() -> titles(HomeFragment.class).size() == 9));
        tab(1);
        assertTrue(Host.until(() -> titles(FindFragment.class).size() == 3));
        tab(2);
        assertTrue(Host.until(() -> titles(SpecialFragment.class).size() == 10));
        // The welcome dialog must be gone before the activity is destroyed.
        assertTrue(Host.until(() -> activity.getSupportFragmentManager().findFragmentByTag("welcomeDialog") == null));
        online.pause().stop().destroy();

        // The app starts again, as a new process would, with its server unreachable.
        System.setProperty("qht.endpoint", "http://127.0.0.1:1/rest");
        RuntimeEnvironment.getApplication().onCreate();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.server(); // the app holds its endpoint now; later tests get the server again
        assertTrue(Host.until(() -> titles(HomeFragment.class).size() == 9));
        // With the network failing, each tab still shows the counts from the online run (9, 3 and
        // 10), along with this toast.
        assertEquals("网络不给力，请稍侯再试", ShadowToast.getTextOfLatestToast());
        tab(1);
        FindFragment find = fragment(FindFragment.class);
        assertTrue(Host.until(() -> titles(FindFragment.class).size() == 3));
        assertEquals(11, ((ViewGroup) ((ViewGroup) find.getCategorySlide().findViewById(R.id.slide_view)).getChildAt(0)).getChildCount());
        tab(2);
        assertTrue(Host.until(() -> titles(SpecialFragment.class).size() == 10));
    }

    /**
     * The tab strip's first child holds the tab views: position 0 is home, 1 find and 2 special,
     * as the tests use them.
     */
    private void tab(int position) throws InterruptedException {
        QhtFragment qht = fragment(QhtFragment.class);
        ((ViewGroup) ((ViewGroup) qht.getView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(position).performClick();
    }

    /**
     * Fires the navigation menu item directly, without opening the drawer.
     */
    private void drawer(int item) {
        ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(item, 0);
    }

    /**
     * Both the down and the up event are sent, as a real key press sends them.
     */
    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Returns null when the toolbar has no title, so equals checks in until stay false instead of
     * throwing.
     */
    private String title() {
        CharSequence title = ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle();
        return title == null ? null : title.toString();
    }

    /** The open id of the item page the trade stand-in was asked to show. */
    private String openedItem() {
        // Each call takes the next started activity off the queue. With none left the intent is
        // null, and the test fails on it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData().getQueryParameter("open_iid");
    }

    /** The banner's pager, once the banners have come. */
    private static ViewPager pager(View banner) throws InterruptedException {
        // The banner view holds the pager as its first child and the dot row as its second, which
        // dots counts.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        assertTrue(Host.until(() -> pager.getAdapter() != null));
        return pager;
    }

    /** The number of banners, a dot each. */
    private static int dots(ViewGroup banner) throws InterruptedException {
        pager(banner);
        return ((ViewGroup) banner.getChildAt(1)).getChildCount();
    }

    /**
     * Taps the page in view once it shows the banner at the given position. The banner turns every
     * 3 s, so a user waits for that banner to come round, and for its page to settle, before tapping.
     */
    private static void tapBanner(View banner, int shown) throws Exception {
        ViewPager pager = pager(banner);
        // The banner page is read through the adapter's getRealPosition, which maps the pager's
        // item index to a banner position before it is compared with shown.
        assertTrue(Host.until(() -> pageInView(pager) != null
                && ((CBPageAdapter<?>) pager.getAdapter()).getRealPosition(pager.getCurrentItem()) == shown));
        pageInView(pager).performClick();
    }

    /** The laid-out page of the pager's current item once it has settled in view, else null. */
    private static View pageInView(ViewPager pager) {
        try {
            // LayoutParams.position is not public, so it is read through reflection.
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // A page counts as settled when it has been laid out (width above 0) and its left
                // edge sits at the pager's scroll offset, meaning no scroll is in progress.
                if (position.getInt(page.getLayoutParams()) == pager.getCurrentItem()
                        && page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
                    return page;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the list row showing the given product title. */
    private static void tap(View list, String product) {
        // Climbs from the title text to the direct child of the RecyclerView, the row view that
        // takes the click. If no shown view has the title, row is null and this throws.
        View row = find(list, product);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first and pre-order: returns the first shown TextView whose text matches exactly,
        // or null.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger pull on the list, down (dir 1) or up (dir -1), as the pull-to-refresh view reads it. */
    private static void drag(View view, int dir) {
        // All events share the down time t, and each move is 10 ms later. Each move adds 20 px in
        // dir, so move 30 is 600 px away. The up event comes at t + 310 at that 600 px offset.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dir * i * 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, x, y + dir * 600, 0));
    }

    /** Waits for a screen of the given type to be shown. */
    private <T extends Fragment> T fragment(Class<T> type) throws InterruptedException {
        // On timeout the message names the screen. The search then runs again, because the lambda
        // cannot hand its result back.
        assertTrue(type.getSimpleName(), Host.until(() -> Host.find(activity.getSupportFragmentManager(), type) != null));
        return Host.find(activity.getSupportFragmentManager(), type);
    }

    private List<String> titles(Class<? extends Fragment> screen) {
        // An empty list stands for a screen not yet shown, so until can poll this before the
        // fragment exists.
        Fragment shown = Host.find(activity.getSupportFragmentManager(), screen);
        return shown == null ? new ArrayList<>() : titles(shown.getView().findViewById(R.id.ptr_view));
    }

    /** The product titles shown, top to bottom. */
    private static List<String> titles(View view) {
        // Collects the views with id title that are shown, parent before children, in child order,
        // which gives top-to-bottom order for a list.
        List<String> out = new ArrayList<>();
        if (view.getId() == R.id.title && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(titles(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
