/*
 * Launches MainActivity through Host, with the guide shown or marked as seen, and checks the
 * dialogs at startup: the two-page guide with its dots and start button, the welcome dialog that
 * closes after three seconds, and the update offer driven by the latest version the test server
 * reports. launch() resets the recorded alert dialogs before each launch, so offer() only sees
 * dialogs from that launch, and records each controller so close() can shut them all. close() also
 * sets the server back to version 1 without a forced update, so a later test only sees an offer
 * when it asks for one.
 */
package com.nortedex.qht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The guide on the first launch, the welcome dialog and the update check. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @After
    public void close() throws Exception {
        Host.server().setLatestVersion(1, false);
        for (ActivityController<MainActivity> c : launched) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void guidePagesWithDotsAndClosesOnTapOfLastPage() throws Exception {
        MainActivity a = launch(false);
        DialogFragment guide = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("guideDialog");
        View root = guide.getDialog().getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.pager);
        LinearLayout dots = root.findViewById(R.id.focus_box);
        View start = root.findViewById(R.id.btn_start);
        // Two guide pages, each with a dot; the first dot starts selected and the start button
        // stays hidden until the last page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.point_select, dot(dots, 0));
        assertEquals(R.drawable.point_normal, dot(dots, 1));
        assertFalse(start.isShown());

        // Both pages must be laid out before the pager is moved and its children clicked.
        assertTrue(Host.until(() -> pager.getChildCount() == 2));
        pager.setCurrentItem(1);
        assertEquals(R.drawable.point_normal, dot(dots, 0));
        assertEquals(R.drawable.point_select, dot(dots, 1));
        assertTrue(start.isShown());

        // Child order does not follow page order; the clickable child is taken as the one that
        // closes the guide.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).isClickable()) {
                pager.getChildAt(i).performClick(); // the last page
            }
        }
        assertTrue(Host.until(() -> guide.getDialog() == null));
        // Closing the guide also records in shared preferences that it has been shown.
        assertTrue(SharePreferenceUtil.getInstance(a).isAlreadyShowGuide());
    }

    @Test
    public void welcomeClosesAfterThreeSecondsWithoutNewerVersion() throws Exception {
        // Measured on the wall clock: the welcome must not close before 3000 ms have passed since
        // launch.
        long before = System.currentTimeMillis();
        MainActivity a = launch(true);
        DialogFragment welcome = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("welcomeDialog");
        assertTrue(welcome.getDialog().isShowing());
        assertTrue(Host.until(() -> welcome.getDialog() == null));
        assertTrue(System.currentTimeMillis() - before >= 3000);
        // With the server at version 1 no update alert is shown.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);

        for (boolean close : new boolean[] {false, true}) { // sent to the background, or closed, within the 3 s
            ActivityController<MainActivity> c = Host.launch(true);
            DialogFragment w = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("welcomeDialog");
            long start = SystemClock.uptimeMillis();
            Host.until(() -> SystemClock.uptimeMillis() - start > 1000); // the version answer is in
            // State is saved before stop, as when the app goes to the background; the welcome's
            // timer then fires on a stopped or destroyed activity.
            c.pause().saveInstanceState(new Bundle()).stop();
            if (close) {
                c.destroy();
            }
            Host.until(() -> SystemClock.uptimeMillis() - start > 3500);
            // In the background case the welcome must be gone by 3.5 s; in the closed case the
            // check is only that nothing throws.
            assertTrue(close || !w.isAdded());
            if (!close) {
                c.destroy();
            }
        }
    }

    @Test
    public void updateYesQueuesTheDownloadAndOpensTheFileWhenDone() throws Exception {
        // Version 2 is reported as newer, so the offer appears after launch.
        Host.server().setLatestVersion(2, false);
        MainActivity a = launch(true);
        AlertDialog offer = offer();
        assertEquals("1. 首页改版\n2. 修复已知问题", shadowOf(offer).getMessage().toString());
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric numbers downloads from 0, the system from 1 (the app skips id 0): take 0 first.
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/earlier")));

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowDownloadManager shadowDm = shadowOf(dm);
        // Two requests: the one queued above and the app's, which therefore holds id 1.
        assertTrue(Host.until(() -> shadowDm.getRequestCount() == 2));
        DownloadManager.Request request = shadowDm.getRequest(1);
        assertEquals("https://shop-api.example/download/qht.apk", shadowOf(request).getUri().toString());
        assertEquals("已开始下载更新", ShadowToast.getTextOfLatestToast());

        // Completes the app's download by its id, 1.
        a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        // The app opens the downloaded package with startActivityForResult, using a view intent
        // with the package archive MIME type.
        assertTrue(Host.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult install = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        assertTrue(install.intent.getData().getPath().endsWith("/nortedex/app/nortedex.apk"));
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
    }

    @Test
    public void updateNoClosesAndForcedUpdateHasNoNo() throws Exception {
        Host.server().setLatestVersion(2, false);
        MainActivity a = launch(true);
        AlertDialog offer = offer();
        // Declining closes the offer and the welcome, and queues no download.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        DialogFragment welcome = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("welcomeDialog");
        assertTrue(Host.until(() -> welcome.getDialog() == null && !offer.isShowing()));
        assertEquals(0, shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        // A forced update on a new launch: only the positive button is shown and the dialog cannot
        // be cancelled.
        Host.server().setLatestVersion(2, true);
        launch(true);
        AlertDialog forced = offer();
        // A different dialog object shows that this offer comes from the second launch.
        assertTrue(forced != offer);
        assertTrue(forced.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(forced).isCancelable());
    }

    private MainActivity launch(boolean guideSeen) throws Exception {
        // Cleared before launching, so the latest alert dialog afterwards belongs to this launch.
        ShadowAlertDialog.reset();
        ActivityController<MainActivity> c = Host.launch(guideSeen);
        launched.add(c);
        return c.get();
    }

    private static AlertDialog offer() throws Exception {
        // Polls until an alert dialog exists and is showing.
        assertTrue(Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int dot(LinearLayout dots, int i) {
        // Compares dots by the drawable resource id each image was created from.
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }
}
