/*
 * Holds one static debug flag, false unless other code sets it.
 */
package com.game.usdk;

public class GameUSDKCheckList {
    public static boolean isDebug = false;
}
