/*
 * Exercises the FlymePlatformSDK channel through GameUSDK under Robolectric, against a local HTTP
 * server and the account and game bar services that AppTestSupport registers. setUp passes a fresh
 * server to AppTestSupport.pointAt, picks the channel, clears the stored account, installs a
 * switch-account listener and calls onCreate. tearDown stops the server and clears
 * HttpHelper.hostOverride. Listeners append short tags to seen, and tests check that list, the
 * server's recorded requests and counts of log lines from AppTestSupport.logged. They use waitFor
 * on conditions over all three. Shared helpers run init, login, pay and role reports in a fixed
 * form.
 */
package com.game.usdk.platform;

import static com.taldario.androidegret.AppTestSupport.logged;
import static com.taldario.androidegret.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.meizu.gamecenter.service.AccountAuthService;
import com.meizu.gamecenter.service.GameBarService;
import com.meizu.gamesdk.http.HttpHelper;
import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzGetAuthInfoListener;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;
import com.meizu.gamesdk.platform.PlatformManager;
import com.taldario.androidegret.AppTestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.LongSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FlymeChannelTest {
    private StandInServer server;
    private FragmentActivity activity;
    private AccountAuthService account;
    private GameBarService bar;
    private Properties config;
    /**
     * Ordered record of listener outcomes such as "init", "login:<token>" or "payFail2:<msg>";
     * tests compare exact lists, so they clear it between phases.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.pointAt(new StandInServer());
        config = AppTestSupport.useChannel("com.game.usdk.platform.FlymePlatformSDK");
        // The casts fix the array's layout: index 0 is the account service and index 1 the game
        // bar service.
        Object[] services = AppTestSupport.registerMeizuServices();
        account = (AccountAuthService) services[0];
        bar = (GameBarService) services[1];
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Clearing the account info makes each test start signed out.
        PlatformManager.getInstance().setAccountInfo(null);
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {
            public void logoutSuccess() { seen.add("switched"); }
            public void logoutFail(int code, String msg) { seen.add("switchFail" + code); }
        });
        GameUSDK.getInstance().onCreate(activity, null);
    }

    @After
    public void tearDown() {
        server.stop();
        HttpHelper.hostOverride = null;
    }

    /**
     * Counts recorded requests that contain a space plus the path, so the path must follow the
     * method, as in "POST game/security/authinfo". Prefixes match too, for example
     * "game/submit/userinfo/" followed by the uid.
     */
    private long requests(String path) {
        return server.requests().stream().filter(r -> r.contains(" " + path)).count();
    }

    private void init() {
        GameUSDK.getInstance().init(activity, new GameUInitListener() {
            public void initSuccess() { seen.add("init"); }
            public void initFail(int code, String msg) { seen.add("initFail" + code); }
        });
        // init returns once the game bar has logged showGameBar, so later steps see a finished
        // init.
        waitFor(() -> logged("MzGameBarService", "showGameBar") >= 1);
    }

    private GameULoginListener loginListener() {
        return new GameULoginListener() {
            public void loginSuccess(GameUser user) { seen.add("login:" + user.getToken()); }
            public void loginFail(int code, String msg) { seen.add("loginFail" + code); }
        };
    }

    private void login() {
        GameUSDK.getInstance().login(activity, loginListener());
        // The prefix "login" also matches "loginFail" entries, so this helper also ends on
        // failure, which the authinfo failure case relies on.
        waitFor(() -> seen.stream().anyMatch(s -> s.startsWith("login")));
    }

    @Test
    public void initSetsUpPlatformAndShowsGameBarOnlyWithParams() {
        // Without APP_KEY init fails at once: "initFail" is already recorded when the assertion
        // runs, with no wait.
        config.remove("APP_KEY");
        GameUSDK.getInstance().init(activity, new GameUInitListener() {
            public void initSuccess() { seen.add("init"); }
            public void initFail(int code, String msg) { seen.add("initFail"); }
        });
        assertEquals(List.of("initFail"), seen);

        seen.clear();
        config.setProperty("APP_KEY", "mz-app-key");
        // App info is cleared so that the next init sets it again from the restored config.
        PlatformManager.getInstance().setAppInfo(null);
        init();
        assertEquals(List.of("init"), seen);
        assertEquals("3228590", PlatformManager.getInstance().getAppInfo().getAppId());
        assertEquals("mz-app-key", PlatformManager.getInstance().getAppInfo().getAppKey());
        waitFor(() -> logged("MzGameBarService", "gamebar_gravity=51") >= 1);
    }

    @Test
    public void loginLooksUpAuthInfoVerifiesTokenAndHandlesCancelFailureAndThread() throws Exception {
        init();
        login();
        // The entry is at index 1 because "init" is at index 0.
        assertTrue(seen.get(1).startsWith("login:"));
        waitFor(() -> requests("game/security/authinfo") == 2); // the login's lookup and the ID authentication's
        String verify = server.requests().stream().filter(r -> r.startsWith("POST verifyToken")).findFirst().get();
        // The verifyToken body is the JSON from the first '{' onward, and its puid must be the
        // account service's local uid.
        assertEquals(AccountAuthService.LOCAL_ACCOUNT_UID, new JSONObject(verify.substring(verify.indexOf('{'))).getString("puid"));

        seen.clear();
        // A login answer of 2 from the account service reaches the listener unchanged, as
        // loginFail2.
        account.setLoginAnswer(2);
        GameUSDK.getInstance().login(activity, loginListener());
        waitFor(() -> seen.contains("loginFail2"));

        seen.clear();

        account.setLoginAnswer(0);
        // With authinfo failing on the server, login ends in loginFail500 even though the account
        // service succeeds.
        server.fail("game/security/authinfo");
        login();
        assertEquals(List.of("loginFail500"), seen);

        seen.clear();
        // Calling MzGameCenterPlatform.login off the main thread fails with code 4 and shows a
        // toast; join followed by waitFor lets the callback and the toast land first.
        Thread worker = new Thread(() -> MzGameCenterPlatform.login(activity,
                (code, info, msg) -> seen.add("loginFail" + code)));
        worker.start();
        worker.join();
        waitFor(() -> !seen.isEmpty());
        assertEquals(List.of("loginFail4"), seen);
        assertEquals("请在主线程调用登录", ShadowToast.getTextOfLatestToast());
    }

    private GameUOrder order() {
        GameUOrder order = new GameUOrder();
        order.setCpOrderId("cp-9");
        order.setProductId("p1");
        order.setProductName("gems");
        order.setRealPayMoney(6);
        return order;
    }

    private void pay() {
        GameUSDK.getInstance().pay(activity, order(), new GameUPayListener() {
            public void paySuccess() { seen.add("paid"); }
            public void payFail(int code, String msg) { seen.add("payFail" + code + ":" + msg); }
        });
    }

    /**
     * The default pay answer fails with code 1. The order fields appear in the account service log
     * as order_id, product_subject and total_price; for example, realPayMoney 6 appears as
     * total_price=6.
     */
    @Test
    public void payBuildsBuyInfoFromOrderDataAndFollowsAnswer() {
        init();
        login();
        seen.clear();
        pay();
        waitFor(() -> !seen.isEmpty());
        assertEquals(List.of("payFail1:支付失败 : unpaid"), seen);
        assertEquals(1, logged("MzAccountService", "order_id=cp-9"));
        assertEquals(1, logged("MzAccountService", "product_subject=gems"));
        assertEquals(1, logged("MzAccountService", "total_price=6"));

        // seen is not cleared here, so each later outcome is checked at index 1 and then index 2.
        account.setPayAnswer(2);
        pay();
        waitFor(() -> seen.size() == 2);
        assertEquals("payFail2:取消支付", seen.get(1));

        account.setPayAnswer(0);
        pay();
        waitFor(() -> seen.size() == 3);
        assertEquals("paid", seen.get(2));
    }

    /**
     * Logout is observed through the switch-account listener set in setUp, and it clears the
     * stored account info. An exit answer of 0 logs requestExit but does not run the exit
     * callback, even after the main looper idles; an answer of 1 runs it.
     */
    @Test
    public void logoutReachesSwitchListenerAndExitConfirmsOnTypeOneOnly() {
        init();
        login();
        GameUSDK.getInstance().logout(activity, new GameULogoutListener() {
            public void logoutSuccess() { seen.add("logout"); }
            public void logoutFail(int code, String msg) { seen.add("logoutFail"); }
        });
        waitFor(() -> seen.contains("switched"));
        assertNull(PlatformManager.getInstance().getAccountInfo());

        account.setExitAnswer(0);
        GameUSDK.getInstance().exit(activity, () -> seen.add("exit"));
        waitFor(() -> logged("MzAccountService", "requestExit") == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(seen.contains("exit"));
        account.setExitAnswer(1);
        GameUSDK.getInstance().exit(activity, () -> seen.add("exit"));
        waitFor(() -> seen.contains("exit"));
    }

    /**
     * Builds a role report of the given type with zone "3" and level 9; the submit request carries
     * roleId and roleLevel as key=value pairs, for example roleLevel=9.
     */
    private GameUGameData role(int type, String roleId, String roleName) {
        GameUGameData data = new GameUGameData();
        data.setDataType(type);
        data.setRoleId(roleId);
        data.setRoleName(roleName);
        data.setZoneId("3");
        data.setRoleLevel(9);
        return data;
    }

    @Test
    public void roleReportsSubmitAndRetryCachedInfoOnce() {
        init();
        login();
        // The later count of one submit request shows that none of these three reports reaches the
        // submit path.
        GameUSDK.getInstance().reportData(role(1001, "r1", "hero"));
        GameUSDK.getInstance().reportData(role(1002, "r1", ""));
        GameUSDK.getInstance().reportData(role(1003, "", "hero"));
        shadowOf(Looper.getMainLooper()).idle();
        String submit = "game/submit/userinfo/" + AccountAuthService.LOCAL_ACCOUNT_UID;

        // With submits failing, the report is sent once and its role is cached in the
        // mz_role_info_cache preferences.
        server.fail(submit);
        GameUSDK.getInstance().reportData(role(1002, "r1", "hero"));
        waitFor(() -> requests(submit) == 1 && !activity.getSharedPreferences("mz_role_info_cache", 0).getAll().isEmpty());
        assertEquals("r1", activity.getSharedPreferences("mz_role_info_cache", 0).getString("roleId", null));

        // After healing, one new report sends two submits, the cached r1 and the new r2, and
        // empties the cache; r1 therefore totals two requests.
        server.heal(submit);
        GameUSDK.getInstance().reportData(role(1003, "r2", "mage"));
        waitFor(() -> requests(submit) == 3 && activity.getSharedPreferences("mz_role_info_cache", 0).getAll().isEmpty());
        assertEquals(1, server.requests().stream().filter(r -> r.contains("roleId=r1")).count() - 1);
        assertEquals(1, server.requests().stream().filter(r -> r.contains("roleId=r2") && r.contains("roleLevel=9")).count());

        // A second failure caches r3. The next report retries r3 and sends r4, and both fail, so
        // r3 goes out twice and the cache then holds only r4: six requests in all.
        server.fail(submit);
        GameUSDK.getInstance().reportData(role(1003, "r3", "bard"));
        waitFor(() -> "r3".equals(activity.getSharedPreferences("mz_role_info_cache", 0).getString("roleId", null)));
        GameUSDK.getInstance().reportData(role(1003, "r4", "monk"));
        waitFor(() -> requests(submit) == 6
                && "r4".equals(activity.getSharedPreferences("mz_role_info_cache", 0).getString("roleId", null)));
        assertEquals(2, server.requests().stream().filter(r -> r.contains("roleId=r3")).count());
    }

    @Test
    public void realNameVerificationReachesAntiAddictionAndQueryAnswers() throws Exception {
        // The server gets an identity for the local uid, so login's ID authentication posts
        // fxAuth.
        server.setIdentity(AccountAuthService.LOCAL_ACCOUNT_UID, "2000-01-01");
        init();
        login();
        waitFor(() -> logged("MzAccountService", "requestAuthenticateID") == 1 && requests("fxAuth") == 1);
        String fx = server.requests().stream().filter(r -> r.startsWith("POST fxAuth")).findFirst().get();
        // pdata is a JSON string nested inside the JSON body, so it is parsed twice.
        JSONObject pdata = new JSONObject(new JSONObject(fx.substring(fx.indexOf('{'))).getString("pdata"));
        assertTrue(Integer.parseInt(pdata.getString("age")) >= 26);
        assertEquals("2000-01-01", pdata.getString("birthday"));

        // For this identity, queryAntiAddiction's data must report "adult":true.
        new FlymePlatformSDK(activity).queryAntiAddiction(activity, new GameURealNameListener() {
            public void onSuccess(String data) { seen.add("realName:" + data); }
            public void onFail(int code, String msg) { seen.add("realNameFail" + code); }
        });
        waitFor(() -> seen.stream().anyMatch(s -> s.startsWith("realName")));
        assertTrue(seen.stream().anyMatch(s -> s.startsWith("realName:") && s.contains("\"adult\":true")));

        // Both platform calls must answer: authentication with code 0, and the age lookup with an
        // age whose text starts with 2.
        MzGameCenterPlatform.getMzAuthenticationInfo(activity, "3228590", PlatformManager.getInstance().getAccountInfo(),
                new MzGetAuthInfoListener() {
                    public void success(int type, int age) { seen.add("age" + age); }
                    public void fail(int code, String error) { seen.add("ageFail" + code); }
                });
        MzGameCenterPlatform.authenticateID(activity, new MzAuthenticateListener() {
            public void onAuthenticateIDResult(int code, String msg) { seen.add("auth" + code); }
        });
        waitFor(() -> seen.contains("auth0") && seen.stream().anyMatch(s -> s.startsWith("age")));
        assertTrue(seen.stream().anyMatch(s -> s.startsWith("age2")));
    }

    /**
     * Before login, onPause logs no accountUid; after login, the next onPause logs the local uid.
     */
    @Test
    public void gameBarFollowsLifecycleAndServiceRequests() throws Exception {
        init();
        GameUSDK.getInstance().onResume();
        GameUSDK.getInstance().onPause();
        waitFor(() -> logged("MzGameBarService", "onPause") == 1);
        assertEquals(0, logged("MzGameBarService", "accountUid"));
        login();
        GameUSDK.getInstance().onPause();
        waitFor(() -> logged("MzGameBarService", "accountUid=" + AccountAuthService.LOCAL_ACCOUNT_UID) == 1);

        // A start request for the app's own activity starts nothing.
        Intent own = new Intent(activity, FragmentActivity.class);
        Thread asked = bar.requestStartIntent(own);
        asked.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An intent that resolves to another package is started with the read-URI grant stripped,
        // FLAG_ACTIVITY_NEW_TASK kept and a bFullScreen extra added.
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bbs.game.example/"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(other, resolveTo("com.other.browser"));
        bar.requestStartIntent(other).join();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(0, started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(started.hasExtra("bFullScreen"));

        // The snapshot request writes a non-empty gamebar_snapshot.png into the cache dir before
        // its thread ends.
        Thread snapshot = bar.requestSnapshot();
        waitFor(() -> !snapshot.isAlive());
        assertTrue(new File(activity.getCacheDir(), "gamebar_snapshot.png").length() > 0);

        // requestExit finishes the activity once the main looper runs.
        bar.requestExit().join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        new com.meizu.gamesdk.online.core.MzGameBarPlatform(activity).hideGameBar();
        waitFor(() -> logged("MzGameBarService", "hideGameBar") == 1);

        // onDestroy releases the game bar controller: one GameBarPlatformThread ends, and a later
        // onResume logs no new onResume.
        long resumes = logged("MzGameBarService", "onResume");
        LongSupplier workers = () -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("GameBarPlatformThread")).count();
        long before = workers.getAsLong();
        GameUSDK.getInstance().onDestroy();
        GameUSDK.getInstance().onResume();
        waitFor(() -> workers.getAsLong() == before - 1); // the released controller's worker ends
        assertEquals(resumes, logged("MzGameBarService", "onResume"));
    }

    /**
     * Gives the package manager a match in another package (pkg, with activity pkg.Main), so the
     * intent counts as external.
     */
    private static android.content.pm.ResolveInfo resolveTo(String pkg) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }
}
