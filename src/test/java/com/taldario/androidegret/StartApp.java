package com.taldario.androidegret;

import static com.taldario.androidegret.AppTestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The app's start here (not one of the tests): `mvn -q test -Dtest=StartApp`. Robolectric runs
 * the launcher activity against the stand-in servers, plays the game's part of the handshake and
 * a login, and prints what the app logs and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        // Robolectric's log goes to stdout so the app's log lines show in the console.
        ShadowLog.stream = System.out;
        StandInServer server = AppTestSupport.pointAt(new StandInServer());
        // App id "119" gets channel id 333, which the app fetches while starting.
        server.setChannelId("119", 333);
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            TextView status = (TextView) ((RelativeLayout) activity.loadingView.getChildAt(0)).getChildAt(1);
            System.out.println(">>> loading view: " + status.getText());
            // The loading view hides only after start-up completes. waitFor polls until then.
            waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
            System.out.println(">>> loading view: " + status.getText() + " (hidden)");
            activity.engine.gameSend("__hs", "hello from the game");
            System.out.println(">>> game got __hs: " + activity.engine.lastSentToGame("__hs"));
            activity.engine.gameSend("__login", "");
            // The login answer comes back asynchronously, so wait until the game has received
            // __login.
            waitFor(() -> activity.engine.lastSentToGame("__login") != null);
            System.out.println(">>> game got __login: " + activity.engine.lastSentToGame("__login"));
        } finally {
            server.stop();
        }
    }
}
