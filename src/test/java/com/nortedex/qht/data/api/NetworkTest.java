/*
 * Checks the headers that the REST adapter built by ApiServiceModule puts on each request, and
 * checks the 401 handling of NetRequest. The first test points the qht.endpoint system property at
 * a local recording HttpServer, makes three calls through Probe and checks the recorded headers in
 * the order they arrived. The second launches MainActivity, sends a login the server rejects, and
 * expects the login screen to open instead of the error callback. The static access token is
 * cleared before each test.
 */
package com.nortedex.qht.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.nortedex.qht.Host;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.data.request.NetRequest;
import com.nortedex.qht.data.request.OnNetRequestListener;
import com.nortedex.qht.fragment.LoginFragment;
import com.nortedex.qht.fragment.common.NavigationFragment;
import com.nortedex.qht.model.AccessToken;
import com.nortedex.qht.util.MD5;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import retrofit.Authorization;
import retrofit.client.Response;
import retrofit.http.GET;

/** The headers of every request, the Authorization header and a 401 answer. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    public interface Probe {
        @Authorization(false)
        @GET("/open")
        Response open();

        @GET("/closed")
        Response closed();
    }

    @Before
    public void loggedOut() {
        AccessToken.setmAccessToken(null); // the token cache is static: other classes may have logged in
    }

    @Test
    public void requestsCarryHeadersAndAuthorizationWhenTheMethodNeedsIt() throws Exception {
        // The server's handler thread adds to this list while the test thread reads it, which is
        // why a copy-on-write list is used.
        List<Headers> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Records the headers, then answers 204 with a length of -1, which sends no body at all,
        // and closes the exchange.
        recorder.createContext("/", ex -> {
            seen.add(ex.getRequestHeaders());
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        recorder.start();
        // The previous endpoint is kept so that the finally block can put it back.
        String endpoint = System.getProperty("qht.endpoint");
        try {
            System.setProperty("qht.endpoint", "http://127.0.0.1:" + recorder.getAddress().getPort());
            // The adapter is built after the property is set, so its requests go to the recorder.
            Probe probe = new ApiServiceModule().provideRestAdapter(RuntimeEnvironment.getApplication()).create(Probe.class);

            probe.closed(); // no token: the failure hook runs and no Authorization goes out
            // The failure hook is expected to log this exact message under the "qht" tag.
            assertTrue(ShadowLog.getLogsForTag("qht").stream().anyMatch(l -> l.msg.equals("method need authorization")));
            AccessToken token = new AccessToken();
            token.setTokenType("Bearer");
            token.setAccessToken("t0k3n");
            // The header is expected to be the token type and the token joined by one space,
            // "Bearer t0k3n".
            AccessToken.setmAccessToken(token);
            probe.closed();
            probe.open();
        } finally {
            recorder.stop(0);
            if (endpoint != null) {
                System.setProperty("qht.endpoint", endpoint);
            }
        }
        // All three calls reach the server, including the first one made without a token, so the
        // failure hook does not stop the request.
        assertEquals(3, seen.size());
        for (Headers h : seen) {
            // Every request, open or closed, carries platform and versionCode set to "1".
            assertEquals("1", h.getFirst("platform"));
            assertEquals("1", h.getFirst("versionCode"));
        }
        // The order of the recorded headers matches the call order: closed without a token, closed
        // with the token, then open.
        assertNull(seen.get(0).getFirst("Authorization"));
        assertEquals("Bearer t0k3n", seen.get(1).getFirst("Authorization"));
        assertNull(seen.get(2).getFirst("Authorization"));
    }

    @Test
    public void unauthorizedAnswerOnNetRequestOpensLogin() throws Exception {
        ActivityController<MainActivity> c = Host.launch(true);
        MainActivity a = c.get();
        // One-element arrays let the anonymous listener set flags that the lambdas below read.
        boolean[] error = {false}, finished = {false};
        LoginRequest request = new LoginRequest();
        request.initRequest(a, new OnNetRequestListener<AccessToken>() {
            public void onSuccess(AccessToken token) { }
            public void onError(String msg) { error[0] = true; }
            public void onCancel() { }
            public void onFinish() { finished[0] = true; }
        });
        // The number is "139" followed by nanoTime modulo 100000000, with no zero padding. For
        // example, 123456789012 gives "13956789012", and a remainder of 4567 gives only "1394567".
        // This keeps the account unlikely to exist on the server.
        request.login("139" + System.nanoTime() % 100000000L, "wrong");
        // onFinish must run and the login screen must open. onError must not run, so the 401 is
        // handled as a sign-in prompt.
        assertTrue(Host.until(() -> finished[0] && loginShown(a)));
        assertFalse(error[0]);
        // This class has no @After, so the test destroys its own controller.
        c.pause().stop().destroy();
    }

    /** The password grant through the app's NetRequest; the server answers 401 for unknown credentials. */
    static class LoginRequest extends NetRequest<AccessToken> {
        /**
         * Sends the password grant through the request's own mCallback, so NetRequest's answer
         * handling applies. The password is hashed with MD5.compile before it is sent.
         */
        void login(String mobile, String password) {
            apiService.login("mobile", "mobile", "password", "read write", mobile, MD5.compile(password), mCallback);
        }
    }

    /**
     * True when a visible NavigationFragment with a view has LoginFragment at the top of its
     * stack.
     */
    private static boolean loginShown(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavigationFragment && !f.isHidden() && f.getView() != null
                    && ((NavigationFragment) f).getLastFragment() instanceof LoginFragment) {
                return true;
            }
        }
        return false;
    }
}
