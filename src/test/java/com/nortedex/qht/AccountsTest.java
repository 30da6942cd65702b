/*
 * Drives the account screens of MainActivity under Robolectric against the test server reached
 * through Host. Each test opens the login chooser by clicking the navigation drawer's header,
 * walks to mobile login, registration, third-party login or the password link, and checks field
 * errors, toasts and the text the header shows afterwards. setUp launches a fresh activity with
 * the guide already marked as seen, and tearDown closes it. The helpers share the activity field:
 * top() finds the fragment on screen, await() polls until a given fragment type is there and
 * resumed, and click() taps and then runs the main looper for 100 ms. Users that must already
 * exist are created straight on the server, and mobile numbers come from the nano clock so runs do
 * not reuse a registered number.
 */
package com.nortedex.qht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.fragment.FindPasswordFragment;
import com.nortedex.qht.fragment.HomeFragment;
import com.nortedex.qht.fragment.LoginFragment;
import com.nortedex.qht.fragment.LoginUserFragment;
import com.nortedex.qht.fragment.QhtFragment;
import com.nortedex.qht.fragment.RegisterFragment;
import com.nortedex.qht.fragment.common.NavigationFragment;
import com.nortedex.qht.model.AccessToken;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Mobile login, register, Taobao login and find password, from the drawer header. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Reassigned when loginWithMobile relaunches the app, so tearDown closes whichever controller
     * is current.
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
    public void loginWithMobile() throws Exception {
        String mobile = newMobile();
        registerOnServer(mobile, "tester", "secret1");
        // The home tab's first load is done before it is left, so none of its answers comes after the close below.
        HomeFragment home = (HomeFragment) ((QhtFragment) top()).getCurrentFragment().getRootFragment();
        // At least one grid item means the home tab's first request has been answered.
        assertTrue(Host.until(() -> home.getGridRecyclerView() != null && home.getGridRecyclerView().getWrapAdapter().getItemCount() > 0));
        header().performClick();
        click(await(LoginFragment.class), R.id.mobile);
        LoginUserFragment login = await(LoginUserFragment.class);
        // With both fields empty the mobile error shows first; each later tap fills one more field
        // so the next rule's error appears.
        click(login, R.id.login);
        assertEquals("手机号不能为空", field(login, R.id.mobile).getError().toString());
        field(login, R.id.mobile).setText(mobile);
        click(login, R.id.login);
        assertEquals("密码不能为空", field(login, R.id.password).getError().toString());
        field(login, R.id.password).setText("wrong1");
        click(login, R.id.login);
        // A wrong password goes to the server, so the failure toast arrives later and must be
        // polled for.
        assertTrue(Host.until(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast())));
        field(login, R.id.password).setText("secret1");
        click(login, R.id.login);
        await(QhtFragment.class);
        // The header masks the middle of the number: 13012345678 becomes "130****5678/tester", the
        // first three digits, four stars, then the digits from index 7 on.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7) + "/tester", nickname());
        assertEquals(mobile, AccessToken.readAccessToken(activity).getUser().getMobile());

        // With the stored token gone, the header leads to the login chooser again, which
        // await(LoginFragment) below needs.
        activity.deleteFile("AccessToken"); // again, closing the app before the answer comes
        header().performClick();
        click(await(LoginFragment.class), R.id.mobile);
        login = await(LoginUserFragment.class);
        field(login, R.id.mobile).setText(mobile);
        field(login, R.id.password).setText("secret1");
        // Tapped directly instead of through click(), so the looper does not run and the login
        // request is still pending when the activity is destroyed.
        login.getView().findViewById(R.id.login).performClick();
        controller.pause().stop().destroy();
        controller = Host.launch(true);
        activity = controller.get();
        // The relaunched activity must still find a stored token, written by the login sent before
        // the close.
        assertTrue(Host.until(() -> AccessToken.readAccessToken(activity) != null));
    }

    @Test
    public void register() throws Exception {
        // Two numbers from separate nanoTime reads; the first is registered beforehand to trigger
        // the already-registered toast.
        String taken = newMobile();
        String mobile = newMobile();
        registerOnServer(taken, "someone", "secret1");
        header().performClick();
        click(await(LoginFragment.class), R.id.register);
        RegisterFragment register = await(RegisterFragment.class);
        // Each row gives mobile, nickname, password and repeated password, then the field that
        // must carry the error and that error's text; every row refills all four fields, so the
        // rows do not depend on each other.
        Object[][] checks = {
            {"", "", "", "", R.id.mobile, "手机号不能为空"},
            {"1380013800", "", "", "", R.id.mobile, "手机号长度不正确"},
            {"23800138000", "", "", "", R.id.mobile, "手机号码格式不正确"},
            {mobile, "", "", "", R.id.nickname, "昵称不能为空"},
            {mobile, "nick", "", "", R.id.nickname, "昵称长度不能小于5"},
            {mobile, "tester", "", "", R.id.password, "密码不能为空"},
            {mobile, "tester", "secret1", "secret2", R.id.rpassword, "两次输入密码不相同"},
            {mobile, "tester", "short", "short", R.id.password, "密码长度不能小于6"},
        };
        for (Object[] check : checks) {
            // fill also taps the register button after setting the fields.
            fill(register, (String) check[0], (String) check[1], (String) check[2], (String) check[3]);
            assertEquals(check[5], field(register, (Integer) check[4]).getError().toString());
        }
        fill(register, taken, "tester", "secret1", "secret1");
        // The server rejects the taken number, and its answer comes back as a toast.
        assertTrue(Host.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        fill(register, mobile, "tester", "secret1", "secret1");
        // A successful registration returns to QhtFragment with the new user shown in the header.
        await(QhtFragment.class);
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7) + "/tester", nickname());
    }

    @Test
    public void taobaoLogin() throws Exception {
        // A name unique to this run, so the first third-party sign-in below creates a new account.
        String name = "tb" + System.nanoTime();
        header().performClick();
        LoginFragment login = await(LoginFragment.class);
        click(login, R.id.taobao);
        // The third-party button opens an alert dialog; its negative button ends the
        // authorisation, which the app reports with a toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.until(() -> "淘宝账号授权失败".equals(ShadowToast.getTextOfLatestToast())));
        // A new account: existThird says no, registerThird, then login.
        click(login, R.id.taobao);
        signIn(name);
        await(QhtFragment.class);
        assertEquals(name, nickname());
        // The first token is kept so the second login can be shown to issue a different one.
        String first = AccessToken.readAccessToken(activity).getAccessToken();
        // The same account again: existThird says yes, then login.
        header().performClick();
        click(await(LoginFragment.class), R.id.taobao);
        signIn(name);
        // The wait ends only after the in-memory token has changed, so the nickname and stored
        // token checked next come from the second login.
        assertTrue(Host.until(() -> top() instanceof QhtFragment
                && !first.equals(AccessToken.getmAccessToken().getAccessToken())));
        assertEquals(name, nickname());
        assertNotEquals(first, AccessToken.readAccessToken(activity).getAccessToken());
    }

    @Test
    public void findPasswordLink() throws Exception {
        header().performClick();
        click(await(LoginFragment.class), R.id.mobile);
        click(await(LoginUserFragment.class), R.id.find_password);
        await(FindPasswordFragment.class);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar title is set asynchronously after the screen changes, so it is polled.
        assertTrue(Host.until(() -> "找回密码".equals(String.valueOf(toolbar.getTitle()))));
    }

    private void signIn(String name) {
        // Takes the latest alert dialog, which must be the one opened by the third-party button;
        // its view is the name field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Sets all four fields, with empty strings clearing earlier values, then taps register.
     */
    private void fill(RegisterFragment register, String mobile, String nickname, String password, String rpassword) {
        field(register, R.id.mobile).setText(mobile);
        field(register, R.id.nickname).setText(nickname);
        field(register, R.id.password).setText(password);
        field(register, R.id.rpassword).setText(rpassword);
        click(register, R.id.register);
    }

    private android.view.View header() {
        // The first header view of the drawer; clicking it opens the login chooser, and its
        // nickname TextView shows the logged-in user.
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private String nickname() {
        return ((TextView) header().findViewById(R.id.nickname)).getText().toString();
    }

    /** The screen on top: the content fragment, or the top of its navigation stack. */
    private Fragment top() {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // A NavigationFragment keeps its own stack in its child fragment manager.
        if (f instanceof NavigationFragment) {
            f = f.getChildFragmentManager().findFragmentById(R.id.fragment_navigation);
        }
        return f;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T await(Class<T> type) throws InterruptedException {
        // The simple class name becomes the failure message when the wait times out.
        assertTrue(type.getSimpleName(), Host.until(() -> type.isInstance(top()) && top().isResumed()));
        return (T) top();
    }

    /**
     * Taps a view of the fragment by id, then lets queued main-looper work run.
     */
    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        // The next tap comes after a frame has run (ButterKnife ignores taps until then).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static EditText field(Fragment fragment, int id) {
        // The cast requires the id to name an EditText in the fragment's view.
        return (EditText) fragment.getView().findViewById(id);
    }

    private static String newMobile() {
        // The nanoTime value modulo 10^9, zero-padded to nine digits after "13", always gives 11
        // digits; e.g. 12345 gives "13000012345". floorMod keeps the value non-negative.
        return String.format("13%09d", Math.floorMod(System.nanoTime(), 1000000000L));
    }

    /** Registers a user through the shop-API replacement, with the password as its MD5 hex, as the app sends it. */
    private static void registerOnServer(String mobile, String nickname, String password) throws Exception {
        // BigInteger drops leading zero bytes, so %032x pads the hash back to 32 hex digits;
        // signum 1 keeps the value positive.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))));
        // The values go as query parameters of a POST with no body.
        URL url = new URL(Host.server().endpoint() + "/o/v1/user/register?mobile=" + mobile
                + "&nickname=" + nickname + "&password=" + md5);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        // Any status other than 200 fails the test before the UI steps begin.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
