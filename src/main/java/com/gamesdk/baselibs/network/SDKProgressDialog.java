package com.gamesdk.baselibs.network;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The SDK's "please wait" dialog while a request runs.
 */
public class SDKProgressDialog extends Dialog {
    public SDKProgressDialog(Context context) {
        super(context);
        // Back presses and outside taps cannot close it; only a dismiss() call does.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
