/*
 * Held by GameUSDK and Platform; reports success, or failure with a code.
 */
package com.game.usdk.listener;

public interface GameUSwitchAccountListener {
    void logoutSuccess();

    void logoutFail(int code, String msg);
}
