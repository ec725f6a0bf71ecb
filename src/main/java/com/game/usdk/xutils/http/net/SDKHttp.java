/*
 * Sends every SDK server request as a JSON POST through one shared OkHttp client and turns each
 * answer into exactly one of the three callback methods. The network work runs on OkHttp's
 * threads, and each callback is posted to the main thread through a single Handler.
 */
package com.game.usdk.xutils.http.net;

import android.os.Handler;
import android.os.Looper;

import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.tools.log.LoggerU;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON to the SDK server (GameUSDK.serverUrl + path). The server answers
 * {"code":0,"msg":"...","data":...}; the callback runs on the main thread.
 */
public class SDKHttp {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(String path, JSONObject params, final SDKNetworkCallback callback) {
        Request request = new Request.Builder().url(GameUSDK.serverUrl + path)
                .post(RequestBody.create(JSON, params.toString())).build();
        LoggerU.i("[http] " + path + " " + params);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // String.valueOf turns a null exception message into the text null.
                mainHandler.post(() -> callback.onNetError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here, on the OkHttp thread, because the body can be consumed only once and
                // reading it may block.
                String body = response.body().string();
                mainHandler.post(() -> {
                    try {
                        JSONObject json = new JSONObject(body);
                        int code = json.getInt("code");
                        String msg = json.optString("msg");
                        // data keeps its JSON form: an object or array becomes its JSON text, a
                        // string stays as it is, and a missing key gives null.
                        String data = json.has("data") ? json.get("data").toString() : null;
                        // The HTTP status is not checked; only the code field decides, so any JSON
                        // answer with code 0 counts as a success.
                        if (code == 0) {
                            callback.onSuccess(code, msg, data);
                        } else {
                            callback.onError(code, msg, data);
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or lacks a numeric code, is reported as a
                        // network error with the HTTP status and the raw body.
                        callback.onNetError("bad answer (HTTP " + response.code() + "): " + body);
                    }
                });
            }
        });
    }
}
