package com.meizu.gamesdk.core.base;

/**
 * A controller whose first service call may come before its service is bound: retryBind runs
 * that call again. A callback created while the controller is being constructed serves it
 * (creating()).
 */
public abstract class RetryableController {
    /**
     * Set before any subclass constructor body runs, so callbacks created in that body already see
     * this controller through creating().
     */
    private static final ThreadLocal<RetryableController> creating = new ThreadLocal<>();

    protected RetryableController() {
        creating.set(this);
    }

    /** The controller whose constructor is running on this thread. */
    public static RetryableController creating() {
        return creating.get();
    }

    public void retry() {
        retryBind();
    }

    protected abstract void retryBind();
}
