/*
 * Callback pair: success gives two ints, fail gives a code and an error text.
 */
package com.meizu.gamesdk.model.callback;

public interface MzGetAuthInfoListener {
    void success(int type, int age);

    void fail(int code, String error);
}
