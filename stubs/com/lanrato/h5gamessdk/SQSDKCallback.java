// Stand-in for the 37 channel SDK's callback type.
package com.lanrato.h5gamessdk;

import android.os.Bundle;

public interface SQSDKCallback {
    void onSuccess(int resultCode, Bundle bundle);

    void onFailure(int errorCode, String message);
}
