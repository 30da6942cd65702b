/*
 * Launches MainActivity in Robolectric and checks the first screen, the about page, the back key,
 * a launch from saved state, and the categories that the bound DataService hands to fragments.
 * Each controller a test builds is added to `launched`, and close() tears every one down after the
 * test. Results of asynchronous work are not read at once: each such check is a condition passed
 * to Host.until, and its result must be true. The back key is sent straight to onKeyDown, so only
 * the activity's own back handling is exercised.
 */
package com.nortedex.qht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.fragment.AboutFragment;
import com.nortedex.qht.fragment.HomeFragment;
import com.nortedex.qht.fragment.LoginFragment;
import com.nortedex.qht.fragment.LoginUserFragment;
import com.nortedex.qht.fragment.QhtFragment;
import com.nortedex.qht.fragment.SearchFragment;
import com.nortedex.qht.model.Category;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start, about, the back key and DataService. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Every controller a test creates must be added here, including ones built directly with
     * Robolectric.buildActivity; close() only tears down what this list holds.
     */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    /**
     * Runs after each test and walks the controllers in launch order, taking each through pause,
     * stop and destroy in lifecycle order.
     */
    @After
    public void close() {
        for (ActivityController<MainActivity> c : launched) {
            c.pause().stop().destroy(); // unregisters from EventBus
        }
    }

    @Test
    public void startShowsToolbarDrawerTabsGuideThenWelcome() throws Exception {
        // The guide is not marked as seen, so this launch is expected to show the guide dialog.
        MainActivity a = launch(false);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // String.valueOf turns a null title into "null", so the comparison fails instead of
        // throwing while the title is still unset.
        assertTrue(Host.until(() -> "趣海淘".contentEquals(String.valueOf(toolbar.getTitle()))));
        NavigationView nav = a.findViewById(R.id.nav_view);
        // The header nickname should show the sign-in label, because nobody is logged in yet.
        assertEquals("登录/注册", ((TextView) nav.getHeaderView(0).findViewById(R.id.nickname)).getText().toString());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < nav.getMenu().size(); i++) {
            items.add(nav.getMenu().getItem(i).getTitle().toString());
        }
        // The drawer menu titles are compared as one list, so their order matters as well as their
        // text.
        assertEquals(Arrays.asList("购物车", "我的订单", "浏览记录", "分享", "关于"), items);
        TabLayout tabs = a.findViewById(R.id.tabs);
        String[] titles = {"首页", "发现", "特惠"};
        int[] icons = {R.drawable.tab_home, R.drawable.tab_find, R.drawable.tab_special};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.textView)).getText().toString());
            // Robolectric's drawable shadow gives the resource a drawable was inflated from, which
            // ties each tab icon to its drawable resource.
            assertEquals(icons[i], shadowOf(((ImageView) tab.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        }
        // The dialog checks below run only after the activity has a DataService.
        assertTrue(Host.until(() -> a.getDataService() != null));
        // The guide dialog must exist, have built its Dialog and be showing, and no welcome dialog
        // may exist.
        assertTrue(showing(a, "guideDialog"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("welcomeDialog"));

        // A second activity in the same test is built directly, not through launch(), and is
        // expected to show the welcome dialog and no guide. The guide therefore appears only on
        // the first launch.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(again);
        // Host.idle() is called before the dialogs of the second activity are checked.
        Host.idle();
        assertTrue(showing(again.get(), "welcomeDialog"));
        assertNull(again.get().getSupportFragmentManager().findFragmentByTag("guideDialog"));
    }

    @Test
    public void aboutShowsVersionAndBackGoesHome() throws Exception {
        // The guide is marked as seen, so no guide dialog gets in the way of the drawer.
        MainActivity a = launch(true);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        ((DrawerLayout) a.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.fragment_about, 0);
        // The drawer item must both add AboutFragment and set the about title before the test
        // reads the version view.
        assertTrue(Host.until(() -> Host.find(a.getSupportFragmentManager(), AboutFragment.class) != null
                && "关于趣海淘".contentEquals(String.valueOf(toolbar.getTitle()))));
        TextView version = Host.find(a.getSupportFragmentManager(), AboutFragment.class).getView().findViewById(R.id.version);
        // The exact version line, including its full-width colon and parentheses.
        assertEquals("当前版本号：1.0（Build 1）", version.getText().toString());
        // The up arrow has no id, so the loop keeps the last ImageButton among the toolbar's
        // children and uses that as the arrow.
        View arrow = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            arrow = toolbar.getChildAt(i) instanceof ImageButton ? toolbar.getChildAt(i) : arrow;
        }
        assertNotNull("back arrow", arrow);
        // Clicking the arrow must remove AboutFragment, leave QhtFragment in place and restore the
        // home title.
        arrow.performClick();
        assertTrue(Host.until(() -> Host.find(a.getSupportFragmentManager(), AboutFragment.class) == null
                && Host.find(a.getSupportFragmentManager(), QhtFragment.class) != null
                && "趣海淘".contentEquals(String.valueOf(toolbar.getTitle()))));
    }

    @Test
    public void backClosesDrawerPopsStacksGoesHomeThenExitsOnSecondPress() throws Exception {
        MainActivity a = launch(true);
        FragmentManager fm = a.getSupportFragmentManager();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // The drawer is opened and confirmed open first, so that the next back press has to close
        // it.
        drawer.openDrawer(Gravity.START);
        assertTrue(Host.until(() -> drawer.isDrawerOpen(Gravity.START)));
        // With the drawer open, back only closes the drawer.
        back(a);
        assertTrue(Host.until(() -> !drawer.isDrawerOpen(Gravity.START)));

        ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        // Logged out, a click on the drawer header opens LoginFragment.
        assertTrue(Host.until(() -> Host.find(fm, LoginFragment.class) != null));
        // The mobile option pushes LoginUserFragment on top of LoginFragment.
        a.findViewById(R.id.mobile).performClick();
        assertTrue(Host.until(() -> Host.find(fm, LoginUserFragment.class) != null));
        // Each back press pops one level: first LoginUserFragment, then LoginFragment, which
        // leaves QhtFragment.
        back(a);
        assertTrue(Host.until(() -> Host.find(fm, LoginUserFragment.class) == null && Host.find(fm, LoginFragment.class) != null));
        back(a);
        assertTrue(Host.until(() -> Host.find(fm, LoginFragment.class) == null && Host.find(fm, QhtFragment.class) != null));

        QhtFragment qht = Host.find(fm, QhtFragment.class);
        // Pushes SearchFragment onto the navigation stack of the current tab, not onto the
        // activity's fragment manager.
        qht.getCurrentFragment().getLastFragment().pushFragment(SearchFragment.newInstance());
        assertTrue(Host.until(() -> Host.find(fm, SearchFragment.class) != null));
        back(a);
        // Back pops the search screen and leaves the tab at its root fragment.
        assertTrue(Host.until(() -> Host.find(fm, SearchFragment.class) == null && qht.getCurrentFragment().isRootFragment()));

        // The toast shadow is cleared so that the toast read below comes from this press.
        ShadowToast.reset();
        back(a);
        // At the root, the first back press only shows the exit hint and leaves the activity
        // running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        back(a);
        // A second press right after the first finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void restoredActivityStartsAnewWithWorkingBackKeyAndDrawer() throws Exception {
        // The first activity waits for HomeFragment before its state is saved, so the bundle holds
        // a fully built screen.
        ActivityController<MainActivity> first = Host.launch(true);
        launched.add(first);
        assertTrue(Host.until(() -> Host.find(first.get().getSupportFragmentManager(), HomeFragment.class) != null));
        Bundle saved = new Bundle();
        first.saveInstanceState(saved); // as before a rotation
        // setup(saved) creates a new activity and passes it the saved bundle, as a rotation would.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup(saved);
        launched.add(again);
        MainActivity a = again.get();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The restored activity must show HomeFragment and the home title again.
        assertTrue(Host.until(() -> Host.find(a.getSupportFragmentManager(), HomeFragment.class) != null
                && "趣海淘".contentEquals(String.valueOf(toolbar.getTitle()))));
        ShadowToast.reset();
        // The exit hint on back shows that the back handling still reaches the root check after a
        // restore.
        back(a);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.fragment_about, 0);
        // The drawer menu still opens AboutFragment after the restore.
        assertTrue(Host.until(() -> Host.find(a.getSupportFragmentManager(), AboutFragment.class) != null));
    }

    @Test
    public void boundServiceGivesFragmentsTheServersCategories() throws Exception {
        MainActivity a = launch(true);
        List<String> expected = new ArrayList<>();
        // Fetches the category JSON straight from the test server and parses it with Gson. The
        // expected list holds the item menu names in the server's order.
        try (InputStreamReader in = new InputStreamReader(new URL(Host.server().endpoint() + "/o/v1/categorys/2").openStream(), "UTF-8")) {
            for (Category c : new Gson().fromJson(in, Category[].class)) {
                expected.add(c.getItemMenu().getName());
            }
        }
        assertTrue(Host.until(() -> Host.find(a.getSupportFragmentManager(), HomeFragment.class) != null));
        HomeFragment home = Host.find(a.getSupportFragmentManager(), HomeFragment.class);
        List<String> served = new ArrayList<>();
        // The condition clears `served` on each call, so a retry does not append the names twice.
        // A failure in getCategoryList becomes an AssertionError carrying its cause, and the
        // condition holds only once the list is not empty.
        assertTrue(Host.until(() -> {
            served.clear();
            try {
                for (Category c : home.getDataService().getCategoryList()) {
                    served.add(c.getItemMenu().getName());
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return !served.isEmpty();
        }));
        // The fragment must see the same names, in the same order, as the server returned.
        assertEquals(expected, served);
    }

    /**
     * Records the controller for close() and returns its activity.
     */
    private MainActivity launch(boolean guideSeen) throws Exception {
        ActivityController<MainActivity> c = Host.launch(guideSeen);
        launched.add(c);
        return c.get();
    }

    /**
     * Calls onKeyDown directly with a single ACTION_DOWN back event and sends no key up, so only
     * the activity's own key handler runs.
     */
    private static void back(MainActivity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * True only when a fragment with the tag exists, has built its Dialog and that Dialog is
     * showing. A fragment under the tag that is not a DialogFragment makes the cast throw.
     */
    private static boolean showing(MainActivity a, String tag) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return d != null && d.getDialog() != null && d.getDialog().isShowing();
    }
}
