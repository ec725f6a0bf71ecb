/*
 * Tests that drive PlatformInstance through the SQPlatformSDK channel against a StandInServer,
 * covering start-up, channel id, sign-in, logout, account switch, pay, role reports, features,
 * lifecycle and exit. Every callback answer is recorded into seen as tag, code, colon and data.
 * The tests then wait on that list, on the server's request log, on toasts or on log lines. setUp
 * gives the server channel id 4321 for app "119" before any beforeInit asks for it. Most tests
 * begin with startUp, which waits for beforeInit's "before0:null".
 */
package com.taldario.androidegret;

import static com.taldario.androidegret.AppTestSupport.logged;
import static com.taldario.androidegret.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.game.usdk.GameUSDK;
import com.meizu.gamesdk.http.HttpHelper;
import com.lanrato.h5gamessdk.GameSDKApplication;
import com.lanrato.h5gamessdk.SQGamesSDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Wan37ChannelTest {
    private StandInServer server;
    private FragmentActivity activity;
    private EgretNativeAndroid engine;
    private PlatformInstance platform;
    /**
     * Entries keep callback order, which the login test relies on when it reads the answer at
     * index 1.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.pointAt(new StandInServer());
        // The id every test expects back in PlatformInstance.zocId and in the shared-preferences
        // cache.
        server.setChannelId("119", 4321);
        AppTestSupport.useChannel("com.game.usdk.platform.SQPlatformSDK");
        // Reset each run because pay test flips it to true; until then the channel's pay answers
        // unpaid.
        SQGamesSDK.setPayAnswersPaid(false);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        engine = new EgretNativeAndroid(activity);
        platform = new PlatformInstance();
        platform.setGameEngine(engine);
        platform.onCreate(activity, null);
    }

    @After
    public void tearDown() {
        // Static, so it is cleared here rather than carried into later tests.
        HttpHelper.hostOverride = null;
        server.stop();
    }

    /**
     * For example, tag "pay" answering 0 with "" records "pay0:", while null data records
     * "pay0:null" through string concatenation.
     */
    private SDKCallback<String> recorder(String tag) {
        return (code, data) -> seen.add(tag + code + ":" + data);
    }

    /**
     * Matches a space followed by the path anywhere in a request line, so "getChannelId" counts
     * every channel-id request whatever its query.
     */
    private long requests(String path) {
        return server.requests().stream().filter(r -> r.contains(" " + path)).count();
    }

    private void startUp() {
        platform.beforeInit(activity, recorder("before"));
        // Blocks until beforeInit answers code 0 with null data.
        waitFor(() -> seen.contains("before0:null"));
    }

    @Test
    public void startUpInitsFetchesChannelIdSignsInAndCachesTheId() {
        startUp();
        assertEquals(4321, PlatformInstance.zocId);
        assertEquals(1, requests("getChannelId/119/37wan/?appid=119&p=com.taldario.androidegret"));
        assertEquals(1, requests("verifyToken"));
        assertTrue(requests("report") >= 2);
        // The id is cached under the app id and package name, which is why the second instance
        // below sends no new request.
        assertEquals(4321, activity.getSharedPreferences("getChannelId", 0)
                .getInt("channelId:119:com.taldario.androidegret", 0));

        PlatformInstance again = new PlatformInstance();
        again.setGameEngine(engine);
        again.onCreate(activity, null);
        again.beforeInit(activity, recorder("again"));
        waitFor(() -> seen.contains("again0:null"));
        // Still one request in total: the second beforeInit answers from the cache.
        assertEquals(1, requests("getChannelId"));
    }

    @Test
    public void channelIdErrorStillSignsInFailedAskRetriesAndSecondActivityAsksToRestart() {
        server.fail("getChannelId");
        platform.beforeInit(activity, recorder("error"));
        // A failing channel-id request still answers beforeInit with 0 and shows the empty-id
        // toast.
        waitFor(() -> seen.contains("error0:null"));
        assertEquals("游戏channelId为空", ShadowToast.getTextOfLatestToast());
        server.heal("getChannelId");

        // Port 1 on loopback refuses connections, so this ask ends in the network-error toast.
        PlatformInstance.loadChannelUrl = "http://127.0.0.1:1/getChannelId/?appid=";
        platform.beforeInit(activity, recorder("before"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("网络错误"));
        PlatformInstance.loadChannelUrl = server.url() + "getChannelId/119/37wan/?appid=";
        // The working URL is restored before the clock moves, so the pending retry reaches the
        // server and beforeInit answers 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        waitFor(() -> seen.contains("before0:null"));
        assertEquals(4321, PlatformInstance.zocId);

        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        platform.onCreate(second, null);
        platform.beforeInit(second, recorder("second"));
        // beforeInit on an activity other than the one it started with shows the restart dialog.
        assertEquals("需要重新启动游戏", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    @Test
    public void loginAnswersTokenOrSignsInAndShowsFailure() throws Exception {
        startUp();
        platform.login(activity, recorder("login"));
        // Index 0 is startUp's "before0:null"; reading index 1 with no wait means login answers at
        // once when a token is held.
        JSONObject answer = new JSONObject(seen.get(1).substring("login0:".length()));
        assertEquals(0, answer.getInt("code"));
        JSONObject token = answer.getJSONObject("token");
        assertFalse(token.getString("pst").isEmpty());
        assertEquals("119", token.getString("appid"));
        assertEquals("1", token.getString("clientId"));

        platform.logout(activity, recorder("logout"));
        waitFor(() -> seen.contains("logout2:null"));
        server.fail("verifyToken");
        waitFor(() -> requests("verifyToken") == 2); // the sign-in 2.5 s after the logout fails
        platform.login(activity, recorder("login"));
        waitFor(() -> requests("verifyToken") == 3 && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("bad answer"));
        // The failed sign-in shows a toast but never calls the second login's callback, so only
        // the first answer is recorded.
        assertEquals(1, seen.stream().filter(s -> s.startsWith("login")).count());
    }

    @Test
    public void logoutAnswersTwoThenSignsInAgain() {
        startUp();
        platform.logout(activity, recorder("logout"));
        waitFor(() -> seen.contains("logout2:null"));
        assertEquals("登出成功，再次点击登录将弹出登录界面", ShadowToast.getTextOfLatestToast());
        waitFor(() -> requests("verifyToken") == 2);
        // Logout triggers a fresh sign-in, which sends a second verifyToken and answers beforeInit
        // again.
        waitFor(() -> seen.stream().filter(s -> s.startsWith("before0")).count() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the fallback answer
        // Even after the fallback time, logout has answered exactly once.
        assertEquals(1, seen.stream().filter(s -> s.equals("logout2:null")).count());
        platform.login(activity, recorder("login"));
        // After the re-sign-in, login answers 0 at once, as the last entry.
        assertTrue(seen.get(seen.size() - 1).startsWith("login0:"));
    }

    @Test
    public void accountSwitchReachesGameAndNextSignInGoesThere() {
        startUp();
        GameUSDK.getInstance().performFeature(4);
        AlertDialog center = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the account switch posts work to the main looper, so it is idled before the
        // log is counted.
        center.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("EgretNativeAndroid", "to game __switch_user"));
        platform.login(activity, recorder("login"));
        waitFor(() -> logged("EgretNativeAndroid", "to game __switch_user") == 2);
        // The switch goes to the game, yet beforeInit is not answered a second time.
        assertEquals(1, seen.stream().filter(s -> s.startsWith("before")).count());
    }

    private PayInfo payInfo() throws Exception {
        PayInfo info = new PayInfo();
        info.cost = 6;
        info.itemName = "gems";
        info.id = "cp-1";
        // The pay test expects serverId 3 from sid, cpOrderId "cp-1", and productName "60 gems"
        // from subject rather than itemName "gems".
        info.orderInfo = new JSONObject().put("money", 6).put("game_coin", 600).put("sid", 3).put("actor_id", "r9")
                .put("name", "hero").put("time", "1700000000").put("sign", "s1").put("order_no", "cp-1")
                .put("product_id", "p60").put("subject", "60 gems").put("level", 12).put("ext", "x");
        return info;
    }

    @Test
    public void payReachesChannelAndOnlyPaidAnswers() throws Exception {
        startUp();
        platform.pay(activity, payInfo(), recorder("pay"));
        // An unpaid answer only shows this toast; no pay callback follows.
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        String order = server.requests().stream().filter(r -> r.startsWith("POST order")).findFirst().get();
        // The recorded line starts "POST order" and its JSON body begins at the first brace.
        JSONObject sent = new JSONObject(order.substring(order.indexOf('{')));
        assertEquals(6, sent.getInt("realPayMoney"));
        assertEquals(100, sent.getInt("radio"));
        assertEquals(3, sent.getInt("serverId"));
        assertEquals("cp-1", sent.getString("cpOrderId"));
        assertEquals("60 gems", sent.getString("productName"));
        assertFalse(seen.stream().anyMatch(s -> s.startsWith("pay")));

        SQGamesSDK.setPayAnswersPaid(true);
        platform.pay(activity, payInfo(), recorder("pay"));
        // Once the channel reports paid, pay answers code 0 with empty data.
        waitFor(() -> seen.contains("pay0:"));
    }

    @Test
    public void roleReportsReachChannelWithTheirTypes() {
        startUp();
        UserInfo role = new UserInfo();
        role.serverId = "3";
        role.userId = "r9";
        role.name = "hero";
        role.level = 5;
        platform.onServerSelect(activity, role);
        platform.onRegister(activity, role);
        platform.onLogin(activity, role);
        platform.onUpdate(activity, role);
        role.level = 6;
        platform.onUpdate(activity, role);
        for (int type : new int[]{1001, 1002, 1003, 1004}) {
            // Four data types, each logged exactly once across the five reports.
            assertEquals(1, logged("SQGamesSDK", "dataType=" + type));
        }
        // The level-6 text is counted once, so only the second update carries the raised level.
        assertEquals(1, logged("SQGamesSDK", "roleLevel=6"));
    }

    @Test
    public void featuresExitLifecycleAndApplicationReachSdk() {
        startUp();
        platform.openForum("");
        assertEquals("https://forum.game.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        platform.openGift("");
        assertEquals("https://gift.game.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        platform.bindPhone("");
        assertEquals(1, logged("SQGamesSDK", "sqBindPhone"));
        // bindPhone goes only to the SDK log and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        platform.onStart(activity);
        platform.onResume(activity);
        platform.onPause(activity);
        platform.onStop(activity);
        platform.onRestart(activity);
        platform.onNewIntent(new Intent());
        platform.onActivityResult(activity, 1, 2, null);
        platform.onRequestPermissionsResult(activity, 3, new String[0], new int[0]);
        platform.onDestroy(activity);
        for (String call : new String[]{"onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onActivityResult 1 2", "onRequestPermissionsResult 3", "onDestroy"}) {
            // onActivityResult and onRequestPermissionsResult are matched with their codes, so the
            // arguments must be forwarded too.
            assertEquals(call, 1, logged("SQGamesSDK", call));
        }

        platform.beforeExit(activity, recorder("exit"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button keeps the activity running.
        assertFalse(activity.isFinishing());
        platform.beforeExit(activity, recorder("exit"));
        // The positive click is expected to reach exit exactly once, after which the activity is
        // finishing.
        assertEquals(1, AppTestSupport.runStoppingExit(() -> {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertTrue(activity.isFinishing());
        // Neither outcome answers beforeExit's callback.
        assertTrue(seen.stream().noneMatch(s -> s.startsWith("exit")));

        // The SDK's application holder must hold Robolectric's application.
        assertEquals(RuntimeEnvironment.getApplication(), GameSDKApplication.getApplication());
    }
}
