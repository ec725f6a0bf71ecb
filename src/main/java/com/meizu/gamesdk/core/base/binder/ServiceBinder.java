package com.meizu.gamesdk.core.base.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binds a service by action and package as soon as it is created. getService waits a while for
 * the connection (call it off the main thread, which delivers the connection) and is null when the
 * service is not connected by then or is unbound.
 */
public class ServiceBinder<T> implements ServiceConnection {
    /** Turns the service's binder into its interface and hears when it connects. */
    public interface Callback<T> {
        T asInterface(IBinder binder);

        void onServiceConnected(T service);
    }

    private final Context context;
    private final Callback<T> callback;
    private static final long CONNECT_WAIT_MS = 3000;
    /**
     * Counted down only on the first connection. After a disconnect, getService no longer waits
     * and returns null at once.
     */
    private final CountDownLatch connected = new CountDownLatch(1);
    private volatile T service;
    private volatile boolean bound;

    public ServiceBinder(Context context, Callback<T> callback, String action, String servicePackage, String callerPackage) {
        this.context = context;
        this.callback = callback;
        Intent intent = new Intent(action);
        intent.setPackage(servicePackage);
        intent.putExtra("packageName", callerPackage);
        // When bindService answers false, no connection will come, and getService returns null
        // without waiting.
        bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        Log.i("ServiceBinder", "bind " + action + " in " + servicePackage + ": " + bound);
    }

    public T getService() {
        if (bound && service == null) {
            try {
                // A timeout is not an error: whatever service is set by then, possibly null, is
                // returned.
                connected.await(CONNECT_WAIT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag for the caller and returns the service as it stands.
                Thread.currentThread().interrupt();
            }
        }
        return service;
    }

    public void unbind() {
        if (bound) {
            // Cleared before unbinding, so later getService calls neither wait nor see the old
            // service.
            bound = false;
            service = null;
            context.unbindService(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = callback.asInterface(binder);
        // Released before the callback runs, so a waiting getService is freed even if the callback
        // is slow or throws.
        connected.countDown();
        callback.onServiceConnected(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // bound stays true, because with BIND_AUTO_CREATE the system may reconnect and
        // onServiceConnected will set service again.
        service = null;
    }
}
