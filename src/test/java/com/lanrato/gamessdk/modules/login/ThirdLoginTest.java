/*
 * Drives the shared ThirdLoginManager singleton together with the OneKeyLoginManager SDK object
 * and checks the order and codes of events it reports. The callback installed in setUp turns every
 * manager event into a string in seen, so each test compares plain string lists. setUp points the
 * HTTP settings at a fresh StandInServer and turns auto sign-in off, so the tests themselves call
 * signIn or answer to end a login. tearDown puts the singletons' flags, callback and host override
 * back, because both singletons outlive a single test.
 */
package com.lanrato.gamessdk.modules.login;

import static com.taldario.androidegret.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.SQSDKCallback;
import com.meizu.gamesdk.http.HttpHelper;
import com.taldario.androidegret.AppTestSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    /**
     * The application is taken from the runtime environment, so every test shares the same context
     * and its assets.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the process-wide instance, so anything a test changes on it, such as the support
     * flag or the logo setting, must be undone before the next test runs.
     */
    private final ThirdLoginManager manager = ThirdLoginManager.getInstance();
    /**
     * Records events in arrival order. Start events are stored by name, init and pre-fetch results
     * as a prefix plus their code, and login results as login, code, colon and message; code 1011
     * with message back gives login1011:back.
     */
    private final List<String> seen = new ArrayList<>();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.pointAt(new StandInServer());
        OneKeyLoginManager.getInstance().setAutoSignIn(false);
        // Every callback method only appends to seen, so assertions compare the exact order in
        // which the manager calls them.
        manager.setThirdLoginCallBacK(new ThirdLoginManager.ThirdLoginCallBack() {
            public void initStart() { seen.add("initStart"); }
            public void initResult(int code, String msg) { seen.add("init" + code); }
            public void preLoginStart() { seen.add("preStart"); }
            public void preLoginResult(int code, String msg) { seen.add("pre" + code); }
            public void loginStart() { seen.add("loginStart"); }
            public void loginResult(int code, String msg) { seen.add("login" + code + ":" + msg); }
        });
    }

    @After
    public void tearDown() {
        // These restore the defaults this test class relies on having changed. Without them, later
        // tests in the same run would see auto sign-in off, a possibly unsupported manager, or a
        // callback writing into a stale list.
        OneKeyLoginManager.getInstance().setAutoSignIn(true);
        manager.setSupport(true);
        manager.setThirdLoginCallBacK(null);
        // pointAt set this override in setUp. Clearing it stops later tests from sending requests
        // to a server that is already stopped.
        HttpHelper.hostOverride = null;
        server.stop();
    }

    @Test
    public void initNeedsBothKeysThenInitAndPreFetchReachCallback() {
        // The wrapper makes init read the system's AssetManager instead of the app's. With those
        // assets the manager is expected to mark itself unsupported.
        manager.init(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        assertFalse(manager.isSupport());
        // On an unsupported manager, login is expected to answer at once with code 1011 and an
        // empty message, with no start event first.
        manager.login(app);
        assertEquals(List.of("login1011:"), seen);

        seen.clear();
        // The flag left false by the first init is reset before init runs again with the
        // application's own assets.
        manager.setSupport(true);
        manager.init(app);
        // Init and pre-fetch results come through the main looper, so it is drained first. The
        // expected order has both start events before both results, and each result carries code
        // 1022.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isSupport());
        assertEquals(List.of("initStart", "preStart", "init1022", "pre1022"), seen);
    }

    @Test
    public void loginHandsOnTokenCodesAndOnlyTheFirstOutcome() throws Exception {
        manager.init(app);
        manager.login(app);
        shadowOf(Looper.getMainLooper()).idle();
        // Trace of the answers: signIn ends the first login with 1000 and a token, so the
        // following 1011 answer arrives with no login open. The second login ends on 1011 back, so
        // the later signIn is expected to add nothing. The third ends on 1031, so its 1000 answer
        // is expected to add nothing.
        OneKeyLoginManager.getInstance().signIn();
        OneKeyLoginManager.getInstance().answer(1011, "back");
        manager.login(app);
        OneKeyLoginManager.getInstance().answer(1011, "back");
        OneKeyLoginManager.getInstance().signIn();
        manager.login(app);
        OneKeyLoginManager.getInstance().answer(1031, "too often");
        OneKeyLoginManager.getInstance().answer(1000, "not json");
        List<String> results = new ArrayList<>();
        for (String s : seen) {
            // Keeps only login results, whose codes begin with a digit 1 or a minus sign.
            // loginStart is dropped because its string continues with a capital S.
            if (s.startsWith("login1") || s.startsWith("login-")) {
                results.add(s);
            }
        }
        assertEquals(3, results.size());
        // The token is expected to be 36 characters of lowercase hex digits and dashes after the
        // 1000 code.
        assertTrue(results.get(0).matches("login1000:[0-9a-f-]{36}"));
        assertEquals("login1011:back", results.get(1));
        assertEquals("login1031:too often", results.get(2));

        // The first answer here has code 1000 but a message that is not JSON. The last event is
        // still expected to be a 1000 result carrying a 36-character token, and signIn comes after
        // that answer.
        manager.login(app);
        OneKeyLoginManager.getInstance().answer(1000, "not json");
        OneKeyLoginManager.getInstance().signIn();
        assertTrue(seen.get(seen.size() - 1).matches("login1000:[0-9a-f-]{36}"));
    }

    @Test
    public void authPageConfigComesFromResourcesAndAgreementUrl() {
        manager.init(app);
        // The empty URL set next is expected to leave this one in place, since the built config
        // still shows it.
        manager.setUserAgreementUrl("https://h5.game.example/agreement?id=3");
        manager.setUserAgreementUrl("");
        manager.login(app);
        ShanYanUIConfig config = OneKeyLoginManager.getInstance().getAuthThemeConfig();
        // Because the URL already has a query, closeflag=0 is expected to be joined with an
        // ampersand.
        assertEquals("https://h5.game.example/agreement?id=3&closeflag=0", ((Object[]) config.get("AppPrivacyOne"))[1]);
        manager.setUserAgreementUrl("https://h5.game.example/agreement?closeflag=1");
        manager.setIsShowLogo(true);
        manager.login(app);
        config = OneKeyLoginManager.getInstance().getAuthThemeConfig();
        // A URL that already carries closeflag is expected to pass through unchanged.
        assertEquals("https://h5.game.example/agreement?closeflag=1", ((Object[]) config.get("AppPrivacyOne"))[1]);
        // setIsShowLogo(true) is expected to show up as LogoHidden false, with a vertical offset
        // of 16.
        assertEquals(false, config.get("LogoHidden"));
        assertEquals(16, config.get("LogoOffsetY"));
        assertEquals(Color.parseColor("#E8542E"), config.get("NumberColor"));
        assertEquals(Color.WHITE, config.get("LogBtnTextColor"));
        assertEquals(Color.parseColor("#8A8A8A"), config.get("SloganTextColor"));
        assertEquals(Color.parseColor("#3A7BD5"), ((Object[]) config.get("AppPrivacyColor"))[1]);
        // Each of these image keys is expected to be filled from the app's resources; the key name
        // is used as the failure message.
        for (String drawable : new String[]{"AuthBGImgPath", "NavReturnImgPath", "LogoImgPath", "LogBtnImgPath",
                "UncheckedImgPath", "CheckedImgPath"}) {
            assertNotNull(drawable, config.get(drawable));
        }
        // Clicking custom view 0 is expected to end the login with code 1011 and the view's
        // Chinese caption as the message.
        OneKeyLoginManager.getInstance().clickCustomView(0);
        assertEquals("login1011:选择其他登录方式", seen.get(seen.size() - 1));
        // The logo flag lives on the singleton, so it is switched back for later tests.
        manager.setIsShowLogo(false);
    }

    @Test
    public void clickEventSendsFixedFieldsAndSdkSignInReportsChoices() {
        // Map.of gives an immutable map, so it is copied into a HashMap. The second call, with
        // event name ignored and a null map, is expected to send nothing, because the wait below
        // counts exactly one request.
        manager.clickEvent(app, "phone_number_login", new HashMap<>(java.util.Map.of("uid", "7")));
        manager.clickEvent(app, "ignored", null);
        // The upload runs off the main thread, so waitFor polls while it keeps draining the main
        // looper.
        waitFor(() -> server.requests().size() == 1);
        String sent = server.requests().get(0);
        assertTrue(sent, sent.startsWith("POST api/v1/gn/sqw/platform/commom_event_collect?apikey="));
        for (String field : new String[]{"id=1", "event=click", "ext3=&", "ext4=phone_number_login", "uid=7"}) {
            // An ampersand is appended to the recorded request so that ext3=& also matches an
            // empty ext3 that comes last in the request.
            assertTrue(sent + " has " + field, (sent + "&").contains(field));
        }

        // A fully set-up FragmentActivity is used here because SDK login is given an activity
        // rather than the application.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> tokens = new ArrayList<>();
        SQSDKCallback callback = new SQSDKCallback() {
            public void onSuccess(int code, Bundle bundle) { tokens.add(bundle.getString("app_pst")); }
            public void onFailure(int code, String message) { tokens.add("fail"); }
        };
        manager.init(activity);
        // Three SDK logins run in turn. signIn ends the first with a token prefixed sy_. answer
        // 1011 ends the second with something that is not such a token. After the looper is
        // drained, clicking custom view 0 ends the third.
        SQGamesSDK.getInstance().sqSDKLogin(activity, callback);
        OneKeyLoginManager.getInstance().signIn();
        SQGamesSDK.getInstance().sqSDKLogin(activity, callback);
        OneKeyLoginManager.getInstance().answer(1011, "back");
        SQGamesSDK.getInstance().sqSDKLogin(activity, callback);
        shadowOf(Looper.getMainLooper()).idle();
        OneKeyLoginManager.getInstance().clickCustomView(0);
        // Four requests are expected in all: the earlier click event plus one click event for each
        // of the three logins, in the order checked below.
        waitFor(() -> tokens.size() == 3 && server.requests().size() == 4);
        assertTrue(tokens.get(0).matches("sy_[0-9a-f-]{36}"));
        assertFalse(tokens.get(1).startsWith("sy_"));
        assertTrue(server.requests().get(1).contains("ext4=phone_number_login"));
        assertTrue(server.requests().get(2).contains("ext4=select_login_return"));
        assertTrue(server.requests().get(3).contains("ext4=other_login"));
    }
}
