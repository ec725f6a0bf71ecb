/*
 * Checks the BaseDataReporter subclasses under Robolectric. It covers init's checks of required
 * values and context, the ROI rules that turn a payment into a reported amount, and each
 * reporter's amount handling. It ends with a full run through PlatformInstance on the
 * SQPlatformSDK channel. Each reporter's effect is read by counting log lines under its tag with
 * AppTestSupport.logged, and some assertions compare counts taken before and after a step. create
 * builds any reporter by reflection from its Context constructor and runs init on a copy of the
 * params.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import static com.taldario.androidegret.AppTestSupport.logged;
import static com.taldario.androidegret.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.gamesdk.baselibs.utils.ApplicationPrefUtils;
import com.lanrato.h5gamessdk.SQGamesSDK;
import com.meizu.gamesdk.http.HttpHelper;
import com.taldario.androidegret.AppTestSupport;
import com.taldario.androidegret.PayInfo;
import com.taldario.androidegret.PlatformInstance;
import com.taldario.androidegret.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReporterTest {
    /**
     * The application context; the first test also tries an activity to check the context rule.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Arguments alternate key then value, and keys must be Strings; for example, map("money", "6")
     * gives {money=6}.
     */
    private static HashMap<String, Object> map(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Each row holds the reporter class, its log tag and the keys it requires. A fourth element
     * marks a reporter that accepts any context, so only three-element rows are expected to refuse
     * an activity.
     */
    private static final Object[][] REQUIRED = {
            {BaiduReporter.class, "BaiduAction", new String[]{"app_id", "app_name"}},
            {GDTReporter.class, "GDTAction", new String[]{"app_id", "app_key"}},
            {UCGISMReporter.class, "GismSDK", new String[]{"app_id", "app_name", "app_channel"}},
            {JRTTReporter.class, "AppLog", new String[]{"app_id", "app_name", "app_channel"}, "any context"},
            {KSReporter.class, "TurboAgent", new String[]{"app_id", "app_name", "app_channel"}},
            {PDDReporter.class, "PAPAction", new String[]{"app_id", "app_key"}},
    };

    private BaseDataReporter create(Class<?> type, Context context, Map<String, Object> params) throws Exception {
        BaseDataReporter reporter = (BaseDataReporter) type.getConstructor(Context.class).newInstance(context);
        // init gets a copy, so a reporter that changes its params cannot affect the caller's map.
        reporter.init(context, new HashMap<>(params));
        return reporter;
    }

    @Test
    public void initTurnsReportingOffForEachMissingValueOrNonApplicationContext() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HashMap<String, Object> full = map("app_id", "42", "app_key", "k", "app_name", "n", "app_channel", "c");
        for (Object[] row : REQUIRED) {
            Class<?> type = (Class<?>) row[0];
            String tag = (String) row[1];
            for (String key : (String[]) row[2]) {
                // Each required key is blanked in turn from a full set, and the reporter must then
                // turn reporting off.
                HashMap<String, Object> params = new HashMap<>(full);
                params.put(key, "");
                assertFalse(type + " without " + key, create(type, app, params).isReportData());
            }
            // "init 42" carries the app_id 42 from the full set. Against this count, a refused
            // activity adds no line and a complete init adds exactly one.
            long inits = logged(tag, "init 42");
            if (row.length == 3) {
                assertFalse(type + " on an activity", create(type, activity, full).isReportData());
                assertEquals(inits, logged(tag, "init 42"));
            }
            assertTrue(type + " complete", create(type, app, full).isReportData());
            assertEquals(inits + 1, logged(tag, "init 42"));
        }
    }

    /**
     * Creates a PDDReporter with no params, sets its ROI flag directly and returns the amount it
     * would report for the payment.
     */
    private float money(String flag, float money) throws Exception {
        BaseDataReporter reporter = create(PDDReporter.class, app, map());
        reporter.roiReportInnerFlag = flag;
        return reporter.getReportMoneyByType(money);
    }

    @Test
    public void reportMoneyFollowsRoiFlagFirstDayAndFourteenDays() throws Exception {
        // For a payment of 30: flags "0" and "" give 1, and "-1" gives 0. Flags "2" and "-2" give
        // the full 30, and "0.3" gives 30 × 0.3 = 9. Flags "1.5" and "x" give the same 1 as "0".
        assertEquals(1f, money("0", 30), 0);
        assertEquals(1f, money("", 30), 0);
        assertEquals(0f, money("-1", 30), 0);
        assertEquals(30f, money("2", 30), 0);
        assertEquals(30f, money("-2", 30), 0);
        assertEquals(9f, money("0.3", 30), 0.001);
        assertEquals(1f, money("1.5", 30), 0);
        assertEquals(1f, money("x", 30), 0);

        // Once a first-day marker naming another day is stored, "-2" gives 0 instead of 30.
        ApplicationPrefUtils.setString(app, "key_user_first_day", "key_reporter_2000-01-01");
        assertEquals(0f, money("-2", 30), 0);
        // first_launch_time is in seconds: going back 15 × 24 × 3600 = 1,296,000 seconds puts the
        // first launch past fourteen days, and even "3" then gives 0.
        ApplicationPrefUtils.setString(app, "first_launch_time", "" + (System.currentTimeMillis() / 1000 - 15 * 24 * 3600));
        assertEquals(0f, money("3", 30), 0);

        BaseDataReporter reporter = create(PDDReporter.class, app, map());
        // A pay event's roi_state replaces the reporter's flag.
        reporter.reportPayEvent(map("roi_state", "-1", "money", "6"));
        assertEquals("-1", reporter.roiReportInnerFlag);
    }

    @Test
    public void gdtRaisesRefererPaymentsAndUcReportsOncePerAccount() throws Exception {
        HashMap<String, Object> params = map("app_id", "1", "app_key", "k", "app_channel_uid", "30638146");
        BaseDataReporter gdt = create(GDTReporter.class, app, params);
        gdt.reportPayEvent(map("roi_state", "1", "money", "199"));
        gdt.reportPayEvent(map("roi_state", "1", "money", "200"));
        // Amounts go out in hundredths, so 199 becomes 19900 and 6.5 becomes 650, while 200 is
        // raised to 30000 with these params. The trailing space stops a pattern from matching
        // longer values.
        assertEquals(1, logged("GDTAction", "value=19900 "));
        assertEquals(1, logged("GDTAction", "value=30000 "));
        gdt.reportPayEvent(map("roi_state", "1", "money", "6.5"));
        assertEquals(1, logged("GDTAction", "value=650 "));

        BaseDataReporter uc = create(UCGISMReporter.class, app, map("app_id", "1", "app_name", "n", "app_channel", "c"));
        uc.reportPayEvent(map("roi_state", "1", "money", "6", "login_account", "a1"));
        uc.reportPayEvent(map("roi_state", "1", "money", "6", "login_account", "a1"));
        uc.reportPayEvent(map("roi_state", "1", "money", "8", "login_account", "a2"));
        // UC's pay report keeps the packaged ROI flag ("0": 1 yuan), once per account
        assertEquals(2, logged("GismSDK", "payAmount=1.0"));
        // The repeated a1 payment is the one logged as already reported.
        assertEquals(1, logged("GameSDK", "UCGISMReporter pay event isReported"));

        BaseDataReporter jrtt = create(JRTTReporter.class, app, map("app_id", "1", "app_name", "n", "app_channel", "c"));
        // Without pay_debug_flag no purchase is sent; with it, 6.9 is reported as amount=6, with
        // the fraction dropped.
        jrtt.reportPayEvent(map("roi_state", "1", "money", "6"));
        assertEquals(0, logged("AppLog", "onEventPurchase"));
        jrtt.reportPayEvent(map("roi_state", "1", "money", "6.9", "pay_debug_flag", 1));
        assertEquals(1, logged("AppLog", "amount=6"));
    }

    @Test
    public void runningAppsSignInPaymentRolesAndLifecycleReachEveryReporter() throws Exception {
        StandInServer server = AppTestSupport.pointAt(new StandInServer());
        try {
            // The online config sets roi_state 1 and pay_debug_flag 1; under these, the payment of
            // 6 below is reported at full value by all reporters except UCGISMReporter.
            server.setChannelId("119", 5);
            server.onlineConfig.put("roi_state", "1").put("pay_debug_flag", 1);
            // Choosing the channel already fires the launch events asserted right after it.
            AppTestSupport.useChannel("com.game.usdk.platform.SQPlatformSDK");
            assertEquals(1, logged("GismSDK", "onLaunchApp"));
            assertEquals(1, logged("TurboAgent", "onAppActive"));

            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            PlatformInstance platform = new PlatformInstance();
            platform.setGameEngine(new EgretNativeAndroid(activity));
            platform.onCreate(activity, null);
            boolean[] started = {false};
            // Once beforeInit's callback marks sign-in done, every reporter has logged the new
            // user's uid or registration.
            platform.beforeInit(activity, (code, data) -> started[0] = true);
            waitFor(() -> started[0]);
            String uid = com.lanrato.h5gamessdk.model.UserInformation.getInstance().getmUser().getUid();
            assertEquals(1, logged("GDTAction", "setUserUniqueId " + uid));
            assertEquals(1, logged("AppLog", "setUserUniqueID " + uid));
            assertEquals(1, logged("BaiduAction", "\"reg_uid\":\"" + uid + "\""));
            assertEquals(1, logged("GismSDK", "registerType=mobile"));
            assertEquals(1, logged("AppLog", "onEventRegister mobile"));
            assertEquals(1, logged("TurboAgent", "onRegister"));
            assertEquals(1, logged("PAPAction", "onEventRegister 4"));

            SQGamesSDK.setPayAnswersPaid(true);
            // The order's money of 6 shows up as 600 for three reporters, as 6 for two, and as 1.0
            // for UCGISMReporter.
            PayInfo pay = new PayInfo();
            pay.orderInfo = new JSONObject().put("money", 6).put("game_coin", 60).put("sid", 1).put("actor_id", "r")
                    .put("name", "n").put("time", "1").put("sign", "s").put("order_no", "o").put("product_id", "p")
                    .put("subject", "s").put("level", 1).put("ext", "");
            boolean[] paid = {false};
            platform.pay(activity, pay, (code, data) -> paid[0] = true);
            waitFor(() -> paid[0]);
            assertEquals(1, logged("BaiduAction", "\"purchase_money\":600"));
            assertEquals(1, logged("GDTAction", "value=600 "));
            assertEquals(1, logged("GismSDK", "payAmount=1.0"));
            assertEquals(1, logged("AppLog", "amount=6"));
            assertEquals(1, logged("TurboAgent", "onPay 6"));
            assertEquals(1, logged("PAPAction", "onEventOrderWay 2 money=600"));

            UserInfo role = new UserInfo();
            role.userId = "r1";
            role.name = "hero";
            role.serverId = "2";
            role.level = 3;
            // Registration at level 3 followed by an update at level 4 yields one create-role
            // event and one upgrade event for each of four reporters.
            platform.onRegister(activity, role);
            role.level = 4;
            platform.onUpdate(activity, role);
            assertEquals(1, logged("BaiduAction", "CREATE_ROLE"));
            assertEquals(1, logged("GismSDK", "onEvent role"));
            assertEquals(1, logged("AppLog", "create_gamerole {\"gamerole_id\":\"r1\""));
            assertEquals(1, logged("TurboAgent", "onGameCreateRole"));
            assertEquals(1, logged("BaiduAction", "UPGRADE"));
            assertEquals(1, logged("GismSDK", "upgrade level=4"));
            assertEquals(1, logged("AppLog", "\"level\":\"4\""));
            assertEquals(1, logged("TurboAgent", "onGameUpgradeRole 3"));

            // Lifecycle and permission callbacks reach the reporters through the platform; for
            // example, request code 9 appears in BaiduReporter's log.
            platform.onResume(activity);
            platform.onPause(activity);
            platform.onRequestPermissionsResult(activity, 9, new String[0], new int[0]);
            assertEquals(1, logged("GDTAction", "START_APP"));
            assertEquals(1, logged("AppLog", "onResume"));
            assertEquals(1, logged("AppLog", "onPause"));
            assertEquals(1, logged("BaiduAction", "onRequestPermissionsResult 9"));

            // The exit dialog's negative button leaves onExitApp unlogged; the positive button,
            // run inside runStoppingExit, logs it once.
            platform.beforeExit(activity, (code, data) -> { });
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, logged("GismSDK", "onExitApp"));
            platform.beforeExit(activity, (code, data) -> { });
            AppTestSupport.runStoppingExit(() -> {
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            });
            assertEquals(1, logged("GismSDK", "onExitApp"));
        } finally {
            // Restores the HTTP host and stops the server even when an assertion fails.
            HttpHelper.hostOverride = null;
            server.stop();
        }
    }
}
