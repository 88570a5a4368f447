/*
 * Sends HTTP requests with HttpURLConnection. post URL-encodes a map into a form body and, like
 * get with an Activity, hands off to async, which runs request on a new thread and posts the
 * callback to the activity's UI thread. The one-argument get instead blocks the caller and turns
 * failures into an empty string. request chooses POST or GET by whether a form is present, adds a
 * bearer token when given, and reads the body as UTF-8 whatever the status.
 */
package com.weltavel.sdk.utils;

import android.app.Activity;

import com.weltavel.sdk.listener.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 网络请求: 请求在后台线程执行, 回调在主线程执行
 */
public final class HttpUtil {

    private HttpUtil() {
        // Cannot instantiate
    }

    public static void post(Activity activity, String url, String token, HttpCallback callback, Map<String, Object> data) {
        // Builds key=value pairs joined by '&', each side URL-encoded as UTF-8; an empty map gives
        // an empty but non-null body, so request still sends a POST.
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Example: {place=2} gives place=2; values pass through String.valueOf, so a null
                // value is sent as the text null.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        async(activity, url, token, form.toString(), callback);
    }

    public static void get(Activity activity, String url, HttpCallback callback) {
        // Null token and form make request send a plain GET with no Authorization header.
        async(activity, url, null, null, callback);
    }

    /** GET on the calling thread: the body, or an empty string when the request fails. */
    public static String get(String url) {
        try {
            return request(url, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void async(final Activity activity, final String url, final String token, final String form,
                              final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(url, token, form);
                    // runOnUiThread makes the callback run on the main thread, where UI work such
                    // as showing a dialog is allowed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                        }
                    });
                }
            }
        }).start();
    }

    // POST when a form is given, else GET; the body is read whatever the HTTP status
    private static String request(String url, String token, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are ten seconds, given in milliseconds; an expired one surfaces as an
            // IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (token != null) {
                conn.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (form != null) {
                // setDoOutput must come before getOutputStream, and the stream is closed before
                // the response code is read, so the whole form is sent first.
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Statuses of 400 and above are read from the error stream, so a 404 still yields its
            // body text rather than an exception; that stream can be null when there is no body.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return "";
            }
            try (InputStream body = in) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4 KB chunks until read returns -1, then decodes all bytes at once, so
                // a multi-byte character split across chunks stays whole.
                for (int n; (n = body.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the early return and exceptions, so the connection is
            // always released.
            conn.disconnect();
        }
    }
}
