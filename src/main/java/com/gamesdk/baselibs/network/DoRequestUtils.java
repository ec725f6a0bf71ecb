/*
 * Sends a RequestModel's url and parameters through a form HTTP helper and passes the outcome to a
 * DataCallback. An optional progress dialog is shown while the request runs.
 */
package com.gamesdk.baselibs.network;

import android.app.Activity;
import android.content.Context;

import com.gamesdk.baselibs.network.model.RequestModel;
import com.meizu.gamesdk.http.HttpCallback;
import com.meizu.gamesdk.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a RequestModel's params as a form; a JSON answer reaches callbackSuccess on the main
 * thread, anything else callbackError.
 */
public class DoRequestUtils {
    public static void doRequest(Context context, final DataCallback<JSONObject> callback, RequestModel model) {
        // The dialog is built only when the model asks for one and the context is an Activity,
        // since a dialog needs an activity window; otherwise progress stays null.
        final SDKProgressDialog progress = model.showProgress && context instanceof Activity ? new SDKProgressDialog(context) : null;
        if (progress != null) {
            progress.show();
        }
        Map<String, String> form = new HashMap<>();
        for (Object key : model.params.keySet()) {
            // Keys and values are converted with String.valueOf, so a null value is sent as the
            // text null.
            form.put(String.valueOf(key), String.valueOf(model.params.get(key)));
        }
        new HttpHelper().request(model.url, form, new HttpCallback() {
            @Override
            public void onSuccess(String responseFromServer) {
                // Dismissed before the callback in both outcomes, so the callback never runs with
                // the dialog still showing.
                if (progress != null) {
                    progress.dismiss();
                }
                try {
                    callback.callbackSuccess(new JSONObject(responseFromServer));
                } catch (JSONException e) {
                    callback.callbackError("bad answer: " + responseFromServer);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (progress != null) {
                    progress.dismiss();
                }
                // The error text joins the code and the message; for example, 404 and Not Found
                // give 404: Not Found.
                callback.callbackError(code + ": " + msg);
            }
        });
    }
}
