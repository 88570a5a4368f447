/*
 * Runs GameActivity under Robolectric with StubAdServer as the proxy, then prints the URL loaded
 * by the ad dialog's WebView, or a note that no dialog appeared. The place comes from the place
 * system property, defaulting to 1, and is passed in as an intent extra.
 */
package com.weltavel.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import adserver.StubAdServer;

import com.weltavel.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs GameActivity under Robolectric against the stand-in ad server and prints what the game sees:
 * mvn -q test -Dtest=GameExample [-Dplace=N]
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        StubAdServer server = new StubAdServer();
        server.useAsProxy();
        try {
            Intent intent = new Intent().putExtra("place", Integer.getInteger("place", 1));
            Robolectric.buildActivity(GameActivity.class, intent).setup();
            // Polls up to 500 times at 20 ms each, about ten seconds, running main-thread work
            // until a dialog exists.
            for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            WebView web = dialog == null ? null : (WebView) dialog.findViewById(R.id.wb_dialog);
            System.out.println("ad dialog WebView URL: " + (web == null ? "(no dialog)" : shadowOf(web).getLastLoadedUrl()));
        } finally {
            // Stopping in finally frees the ports even when the run throws.
            server.stop();
        }
    }
}
