// Stand-in for the UC GISM SDK's OAID callback.
package com.gism.sdk.callback;

public interface onOaidGetCallback {
    void onOaidGet(String oaid);
}
