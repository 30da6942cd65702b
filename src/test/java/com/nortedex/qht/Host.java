package com.nortedex.qht;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.model.AccessToken;
import com.nortedex.qht.service.DataService;
import com.nortedex.qht.util.SharePreferenceUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import shopapi.ShopApiServer;

/** The host's part for runs and tests: the shop-API replacement, the DataService binding, the main looper. */
public final class Host {
    private static ShopApiServer server;

    private Host() {
    }

    /** Starts the replacement once per JVM and points the app at it. */
    public static synchronized ShopApiServer server() throws Exception {
        if (server == null) {
            server = ShopApiServer.start();
        }
        System.setProperty("qht.endpoint", server.endpoint());
        return server;
    }

    /** Launches MainActivity as the system would, with DataService bound; guideSeen skips the first-launch guide. */
    public static ActivityController<MainActivity> launch(boolean guideSeen) throws Exception {
        server();
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.getInstance(app).setAlreadyShowGuide(guideSeen);
        DataService service = Robolectric.buildService(DataService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DataService.class), service.onBind(new Intent(app, DataService.class)));
        // Animation frames follow the clock that until() advances, as on a device, and not all at once.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Static state starts anew with each process on a device, but lives on across tests in one JVM: a new
     * default EventBus (no activity of an earlier test hears this one's events), no cached login (it is
     * read again from its file), and ButterKnife's click gate open again (its re-opening task was dropped
     * with the earlier test's looper).
     */
    private static void freshProcess() throws Exception {
        AccessToken.setmAccessToken(null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Runs the main looper, its clock following real time, until the condition holds or the deadline passes. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The first shown fragment of the type, searched through the child fragment managers. */
    public static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded() || f.isHidden()) {
                continue;
            }
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
