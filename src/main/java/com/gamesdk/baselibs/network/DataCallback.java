/*
 * Delivers either a parsed result or an error message as text.
 */
package com.gamesdk.baselibs.network;

public interface DataCallback<T> {
    void callbackSuccess(T data);

    void callbackError(String errorMsg);
}
