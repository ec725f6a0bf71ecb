/*
 * Sends form-encoded POSTs on one shared background thread, then posts the status and body to the
 * callback on the main thread through ThreadUtils. The executor is static, so requests from every
 * HttpHelper instance run strictly one after another. hostOverride is read when a request starts,
 * not when it is queued.
 */
package com.meizu.gamesdk.http;

import com.meizu.gamesdk.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form parameters, one request at a time in the order asked; the callback runs on the main
 * thread. HTTP 200 is success; any other status or no answer is a failure (code -1 for none).
 */
public class HttpHelper {
    /** When set (scheme://host:port), requests go to this host instead of the URL's own. */
    public static String hostOverride = null;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void request(final String url, final Map<String, String> params, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the request fails before a status arrives, for example on a bad
                // URL or a connect timeout.
                int code = -1;
                String body;
                try {
                    URL target = new URL(url);
                    if (hostOverride != null) {
                        // getFile keeps the path and query, so only scheme, host and port change;
                        // a path /a/b?x=1 is still /a/b?x=1 afterwards.
                        target = new URL(hostOverride + target.getFile());
                    }
                    StringBuilder form = new StringBuilder();
                    // Pairs follow HashMap order, and a null value is sent as the text null;
                    // {uid=7, type=1} may encode as type=1&uid=7.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) target.openConnection();
                    // Connecting and reading each wait at most 5000 ms; a timeout lands in the
                    // catch below.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    code = connection.getResponseCode();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Statuses of 400 and above are read from the error stream, which can be null,
                    // leaving an empty body.
                    try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                        if (in != null) {
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                bytes.write(buffer, 0, n);
                            }
                        }
                    }
                    body = bytes.toString("UTF-8");
                } catch (Exception e) {
                    // Any exception replaces the body with its message, or with the text null when
                    // it has none.
                    body = String.valueOf(e.getMessage());
                }
                final int status = code;
                final String answer = body;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only exactly 200 succeeds; 201 or 204 still reach onFailure.
                        if (status == 200) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onFailure(status, answer);
                        }
                    }
                });
            }
        });
    }
}
