package com.meizu.gamesdk.model.callback;

/**
 * exitSDK hands this listener to ExitController.
 */
public interface MzExitListener {
    /** type 1: exit confirmed. */
    void callback(int type, String data);
}
