package com.meizu.gamesdk.online.platform.proxy.v2.controller;

import android.os.IBinder;

import com.meizu.gamebar.IMzGameBarService;
import com.meizu.gamesdk.core.base.RetryableController;
import com.meizu.gamesdk.core.base.binder.ServiceBinder;

/**
 * The game bar service's connection: once it is connected, the controller that created this
 * callback runs its init again.
 */
final class GameBarServiceCallback implements ServiceBinder.Callback<IMzGameBarService> {
    private final RetryableController controller = RetryableController.creating();

    @Override
    public IMzGameBarService asInterface(IBinder binder) {
        // This is the standard AIDL cast. It gives the local object when the binder is in this
        // process, otherwise a proxy.
        return IMzGameBarService.Stub.asInterface(binder);
    }

    @Override
    public void onServiceConnected(IMzGameBarService service) {
        // Every call retries. Nothing here limits the retry to the first connection.
        controller.retry();
    }
}
