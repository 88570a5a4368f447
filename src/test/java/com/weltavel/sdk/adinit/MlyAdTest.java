/*
 * Drives MlyAd.init and MlyAd.getDeviceId under Robolectric against StubAdServer, which each test
 * starts and routes the JVM's proxies through, with a plain activity standing in for the game. The
 * init helper stores the token in the share_data preferences, calls init, then pumps the main
 * looper so the callback posted from the request thread can run. Each test then checks the
 * callback text and whether an ad dialog appeared. Tests that stop the server first make requests
 * fail at the network level.
 */
package com.weltavel.sdk.adinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import adserver.StubAdServer;

import com.weltavel.sdk.R;
import com.weltavel.sdk.listener.MlyADCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MlyAdTest {

    private StubAdServer server;
    private Activity game;
    /**
     * Null until a callback runs; the polling loop stops as soon as it is set.
     */
    private String result;

    @Before
    public void setUp() throws Exception {
        server = new StubAdServer();
        // Must come before any request, so the SDK's requests reach this server and not the
        // network.
        server.useAsProxy();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Calls MlyAd.init as the game does and runs the main looper until the callback answers or time runs out
    private void init(String token, int place, long millis) throws InterruptedException {
        if (token != null) {
            // commit writes synchronously, so the token is in place before init reads it.
            game.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        }
        MlyAd.init(game, place, new MlyADCallback() {
            @Override
            public void onSuccess(String message) {
                result = "onSuccess " + message;
            }

            @Override
            public void onFail(String message) {
                result = "onFail " + message;
            }
        });
        // Sleeping gives the request thread time; idle then runs what it posted with
        // runOnUiThread. Example: 500 ms allows about 25 rounds.
        for (long end = System.currentTimeMillis() + millis; result == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initShowsTheAdOfThePlaceAndTheButtonClosesIt() throws Exception {
        init("player-token", 2, 10000);
        // Success text starts with 成功, then status 201 and the JSON; passing result as the message
        // shows what came back if this fails.
        assertTrue(result, result.startsWith("onSuccess 成功201{"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView web = (WebView) dialog.findViewById(R.id.wb_dialog);
        // The dialog's WebView must load exactly the URL the server gave for place 2.
        assertEquals(server.adUrl(2), shadowOf(web).getLastLoadedUrl());
        dialog.findViewById(R.id.imgBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("the token went over TLS only", 0, server.tokensSentInClear());
    }

    @Test
    public void adWithoutAPageFails() throws Exception {
        init("player-token", 4, 10000);
        // Place 4 gets status 201 with an empty URL list, so init fails with that status and shows
        // no dialog.
        assertEquals("onFail 失败201", result);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutTokenNothingHappens() throws Exception {
        // With no token, no callback arrives within half a second, so result stays null.
        init(null, 1, 500);
        assertNull(result);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void placeNotServedFails() throws Exception {
        init("player-token", 7, 10000);
        // Place 7 is outside the places the server serves, so its 404 reaches onFail.
        assertEquals("onFail 失败404", result);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedRequestFailsWithTheExceptionText() throws Exception {
        // Stopping first closes the ports, so the connection fails and the exception's text
        // reaches onFail.
        server.stop();
        init("player-token", 1, 10000);
        assertTrue(result, result.matches("onFail java\\.net\\.\\w+Exception.*"));
    }

    @Test
    public void getDeviceIdReturnsTheIdTheNetworkIssued() {
        String id = MlyAd.getDeviceId();
        assertFalse(id.isEmpty());
        // Each device id request gets a fresh UUID, so equality shows that this value came from
        // the request just made.
        assertEquals(server.lastDeviceId(), id);
    }

    @Test
    public void getDeviceIdIsEmptyWhenTheRequestFails() {
        server.stop();
        // With the server down, the blocking get returns an empty string, and the test expects
        // that string back.
        assertEquals("", MlyAd.getDeviceId());
    }
}
