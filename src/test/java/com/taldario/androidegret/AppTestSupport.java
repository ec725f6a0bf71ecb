package com.taldario.androidegret;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.SDKTools;
import com.meizu.gamecenter.service.AccountAuthService;
import com.meizu.gamecenter.service.GameBarService;
import com.meizu.gamesdk.core.base.BaseServiceController;
import com.meizu.gamesdk.http.HttpHelper;

import java.lang.reflect.Field;
import java.util.Properties;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** Waiting helpers for tests whose work crosses threads (okhttp, the stand-ins). */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 000 ms from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before each check so that work other threads posted to the main
            // thread has run. A condition met on the last pass still succeeds.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Points every server setting of the app at the stand-in server. */
    public static StandInServer pointAt(StandInServer server) {
        GameUSDK.serverUrl = server.url();
        PlatformInstance.loadChannelUrl = server.url() + "getChannelId/119/37wan/?appid=";
        PlatformInstance.gameUrl = server.url() + "index.html";
        // url() ends with "/", as "index.html" is appended directly, so this is the same address
        // without that slash.
        HttpHelper.hostOverride = server.url().substring(0, server.url().length() - 1);
        return server;
    }

    /**
     * Makes GameUSDK create the named channel adapter anew (the singleton outlives a test), with
     * game.cfg read afresh; returns that config so a test may change it first.
     */
    public static Properties useChannel(String platformClass) throws Exception {
        Properties config = SDKTools.readPropertites(RuntimeEnvironment.getApplication(), "game.cfg");
        config.setProperty("PLATFORM_CLASS", platformClass);
        // platform is nulled so GameUSDK builds the adapter again, and config receives the new
        // properties. The "" only marks which field takes config.
        for (String[] field : new String[][]{{"platform", null}, {"config", ""}}) {
            Field f = GameUSDK.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            f.set(GameUSDK.getInstance(), field[1] == null ? null : config);
        }
        return config;
    }

    /** Registers fresh Meizu game-center service stand-ins for bindService, as a device has them. */
    public static Object[] registerMeizuServices() {
        Application app = RuntimeEnvironment.getApplication();
        AccountAuthService account = Robolectric.setupService(AccountAuthService.class);
        GameBarService bar = Robolectric.setupService(GameBarService.class);
        String pkg = BaseServiceController.GAME_CENTER_PACKAGE;
        // Each intent is tied to its service's binder, so bindService on the game-center package
        // connects without an installed app.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BaseServiceController.ACCOUNT_SERVICE_ACTION).setPackage(pkg),
                new ComponentName(pkg, AccountAuthService.class.getName()), account.onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.meizu.gamecenter.gamebar.service").setPackage(pkg),
                new ComponentName(pkg, GameBarService.class.getName()), bar.onBind(null));
        return new Object[]{account, bar};
    }

    /**
     * Runs an action whose confirmed exit ends the process (System.exit): the exit is stopped and
     * its status returned (-1 when none was asked).
     */
    public static int runStoppingExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // The empty checkPermission lets every other check pass, including restoring the previous
        // manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exit status travels as the exception message and is parsed back below.
                throw new SecurityException(String.valueOf(status));
            }
        });
        try {
            action.run();
            // The action finished without asking to exit.
            return -1;
        } catch (SecurityException stopped) {
            return Integer.parseInt(stopped.getMessage());
        } finally {
            // The previous manager is restored even when the action throws.
            System.setSecurityManager(before);
        }
    }

    /** How many logged messages under tag contain text. */
    public static long logged(String tag, String text) {
        // ShadowLog keeps the current test's logs. Any message containing text counts, not only
        // exact matches.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }
}
