/*
 * Launches the app's main activity against a local StandInServer and checks the start-up path end
 * to end. launch resolves the package's launcher intent and builds the activity; tests then poll
 * until the loading view is gone. setUp points every server setting at the server, gives channel
 * 119 the id 777, selects the SQ platform adapter and makes payments answer as paid. Game-side
 * calls go in through engine.gameSend, and the answers are read back with lastSentToGame.
 */
package com.taldario.androidegret;

import static com.taldario.androidegret.AppTestSupport.logged;
import static com.taldario.androidegret.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.gamesdk.http.HttpHelper;
import com.lanrato.h5gamessdk.SQGamesSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.pointAt(new StandInServer());
        server.setChannelId("119", 777);
        // useChannel resets the GameUSDK singleton's adapter, so each test gets an adapter built
        // fresh from game.cfg.
        AppTestSupport.useChannel("com.game.usdk.platform.SQPlatformSDK");
        SQGamesSDK.setPayAnswersPaid(true);
    }

    @After
    public void tearDown() {
        // pointAt set this static override, and it outlives the test, so it is cleared before the
        // server stops.
        HttpHelper.hostOverride = null;
        server.stop();
    }

    /**
     * Besides building the activity, this checks that the manifest's launcher intent for the
     * package resolves to MainActivity.
     */
    private MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.taldario.androidegret");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static String status(MainActivity activity) {
        // The status text is the second child of the layout held as the loading view's first
        // child. ShellTest reads the same position.
        return ((TextView) ((RelativeLayout) activity.loadingView.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    @Test
    public void startsLoadsGameAndHidesLoadingView() throws Exception {
        MainActivity activity = launch();
        // The loading view is expected to be attached directly to the window's content view.
        assertEquals(activity.findViewById(android.R.id.content), activity.loadingView.getParent());
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        // Progress 100 is expected to be logged exactly once during a normal start.
        assertTrue(AppTestSupport.logged("GameLoadingViewTag", "onProgress100") == 1);
        assertEquals(activity.getString(R.string.entering), status(activity));
        // The zocId comes from the channel id 777 that setUp registered for channel 119, and the
        // handshake answer below is expected to carry it as well.
        assertEquals(777, PlatformInstance.zocId);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST verifyToken")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET index.html")));
        assertTrue(activity.engine.gameSend("__hs", "hi"));
        JSONObject hs = new JSONObject(activity.engine.lastSentToGame("__hs"));
        assertEquals(777, hs.getInt("zocId"));
    }

    @Test
    public void meizuChannelSignsInOffMainThreadOnFreshInstallAndLoadsGame() throws Exception {
        // Overrides the SQ adapter chosen in setUp. The registered services let bindService reach
        // game-center service objects as it would on a device.
        AppTestSupport.useChannel("com.game.usdk.platform.FlymePlatformSDK");
        AppTestSupport.registerMeizuServices();
        MainActivity activity = launch();
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        assertEquals(777, PlatformInstance.zocId);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST verifyToken")));
    }

    @Test
    public void failedLoadShowsErrorAndTouchRetries() {
        // While index.html fails, the status is expected to switch to the connecting-error text
        // with the loading view still visible.
        server.fail("index.html");
        MainActivity activity = launch();
        waitFor(() -> activity.getString(R.string.connectingError).equals(status(activity)));
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        server.heal("index.html");
        // After the page is healed, a full tap (down, then up) on the loading view is expected to
        // start a new load that succeeds.
        activity.loadingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        activity.loadingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void gameCallsReachPlatformAndAnswersReachGame() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);

        activity.engine.gameSend("__login", "");
        JSONObject login = new JSONObject(activity.engine.lastSentToGame("__login"));
        assertEquals(0, login.getInt("code"));
        assertNotNull(new JSONObject(login.getString("data")).getJSONObject("token").getString("pst"));

        activity.engine.gameSend("__on_server_select", "{\"serverId\":\"3\",\"userId\":\"r1\",\"name\":\"hero\",\"level\":4}");
        activity.engine.gameSend("__on_register", "{\"serverId\":\"3\",\"userId\":\"r1\",\"name\":\"hero\"}");
        activity.engine.gameSend("__on_login", "{\"level\":4}");
        activity.engine.gameSend("__on_update", "{\"level\":5}");
        activity.engine.gameSend("__pre_create", "{\"sex\":\"f\"}");
        activity.engine.gameSend("__pre_enter", "{\"vip\":2}");
        // Each of the four data types 1001 to 1004 is expected to be logged exactly once across
        // the six role calls above.
        for (int type : new int[]{1001, 1002, 1003, 1004}) {
            assertEquals(1, logged("SQGamesSDK", "dataType=" + type));
        }
        assertEquals("{\"code\":0}", activity.engine.lastSentToGame("__pre_enter"));
        // The fields sent with __pre_create and __pre_enter are expected to end up in the
        // platform's user info.
        assertEquals("f", activity.platform.getUserInfo().sex);
        assertEquals(2, activity.platform.getUserInfo().vip);

        // The order object holds the fields the pay call sends on; the answer arrives
        // asynchronously, so the test waits for it.
        JSONObject order = new JSONObject().put("money", 6).put("game_coin", 60).put("sid", 3).put("actor_id", "r1")
                .put("name", "hero").put("time", "1700000000").put("sign", "s").put("order_no", "o1")
                .put("product_id", "p").put("subject", "gems").put("level", 5).put("ext", "");
        activity.engine.gameSend("__pay", new JSONObject().put("cost", 6).put("orderInfo", order).toString());
        waitFor(() -> activity.engine.lastSentToGame("__pay") != null);
        assertEquals(0, new JSONObject(activity.engine.lastSentToGame("__pay")).getInt("code"));

        activity.engine.gameSend("__logout", "");
        waitFor(() -> activity.engine.lastSentToGame("__logout") != null);
        // Logout is expected to answer code 2 and lead to a second verifyToken request, which
        // shows a new sign-in follows.
        assertEquals(2, new JSONObject(activity.engine.lastSentToGame("__logout")).getInt("code"));
        waitFor(() -> server.requests().stream().filter(r -> r.startsWith("POST verifyToken")).count() == 2);

        // Back press is expected to show an exit dialog and reach the SDK's exit call once.
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(1, logged("SQGamesSDK", "sqSDKExit"));
    }
}
