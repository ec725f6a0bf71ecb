package com.taldario.androidegret;

/**
 * Result of a platform call: code 0 is success, any other value is the caller's own status.
 */
public interface SDKCallback<T> {
    /**
     * MainActivity answers -1 for pay or role data that does not parse.
     */
    void callback(int code, T data);
}
