/*
 * Set host, key and callback with the chaining setters (the timeout is optional), then call start.
 * A new thread fetches the page at host, SpiderDoc finds key in it, and one result, onSuccess with
 * the value and page or onFailure, is posted to the main thread.
 */
package com.kding.spider;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Host lookup used when the default host config cannot be fetched: fetches the page at the given
 * host on a background thread and hands the host listed there under the key to the callback, on the
 * main thread.
 */
public class SpiderBuilder {

    public interface SpiderCallback {
        void onSuccess(String uri, SpiderDoc doc);

        void onFailure(Exception e);
    }

    /**
     * In milliseconds, used for both the connect timeout and the read timeout.
     */
    private int timeout = 5000;
    private SpiderCallback callback;
    private String key;
    private String host;

    public SpiderBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public SpiderBuilder setCallback(SpiderCallback callback) {
        this.callback = callback;
        return this;
    }

    public SpiderBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public SpiderBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SpiderDoc doc = new SpiderDoc(host, fetch(host));
                    String found = doc.valueOf(key);
                    if (found == null) {
                        // A page without the key counts as a failure, not a success with null.
                        deliver(null, null, new IOException("no host listed for " + key));
                    } else {
                        deliver(found, doc, null);
                    }
                } catch (Exception e) {
                    // Catching Exception sends anything thrown by fetch or the lookup, such as
                    // from a null host or key, to onFailure, so the thread never ends without a
                    // result.
                    deliver(null, null, e);
                }
            }
        }, "spider").start();
    }

    private String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            // Only 200 counts as success; any other status, such as 204 or 404, becomes an
            // IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + address);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8, whatever charset the server names.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void deliver(final String uri, final SpiderDoc doc, final Exception e) {
        // With no callback the result is dropped. The callback is read when the result arrives, so
        // one set after start is still used.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    callback.onSuccess(uri, doc);
                } else {
                    callback.onFailure(e);
                }
            }
        });
    }
}
