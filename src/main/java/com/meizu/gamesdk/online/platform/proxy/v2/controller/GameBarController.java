/*
 * Drives the game bar service for one activity over a bound IMzGameBarService. Every public call
 * is posted to a private HandlerThread, so service calls run off the main thread in the order they
 * were made. Each task reads the service from the ServiceBinder and skips its work if the service
 * is not bound yet or the activity has been released. The controller also holds the main-thread
 * Handler, the lock and the activity that GameBarResponseHandler and SnapshotTask use when the
 * service calls back, and it records the resume time that onPause reports.
 */
package com.meizu.gamesdk.online.platform.proxy.v2.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.gamebar.IMzGameBarResponse;
import com.meizu.gamebar.IMzGameBarService;
import com.meizu.gamesdk.core.base.RetryableController;
import com.meizu.gamesdk.core.base.binder.ServiceBinder;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzAppInfo;
import com.meizu.gamesdk.platform.PlatformManager;

public final class GameBarController extends RetryableController {

    /**
     * Package-private so the response handler and tasks can reach it; release sets it to null,
     * which turns later tasks into no-ops.
     */
    Activity activity;
    /**
     * Main-looper Handler on which GameBarResponseHandler posts SnapshotTask.
     */
    Handler mainHandler;
    ServiceBinder<IMzGameBarService> serviceConnection;
    /**
     * Gravity flags from the platform facade, sent with every init request, including retries.
     */
    private int gravity = 0;
    /**
     * postToWorker drops every task while this is false.
     */
    private boolean enabled = true;
    private HandlerThread handlerThread;
    private Handler workHandler;
    /**
     * Starts at construction time and is reset on each onResume; onPause sends it as
     * key_resume_time.
     */
    private long resumeTime = System.currentTimeMillis();
    /**
     * Handed to the service in onResume so the service can call back into this controller.
     */
    private IMzGameBarResponse gameBarResponse = new GameBarResponseHandler(this);

    /**
     * Monitor shared with GameBarResponseHandler and SnapshotTask; it lets the binder thread wait
     * until a snapshot is done.
     */
    Object lock = new Object();

    public GameBarController(Activity activity, int gravity) {
        this.activity = activity;
        this.gravity = gravity;
        this.mainHandler = new Handler(Looper.getMainLooper());

        GameBarServiceCallback serviceCallback = new GameBarServiceCallback();
        // The ServiceBinder is given the callback, two service identifiers and the host app's
        // package name; GameBarServiceCallback is what reacts to the connection.
        this.serviceConnection = new ServiceBinder<IMzGameBarService>(activity, serviceCallback,
                "com.meizu.gamecenter.gamebar.service", "com.meizu.gamecenter.service", activity.getApplication()
                        .getPackageName());

        // Started here so workHandler has a looper; a single thread per controller keeps service
        // calls in order.
        this.handlerThread = new HandlerThread("GameBarPlatformThread");
        this.handlerThread.start();
        this.workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Posts InitServiceTask with the stored gravity. If the service is not bound yet, the task
     * does nothing, and retryBind posts it again.
     */
    public void initGameBar() {
        Runnable runnable = new InitServiceTask(this, gravity);
        postToWorker(runnable);
    }

    public void release() {
        // After this, activity is null, so any tasks still queued return without calling the
        // service; the worker thread ends once they have run.
        serviceConnection.unbind();
        activity = null;
        // quitSafely still delivers messages already due but discards later posts, so calls after
        // release reach no task.
        handlerThread.quitSafely();
    }

    public void onResume() {
        postToWorker(new Runnable() {
            @Override
            public void run() {
                IMzGameBarService service = serviceConnection.getService();
                if (service != null) {
                    try {
                        // activity is cleared on the main thread by release(), so it is read once
                        // on the worker and checked right before use.
                        Activity activity = GameBarController.this.activity;
                        if (activity == null) {
                            return;
                        }
                        // Recorded on the worker just before the service call, so a later pause
                        // reports the time of the latest resume that reached the service.
                        resumeTime = System.currentTimeMillis();
                        Bundle bundle = new Bundle();
                        bundle.putString("packageName", activity.getApplication().getPackageName());
                        service.onResume(bundle, gameBarResponse);
                    } catch (RemoteException e) {
                    }
                }
            }
        });
    }

    public void onPause() {
        postToWorker(new Runnable() {
            @Override
            public void run() {
                IMzGameBarService service = serviceConnection.getService();
                if (service != null) {
                    try {
                        Activity activity = GameBarController.this.activity;
                        if (activity == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("packageName", activity.getApplication().getPackageName());
                        MzAccountInfo accountInfo = PlatformManager.getInstance().getAccountInfo();
                        MzAppInfo session = PlatformManager.getInstance().getAppInfo();
                        // Account uid, app id and resume time are sent only when both a uid and an
                        // app id are known; otherwise the pause carries just the package name.
                        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getUid()) && session != null &&
                                !TextUtils.isEmpty(session.getAppId())) {
                            bundle.putString("accountUid", accountInfo.getUid());
                            bundle.putString("appid", session.getAppId());
                            bundle.putLong("key_resume_time", resumeTime);
                        }
                        service.onPause(bundle);
                    } catch (RemoteException e) {
                    }
                }
            }
        });
    }

    public void showGameBar() {
        postToWorker(new Runnable() {
            @Override
            public void run() {
                IMzGameBarService service = serviceConnection.getService();
                if (service != null) {
                    try {
                        Activity activity = GameBarController.this.activity;
                        if (activity == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("packageName", activity.getApplication().getPackageName());
                        service.showGameBar(bundle);
                    } catch (RemoteException e) {
                    }
                }
            }
        });
    }

    public void hideGameBar() {
        postToWorker(new Runnable() {
            @Override
            public void run() {
                IMzGameBarService service = serviceConnection.getService();
                if (service != null) {
                    try {
                        Activity activity = GameBarController.this.activity;
                        if (activity == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("packageName", activity.getApplication().getPackageName());
                        service.hideGameBar(bundle);
                    } catch (RemoteException e) {
                    }
                }
            }
        });
    }

    /**
     * Retry hook from RetryableController; here a retry just queues another init task.
     */
    @Override
    protected void retryBind() {
        Log.i("GameBarPlatformImpl", "retry bind service");
        initGameBar();
    }

    private void postToWorker(Runnable runnable) {
        if (!enabled) {
            return;
        }
        workHandler.post(runnable);
    }
}
