// Stand-in for the 37 channel SDK's Application base: it keeps the real Application it is given.
package com.lanrato.h5gamessdk;

import android.app.Application;
import android.util.Log;

public class GameSDKApplication extends Application {
    protected static Application application;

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
    }
}
