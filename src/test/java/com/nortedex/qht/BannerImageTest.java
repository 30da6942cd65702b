/*
 * Checks the home banner carousel, the banner's page transformers, NetworkImageView's placeholder
 * and loaded pictures, and pull-to-refresh lists with no content. Time is driven on the main
 * looper: idle() advances it by a set amount, so the carousel's period can be checked to the
 * millisecond, while Host.until polls for work from the test server. Colours are read from the
 * centre pixel of a drawable's bitmap: the focused banner dot is the one clearly redder than
 * green, and the image placeholder is the opaque grey 0xFFCCCCCC.
 */
package com.nortedex.qht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nortedex.qht.Adapter.ProductAdapter;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.fragment.HomeFragment;
import com.nortedex.qht.view.NetworkImageView;
import com.nortedex.qht.view.PTRGridRecyclerView;
import com.nortedex.qht.view.PTRHomeRecyclerView;
import com.nortedex.qht.view.PTRListRecyclerView;
import com.nortedex.qht.view.banner.CBPageAdapter;
import com.nortedex.qht.view.banner.ConvenientBannerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The banner carousel and the product images. */
@RunWith(RobolectricTestRunner.class)
public class BannerImageTest {

    @Test
    public void carouselTurnsEveryThreeSecondsWhileResumed() throws Exception {
        ActivityController<MainActivity> controller = Host.launch(true);
        MainActivity activity = controller.get();
        // A non-null page adapter means the banner data from the server has been set.
        assertTrue(Host.until(() -> home(activity) != null && home(activity).getBannerView().getPageAdapter() != null));
        ConvenientBannerView banner = home(activity).getBannerView();
        // Child 0 of the banner is the pager and child 1 the row of dots that focusedDot reads.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        int start = pager.getCurrentItem();
        assertEquals(0, focusedDot(banner));

        // While paused the banner does not turn: 10 s pass without a page change.
        controller.pause();
        idle(10000);
        assertEquals(start, pager.getCurrentItem());
        controller.resume();
        // Resuming restarts the 3000 ms period: after 2990 ms nothing has turned, after 20 more
        // (3010 ms) it has turned exactly once.
        idle(2990);
        assertEquals(start, pager.getCurrentItem());
        idle(20);
        assertEquals(start + 1, pager.getCurrentItem());
        assertEquals(1, focusedDot(banner));
        // The dots count from 0 whatever the pager's item number, so after two turns the third dot
        // is focused.
        idle(3000);
        assertEquals(2, focusedDot(banner));

        // The tap reports the banner turned to: the third one opens its category.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (position.getInt(pager.getChildAt(i).getLayoutParams()) == pager.getCurrentItem()) {
                pager.getChildAt(i).performClick();
            }
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The category screen sets the toolbar title once it opens, so it is polled.
        assertTrue(Host.until(() -> "九块九包邮".equals(String.valueOf(toolbar.getTitle()))));
    }

    @Test
    public void eachTransformerAppliesItsEffect() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConvenientBannerView<String> banner = new ConvenientBannerView<>(activity, true);
        activity.setContentView(banner, new ViewGroup.LayoutParams(300, 120));
        // The holder creates a TextView per page and fills it with that page's string.
        banner.setPages(() -> new CBPageAdapter.Holder<String>() {
            TextView page;

            @Override
            public View createView(Context context) {
                return page = new TextView(context);
            }

            @Override
            public void UpdateUI(Context context, int position, String data) {
                page.setText(data);
            }
        }, Arrays.asList("a", "b", "c"));
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager must be laid out at 300 px wide with all three pages before fake drags can
        // move them.
        assertTrue(Host.until(() -> pager.getChildCount() == 3 && pager.getWidth() == 300));
        // ViewPager keeps its transformer in a private field, read here to check which class
        // setPageTransformer installed.
        Field field = ViewPager.class.getDeclaredField("mPageTransformer");
        field.setAccessible(true);
        String plain = null;
        // The first constant's page properties become the baseline; each later constant must
        // install a class with its own name and give different properties.
        for (ConvenientBannerView.Transformer transformer : ConvenientBannerView.Transformer.values()) {
            banner.setPageTransformer(transformer);
            pager.beginFakeDrag();
            // A 100 px leftward drag, a third of the width, leaves the pages at fractional
            // positions for the transformer.
            pager.fakeDragBy(-100);
            StringBuilder pages = new StringBuilder();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // Seven properties per page: three rotations, two scales, the x translation and
                // the alpha.
                pages.append(Arrays.asList(page.getRotation(), page.getRotationX(), page.getRotationY(),
                        page.getScaleX(), page.getScaleY(), page.getTranslationX(), page.getAlpha()));
            }
            pager.endFakeDrag();
            // Jumps without animation back to the middle item so every transformer starts from the
            // same layout.
            pager.setCurrentItem(pager.getAdapter().getCount() / 2, false);
            if (plain == null) {
                plain = pages.toString();
            } else {
                assertEquals(transformer.name(), field.get(pager).getClass().getSimpleName());
                assertNotEquals(transformer.name(), plain, pages.toString());
            }
        }
    }

    @Test
    public void networkImageShowsPlaceholderThenPicture() throws Exception {
        // Images are served at the server endpoint with "/rest" replaced by "/images/".
        String images = Host.server().endpoint().replace("/rest", "/images/");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkImageView image = new NetworkImageView(activity);
        activity.setContentView(image, new ViewGroup.LayoutParams(120, 120));

        // The nanoTime query makes the URL new each run, so the picture must really be downloaded.
        image.setImageUrl(images + "product_green.png?" + System.nanoTime(), NetworkImageView.ImageType.SMALL_IMG);
        // The placeholder is set at once, before the download finishes.
        Drawable loading = image.getDrawable();
        assertEquals(0xFFCCCCCC, pixel(loading));
        assertTrue(Host.until(() -> image.getDrawable() != loading));
        int picture = pixel(image.getDrawable());
        // The green picture must have a green channel more than 40 above its red channel; the hex
        // colour is the failure message.
        assertTrue(Integer.toHexString(picture), Color.green(picture) > Color.red(picture) + 40);

        // For a missing file the drawable is replaced once loading ends, but with the same grey.
        image.setImageUrl(images + "missing.png", NetworkImageView.ImageType.SMALL_IMG);
        Drawable loadingAgain = image.getDrawable();
        assertEquals(0xFFCCCCCC, pixel(loadingAgain));
        assertTrue(Host.until(() -> image.getDrawable() != loadingAgain));
        assertEquals(0xFFCCCCCC, pixel(image.getDrawable()));

        // Rebound with no URL while the earlier picture still loads, the view stays blank.
        String url = images + "product_red.png?" + System.nanoTime();
        image.setImageUrl(url, NetworkImageView.ImageType.SMALL_IMG);
        image.setImageUrl("", NetworkImageView.ImageType.SMALL_IMG);
        // A second view loads the same URL, marking when that download has finished; the first
        // view, rebound to an empty URL, must then hold a drawable with no bitmap.
        NetworkImageView other = new NetworkImageView(activity);
        other.setImageUrl(url, NetworkImageView.ImageType.SMALL_IMG);
        Drawable otherLoading = other.getDrawable();
        assertTrue(Host.until(() -> other.getDrawable() != otherLoading));
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    /** A pull up on a list with nothing laid out, before and after its (empty) adapter is set. */
    @Test
    public void emptyListsTakeAPullUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One of each pull-to-refresh list kind, none attached to a window, so nothing is laid
        // out.
        for (PullToRefreshBase<? extends RecyclerView> list : Arrays.asList(new PTRGridRecyclerView(activity),
                new PTRListRecyclerView(activity), new PTRHomeRecyclerView(activity))) {
            // BOTH lets a pull start from either end.
            list.setMode(PullToRefreshBase.Mode.BOTH);
            for (int i = 0; i < 2; i++) {
                long t = SystemClock.uptimeMillis();
                // Down at y 500 then a move to y 100 is a 400 px upward drag, which the list must
                // intercept as a pull up.
                list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 500, 0));
                assertTrue(list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 100, 0)));
                list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 100, 0));
                // The second pass repeats the gesture with an empty adapter set.
                list.getRefreshableView().setAdapter(new ProductAdapter(new ArrayList<>()));
            }
        }
    }

    private static HomeFragment home(MainActivity activity) {
        // Null until a HomeFragment is in the activity's fragment manager.
        return Host.find(activity.getSupportFragmentManager(), HomeFragment.class);
    }

    private static void idle(long millis) {
        // Advances the main looper clock by the given time, running tasks due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The position of the red (focused) dot under the banner. */
    private static int focusedDot(ConvenientBannerView banner) {
        // Asserts that at most one dot is red, a red channel more than 60 above green, and returns
        // -1 when none is.
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        int focused = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            int color = pixel(((ImageView) dots.getChildAt(i)).getDrawable());
            if (Color.red(color) > Color.green(color) + 60) {
                assertEquals(-1, focused);
                focused = i;
            }
        }
        return focused;
    }

    private static int pixel(Drawable drawable) {
        // The cast requires a bitmap drawable; the centre pixel stands for the whole image.
        android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
