// Stand-in for the 37 channel SDK's Application base: it keeps the real Application it is given
// and, on create, starts the ad-attribution reporters that game.cfg names (DATA_REPORTERS), each
// with its params from game.cfg (<Name>.app_id, .app_key, .app_name, .app_channel,
// .app_channel_uid), as the SDK does.
package com.lanrato.h5gamessdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gamesdk.baselibs.utils.SDKUtil;
import com.lanrato.gamessdk.modules.analysis.reporter.IDataReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class GameSDKApplication extends Application {
    protected static Application application;
    static final List<IDataReporter> reporters = new ArrayList<>();

    public void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("SQGamesSDK", "GameSDKApplication onCreate, application=" + application);
        reporters.clear();
        Properties config = SDKUtil.readPropertites(application, "game.cfg");
        for (String name : config.getProperty("DATA_REPORTERS", "").split(",")) {
            if (TextUtils.isEmpty(name.trim())) {
                continue;
            }
            try {
                IDataReporter reporter = (IDataReporter) Class.forName("com.lanrato.gamessdk.modules.analysis.reporter." + name.trim())
                        .getConstructor(Context.class).newInstance(application);
                HashMap<String, String> params = new HashMap<>();
                for (String key : new String[]{"app_id", "app_key", "app_name", "app_channel", "app_channel_uid"}) {
                    String value = config.getProperty(name.trim() + "." + key);
                    if (value != null) {
                        params.put(key, value);
                    }
                }
                reporter.init(application, params);
                reporter.onLaunchApp();
                reporters.add(reporter);
            } catch (Exception e) {
                Log.e("SQGamesSDK", "reporter " + name + " not started", e);
            }
        }
    }
}
