/*
 * Logs the outcome of one event-report request. Each instance is bound to the manager and event it
 * was created for, and every callback writes the event id and name with the message; onError also
 * logs the code.
 */
package com.game.usdk.manager;

import com.game.usdk.model.TrackEventEnum;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;

class ReportEventCallback implements SDKNetworkCallback {
    final DataReportManager reportManager;

    final TrackEventEnum eventEnum;

    ReportEventCallback(DataReportManager manager, TrackEventEnum eventEnum) {
        this.reportManager = manager;
        this.eventEnum = eventEnum;
    }

    @Override
    public void onSuccess(int code, String msg, String data) {
        LoggerU.i("[report event] success! [" + this.eventEnum
                .getEventId() + "=" + this.eventEnum.getEventName() + "], msg:" + msg);
    }

    @Override
    public void onError(int code, String msg, String data) {
        LoggerU.e("[report event] onError! [" + this.eventEnum
                .getEventId() + "=" + this.eventEnum.getEventName() + "], code=" + code + ", msg:" + msg);
    }

    /**
     * Network failures carry no code, so only the message is logged.
     */
    @Override
    public void onNetError(String msg) {
        LoggerU.e("[report event] onNetError! [" + this.eventEnum
                .getEventId() + "=" + this.eventEnum.getEventName() + "], msg:" + msg);
    }
}
