/*
 * Tests the drawer's share screen and the trade pages it opens, on an activity launched before
 * each test and destroyed after it. Share sends an ACTION_SEND intent with a fixed subject and
 * text for each of five platform buttons, and back returns to the main tab screen. The cart,
 * orders, add-to-cart and item-detail actions each start a VIEW intent, and page reads its URI. In
 * tradePages, the add-to-cart and detail URIs are checked against the row that was clicked.
 */
package com.nortedex.qht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.fragment.QhtFragment;
import com.nortedex.qht.fragment.ShareFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Share from the drawer, and the trade pages (cart, orders, item detail, add to cart). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Kept so that tearDown can destroy the activity that setUp launched.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        controller = Host.launch(true);
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void shareToEachPlatform() throws Exception {
        drawer(R.id.fragment_share);
        assertTrue(Host.until(() -> top() instanceof ShareFragment && top().isResumed()));
        View screen = top().getView();
        // One pass per platform button. The message in assertNotNull names the button's resource
        // entry, so a failure shows which one started nothing.
        for (int id : new int[] {R.id.wechart, R.id.friend, R.id.qq, R.id.qqzone, R.id.sina}) {
            screen.findViewById(id).performClick();
            // Runs 100 ms of main-looper time so that work posted by the click has run before the
            // started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertNotNull(activity.getResources().getResourceEntryName(id), sent);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("趣海淘", sent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("分享趣海淘应用 http://www.baidu.com", sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Calls onKeyDown directly; the shared screen is left, and the main tab screen is awaited.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Host.until(() -> top() instanceof QhtFragment && !top().isHidden()));
    }

    @Test
    public void tradePages() throws Exception {
        drawer(R.id.fragment_cart);
        assertEquals("/cart", page().getPath());
        drawer(R.id.fragment_order);
        assertEquals("/orders", page().getPath());
        View root = activity.getWindow().getDecorView();
        // The first shown shopping_cart button is taken from the whole window once the order list
        // has filled.
        assertTrue(Host.until(() -> find(root, R.id.shopping_cart) != null));
        View cart = find(root, R.id.shopping_cart);
        View item = cart;
        // Climbs to the direct child of the RecyclerView, which is the row holding the button. The
        // row's title is compared with the title query parameter.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        cart.performClick();
        Uri add = page();
        assertEquals("/cart/add", add.getPath());
        assertEquals(((TextView) item.findViewById(R.id.title)).getText().toString(), add.getQueryParameter("title"));
        item.performClick();
        Uri detail = page();
        assertEquals("/item", detail.getPath());
        // The add-to-cart page and the item page must name the same open_iid.
        assertEquals(add.getQueryParameter("open_iid"), detail.getQueryParameter("open_iid"));
    }

    /** The page the trade stand-in opened: a VIEW intent. */
    private Uri page() {
        // Takes the next started activity off the queue, so each call reads the intent of the
        // latest action.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    /**
     * Opens the drawer, fires the menu item, then idles the looper so the transaction it starts
     * has run.
     */
    private void drawer(int item) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Host.idle();
    }

    private Fragment top() {
        // The fragment now in the content container, which is the screen in view.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static View find(View view, int id) {
        // Depth-first and pre-order: returns the first shown view with the id, or null.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
