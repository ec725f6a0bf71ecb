// Stand-in for the one-key phone sign-in SDK (a sign-in service, not rebuilt here). Init and the
// phone pre-fetch answer 1022; openLoginAuth opens the auth page (1000) and, while autoSignIn is on
// (the default), the player signs in at once: 1000 with {"token"} (a fresh token per sign-in).
// With it off, the player's part is signIn(), answer(code, msg) (1011 back, or a failure) or
// clickCustomView(i). Logged under "OneKeyLogin".
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.UUID;

public class OneKeyLoginManager {
    private static final String TAG = "OneKeyLogin";
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private ShanYanUIConfig portraitConfig;
    private OneKeyLoginListener pageListener;
    private boolean autoSignIn = true;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    /** For tests: whether an opened auth page signs in by itself. */
    public void setAutoSignIn(boolean autoSignIn) {
        this.autoSignIn = autoSignIn;
    }

    public void init(Context context, String appId, final InitListener listener) {
        this.context = context;
        Log.i(TAG, "init " + appId);
        mainHandler.post(() -> listener.getInitStatus(1022, "init ok"));
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        Log.i(TAG, "getPhoneInfo");
        mainHandler.post(() -> listener.getPhoneInfoStatus(1022, "pre-fetch ok"));
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        portraitConfig = portrait;
    }

    public ShanYanUIConfig getAuthThemeConfig() {
        return portraitConfig;
    }

    public void openLoginAuth(boolean finish, final OpenLoginAuthListener openListener, OneKeyLoginListener listener) {
        Log.i(TAG, "openLoginAuth");
        pageListener = listener;
        mainHandler.post(() -> openListener.getOpenLoginAuthStatus(1000, "auth page open"));
        if (autoSignIn) {
            mainHandler.post(this::signIn);
        }
    }

    /** The player signs in on the open auth page. */
    public void signIn() {
        answer(1000, "{\"token\":\"" + UUID.randomUUID() + "\"}");
    }

    /** The player taps the auth page's i-th custom view. */
    public void clickCustomView(int index) {
        portraitConfig.getCustomListeners().get(index).onClick(context, portraitConfig.getCustomViews().get(index));
    }

    /** The open auth page answers: 1011 when the player leaves it, or a failure code. */
    public void answer(int code, String msg) {
        Log.i(TAG, "answer " + code);
        if (pageListener != null) {
            pageListener.getOneKeyLoginStatus(code, msg);
        }
    }
}
