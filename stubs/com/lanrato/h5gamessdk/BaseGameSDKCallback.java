// Stand-in for the 37 channel SDK's callback base for its pages (exit, bind phone).
package com.lanrato.h5gamessdk;

import android.os.Bundle;

public abstract class BaseGameSDKCallback {
    public abstract void onSuccess(int code, Bundle bundle);

    public abstract void onFailure(int resultCode, String message);
}
