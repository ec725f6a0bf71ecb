/*
 * Checks the shell pieces one at a time on a bare FragmentActivity, without launching the app: the
 * loading view, the Platform's dialogs, the engine bridge, the init queue, the user-info merge,
 * the pay URL, the screen flag, the channel test, the device-id binder and shared resource ids.
 * Each test builds its own Platform or view. Callbacks record into seen as tag, code, colon, data,
 * so recorder("exit") given code 1 and null data adds exit1:null.
 */
package com.taldario.androidegret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bytedance.base_bdtracker.OpenDeviceIdentifierService;

import java.util.ArrayList;
import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private FragmentActivity activity;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private SDKCallback<String> recorder(String tag) {
        // The data is concatenated directly, so a null value appears as the text null.
        return (code, data) -> seen.add(tag + code + ":" + data);
    }

    @Test
    public void loadingViewShowsProgressAndReportsOutcome() {
        GameLoadingView view = new GameLoadingView(activity);
        view.showLoading();
        view.onProgress(50);
        android.widget.RelativeLayout layout = (android.widget.RelativeLayout) view.getChildAt(0);
        android.widget.TextView status = (android.widget.TextView) layout.getChildAt(1);
        // The progress bar's front is the layout's fifth child, and its layout width tracks
        // progress; at 50 it is some positive width.
        View front = layout.getChildAt(4);
        int half = front.getLayoutParams().width;
        assertTrue(half > 0);
        assertEquals(activity.getString(R.string.progressing), status.getText().toString());
        view.onGameZipUpdateProgress(100);
        // At 100 the width is expected to double the width at 50, within one pixel.
        assertEquals(2 * half, front.getLayoutParams().width, 1);

        List<String> events = new ArrayList<>();
        view.addCallback(new LaunchCallback() {
            public void onError() { events.add("error"); }
            public void onSuccess() { events.add("success"); }
            public boolean onTouch(MotionEvent event) { events.add("touch"); return true; }
        });
        view.onGameZipUpdateError();
        assertEquals(activity.getString(R.string.connectingError), status.getText().toString());
        // On error the bar is expected to shrink to a fixed width of 15.
        assertEquals(15, front.getLayoutParams().width);
        // Touches on the view are passed to the added callback, and its true return becomes the
        // view's result.
        assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        view.onGameZipUpdateSuccess();
        assertEquals(activity.getString(R.string.entering), status.getText().toString());
        // The callback sees the error, the touch and the success in the order they happened.
        assertEquals(List.of("error", "touch", "success"), events);

        view.showText();
        // flashText is expected to show the launching text with an animation on it. hideLoading is
        // expected to hide both the text and the bar.
        view.flashText();
        assertEquals(activity.getString(R.string.launching), status.getText().toString());
        assertTrue(status.getAnimation() != null);
        view.hideLoading();
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(View.GONE, front.getVisibility());
    }

    @Test
    public void beforeExitAsksAndAnswersEachButton() {
        Platform platform = new Platform(activity);
        // The cancel button is expected to answer code 1 and the confirm button code 2, both with
        // null data. A second dialog is opened because the first closes on its click.
        platform.beforeExit(activity, recorder("exit"));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        platform.beforeExit(activity, recorder("exit"));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(List.of("exit1:null", "exit2:null"), seen);
    }

    @Test
    public void errorDialogsRunListenerAndAllCanBeHidden() {
        // The listener given to showError is expected to run when the confirm button is clicked.
        Platform.showError(activity, "first", "text", "retry", dlg -> seen.add("clicked"));
        SweetAlertDialog first = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        first.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(List.of("clicked"), seen);
        Platform.showError(activity, "second");
        SweetAlertDialog second = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        // Hiding is expected to take effect only after the clock moves on two seconds, with the
        // looper drained on both sides.
        Platform.hideAllError();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
    }

    @Test
    public void engineBridgeAnswersHandshakeAndRoutesEvents() throws Exception {
        EgretNativeAndroid engine = new EgretNativeAndroid(activity);
        // Each overridden handler records which game event reached it and with what data.
        Platform platform = new Platform(activity) {
            @Override public void loginSuccess(String data) { seen.add("loginSuccess:" + data); }
            @Override public void loginFailure(String data) { seen.add("loginFailure:" + data); }
            @Override public void share(String data) { seen.add("share:" + data); }
            @Override public void set_share_info(String data) { seen.add("set_share_info:" + data); }
            @Override public void follow(String data) { seen.add("follow:" + data); }
            @Override public void initResponse(String data) { seen.add("initResponse:" + data); }
            @Override public void openForum(String data) { seen.add("openForum:" + data); }
            @Override public void openGift(String data) { seen.add("openGift:" + data); }
            @Override public void bindPhone(String data) { seen.add("bindPhone:" + data); }
        };
        platform.setGameEngine(engine);
        List<JSONObject> answers = new ArrayList<>();
        // Connects with zocId 7 and debug on. The callback is expected to get the same JSON that
        // is sent back for the handshake.
        platform.connectEgret(activity, 7, true, (code, data) -> answers.add(data));

        // The handshake answer is expected to echo the message and carry the debug flag and zocId.
        assertTrue(engine.gameSend("__hs", "hello"));
        JSONObject hs = new JSONObject(engine.lastSentToGame("__hs"));
        assertEquals("hello", hs.getString("msg"));
        assertTrue(hs.getBoolean("isDebug"));
        assertEquals(7, hs.getInt("zocId"));
        assertEquals(hs.toString(), answers.get(0).toString());

        String[] events = {"__login_success", "__login_failure", "__share", "__set_share_info", "__follow",
                "__init_response", "__open_forum", "__open_gift", "__bind_phone"};
        // Each event name is also sent as its data, so the list shows both which handler ran and
        // what it received.
        for (String event : events) {
            engine.gameSend(event, event);
        }
        assertEquals(List.of("loginSuccess:__login_success", "loginFailure:__login_failure", "share:__share",
                "set_share_info:__set_share_info", "follow:__follow", "initResponse:__init_response",
                "openForum:__open_forum", "openGift:__open_gift", "bindPhone:__bind_phone"), seen);

        // __open_url is expected to start an ACTION_VIEW intent for the given URL.
        engine.gameSend("__open_url", "https://example.org/page");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/page", started.getDataString());
        // From here on, Robolectric checks that a started activity resolves. The empty URL is
        // expected to be sent without error and to start nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(engine.gameSend("__open_url", "")); // no app handles it: nothing starts, no crash
        assertNull(shadowOf(activity).getNextStartedActivity());

        // These calls go the other way, from platform to game. The two logout-style calls send
        // empty strings, and the others pass their argument through unchanged.
        platform.callGameLogout();
        platform.callSwitchUser();
        platform.sendFollowCallback("f");
        platform.sendShareCallback("s");
        platform.sendLoginFailureCallback("l");
        assertEquals("", engine.lastSentToGame("__beLogout"));
        assertEquals("", engine.lastSentToGame("__switch_user"));
        assertEquals("f", engine.lastSentToGame("__follow_callback"));
        assertEquals("s", engine.lastSentToGame("__share_callback"));
        assertEquals("l", engine.lastSentToGame("__login_failure_callback"));
    }

    @Test
    public void initCallbacksWaitForFinishInit() {
        Platform platform = new Platform(activity);
        // A callback added before finishInit is expected to wait and then receive finishInit's
        // code and message. One added afterwards is expected to run at once.
        platform.callbackAfterSDKInit(recorder("a"));
        assertTrue(seen.isEmpty());
        platform.finishInit(3, "done");
        platform.callbackAfterSDKInit(recorder("b"));
        assertEquals(List.of("a3:done", "b3:done"), seen);
    }

    @Test
    public void userInfoMergeKeepsGivenFieldsAndHighestLevel() {
        Platform platform = new Platform(activity);
        UserInfo first = new UserInfo();
        first.uid = "u1";
        first.name = "hero";
        first.level = 10;
        first.vip = 3;
        first.rank = 500;
        first.serverIdNum = 4;
        platform.onLogin(activity, first);
        UserInfo update = new UserInfo();
        update.level = 8;
        update.vip = 2;
        update.rank = 450;
        update.name = "hero2";
        // In the merge, name and rank are expected to take the update's values (rank drops from
        // 500 to 450). Level and vip keep 10 and 3 over the lower 8 and 2, and fields the update
        // leaves unset keep their values.
        platform.onUpdate(activity, update);
        UserInfo merged = platform.getUserInfo();
        assertEquals("u1", merged.uid);
        assertEquals("hero2", merged.name);
        assertEquals(10, merged.level);
        assertEquals(3, merged.vip);
        assertEquals(450, merged.rank);
        assertEquals(4, merged.serverIdNum);
        assertTrue(merged.toString().contains("name=hero2"));
    }

    @Test
    public void payUrlFollowsDebugAndScreenFlagFollowsSetting() {
        Platform platform = new Platform(activity);
        platform.appId = 12;
        platform.zocId = 34;
        // The URL path is the appId and then the zocId; debug is expected to switch to the test
        // host.
        assertEquals("http://zoo.game.example/sdk/payresult/12/34", platform.getPayURL());
        platform.isDebug = true;
        assertEquals("http://test.zoo.game.example/sdk/payresult/12/34", platform.getPayURL());

        // setScreenOn is expected to set and then clear FLAG_KEEP_SCREEN_ON on the activity's
        // window.
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        platform.setScreenOn(true);
        assertTrue((activity.getWindow().getAttributes().flags & keepOn) != 0);
        platform.setScreenOn(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
    }

    @Test
    public void channelTestBinderRoundTripAndResourceLookups() throws Exception {
        // Channel wan37 is expected to count as a test channel, while uc and null are not.
        assertTrue(PlatformName.testChannel("wan37"));
        assertFalse(PlatformName.testChannel("uc"));
        assertFalse(PlatformName.testChannel(null));

        OpenDeviceIdentifierService.Stub service = new OpenDeviceIdentifierService.Stub() {
            public String getOaid() { return "oaid-1"; }
            public boolean isOaidTrackLimited() { return true; }
            public android.os.IBinder asBinder() { return this; }
        };
        // asInterface is expected to hand back a working proxy for a binder, and null when given
        // null.
        OpenDeviceIdentifierService proxy = OpenDeviceIdentifierService.Stub.asInterface(service);
        assertEquals("oaid-1", proxy.getOaid());
        assertTrue(proxy.isOaidTrackLimited());
        assertNull(OpenDeviceIdentifierService.Stub.asInterface(null));

        // The R class of the com.galrotor.yxzbq.mz package is expected to hold the same ids as the
        // app's own resources and the SweetAlert library's.
        assertEquals(R.string.ok, com.galrotor.yxzbq.mz.R.string.ok);
        assertEquals(R.drawable.launcher, com.galrotor.yxzbq.mz.R.drawable.launcher);
        assertEquals(cn.pedant.SweetAlert.R.id.confirm_button, com.galrotor.yxzbq.mz.R.id.confirm_button);
    }
}
