/*
 * Posts one track event to the report path, with the event's id and name, the platform id and the
 * app's package name.
 */
package com.game.usdk.manager;

import android.content.Context;

import com.game.usdk.GameUSDK;
import com.game.usdk.model.TrackEventEnum;
import com.game.usdk.xutils.http.net.SDKHttp;
import com.game.usdk.xutils.tools.log.LoggerU;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SDK's track events (init, login, pay) to the SDK server.
 */
public class DataReportManager {
    private static final DataReportManager instance = new DataReportManager();

    public static DataReportManager getInstance() {
        return instance;
    }

    public void reportEvent(Context context, TrackEventEnum eventEnum) {
        try {
            // Each put returns the same object, so the calls chain. A JSONException here means no
            // request is sent and only a log line is written.
            JSONObject params = new JSONObject()
                    .put("event_id", eventEnum.getEventId())
                    .put("event_name", eventEnum.getEventName())
                    .put("platform_id", GameUSDK.getInstance().getPlatformId())
                    .put("package", context.getPackageName());
            // The answer is handled by ReportEventCallback, which is built with this manager and
            // the event.
            SDKHttp.post("report", params, new ReportEventCallback(this, eventEnum));
        } catch (JSONException e) {
            LoggerU.e("[report event] " + e.getMessage());
        }
    }
}
