/*
 * Sends HTTP requests through an instrumentation wrapper: post sends a string body and returns the
 * response text, and downloadFile streams a GET response into a file while reporting progress.
 * Both open connections through that wrapper and share the static timeouts below. post adds the
 * cached token and any cookies as request headers. It reports the HTTP status, or -302 for any
 * exception, through the Response2 callback. Error bodies also come back as text, so that status
 * is how callers tell them apart from success.
 */
package com.sensetime.sensearsourcemanager.c;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensetime.sensearsourcemanager.SenseArMaterial;
import com.sensetime.sensearsourcemanager.b.DownloadTask;
import com.sensetime.sensearsourcemanager.constants.ApiKeys;
import com.sensetime.sensearsourcemanager.utils.Response2;
import com.sensetime.sensearsourcemanager.utils.StLogger;
import com.sensetime.sensearsourcemanager.utils.TokenCache;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ApiHttpClient {
    /**
     * Connect timeout for post only; downloadFile uses readTimeoutMs as its connect timeout.
     */
    private static int connectTimeoutMs = 5000;
    private static int readTimeoutMs = 10000;
    /**
     * Read timeout for downloads only, five minutes, so a large file on a slow link is not cut off
     * after the ten seconds post allows.
     */
    private static int downloadTimeoutMs = 300000;
    private static String logTag = "ApiHttpUrlConnection";

    /**
     * Returns null only when the connection can't be created or an exception occurs. Every
     * answered status yields the body text, so the status passed to code is the only way to tell a
     * 200 from an error.
     */
    public static String post(String url, String requestBody, CookieManager cookieManager, Response2 code) {
        try {
            HttpURLConnection urlConnection;
            urlConnection = openConnection2(url);

            if (urlConnection == null) {
                StLogger.logError(logTag, "create http failed");
                return null;
            }
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(connectTimeoutMs);
            urlConnection.setReadTimeout(readTimeoutMs);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            // The cached token goes into the authorization header for every URL except those
            // containing "sdk/authorize".
            String token = TokenCache.getInstance().getToken();
            if (token != null && !url.contains("sdk/authorize")) {
                urlConnection.setRequestProperty(ApiKeys.authorizationKey, token);
            }
            urlConnection.setUseCaches(false);

            // Cookies and other headers must be set before connect() below, since
            // HttpURLConnection rejects request properties once connected.
            if (cookieManager != null) {
                URI cookieUri = new URI(url);
                // CookieManager.get returns a map from header names such as "Cookie" to value
                // lists. Each non-empty entry becomes one request header with its values joined by
                // "; ".
                Map<String, List<String>> cookieMap = cookieManager.get(cookieUri, new HashMap<String, List<String>>());

                if (cookieMap != null && cookieMap.size() > 0) {

                    Iterator its = cookieMap.keySet().iterator();
                    while (its.hasNext()) {
                        Object cookieKey = its.next();

                        List<String> cookieValues = cookieMap.get(cookieKey);
                        if (cookieValues != null && !cookieValues.isEmpty()) {
                            urlConnection.setRequestProperty(String.valueOf(cookieKey), TextUtils.join("; ", cookieValues));
                        }
                    }
                }
            }

            urlConnection.connect();

            OutputStream out = urlConnection.getOutputStream();

            DataOutputStream wr = new DataOutputStream(out);
            wr.writeBytes(requestBody);
            wr.flush();
            wr.close();

            InputStream in;
            String result = "";

            // Reading the status must come after the body is written and closed, because this call
            // sends the request and waits for the reply.
            int responseCode = urlConnection.getResponseCode();
            if (code != null) {
                code.onResponseCode(responseCode);
            }
            if (responseCode == 200) {
                String authorization = urlConnection.getHeaderField(ApiKeys.authorizationKey);
                in = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String readLine;
                // Each line is prefixed with a newline, so a one-line body "{...}" becomes
                // "\n{...}"; the JSON parser skips that leading whitespace.
                while (((readLine = bufferedReader.readLine()) != null)) {
                    result += "\n" + readLine;
                }

                // A response authorization header is copied into the JSON body under the same key
                // so callers can read it from the result. If the body is not JSON, the exception
                // is logged and the raw text is returned unchanged.
                if (authorization != null) {
                    try {
                        JSONObject responseJas = NBSJSONObjectInstrumentation.init(result);
                        responseJas.put(ApiKeys.authorizationKey, authorization);
                        result = !(responseJas instanceof JSONObject) ? responseJas.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) responseJas);
                    } catch (JSONException e) {
                        StLogger.logError(logTag, "Fatal json exception: " + e.toString());
                    }
                }

                bufferedReader.close();
            } else {
                // The error body is logged but also returned as result, just like a success body.
                InputStream errorStream = urlConnection.getErrorStream();
                if (errorStream != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(errorStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String readLine;
                    while (((readLine = bufferedReader.readLine()) != null)) {
                        result += "\n" + readLine;
                    }
                    Log.e(logTag, url + " return error code " + responseCode + " with result " + result);
                }
            }
            urlConnection.disconnect();
            return result;
        } catch (Exception e) {
            // The callback gets -302 here in place of an HTTP status, whatever exception was
            // thrown.
            if (code != null) {
                code.onResponseCode(-302);
            }
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns null for a null path, or when the URL is malformed or opening fails. Paths starting
     * with "https" are cast to HttpsURLConnection, others to HttpURLConnection.
     */
    private static HttpURLConnection openConnection2(String path) {
        if (path == null) {
            return null;
        }

        try {
            if (path.startsWith("https")) {
                URL url = new URL(path);
                HttpsURLConnection conn = (HttpsURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                return conn;
            } else {
                URL url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                return conn;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only for a 200 response whose stream was copied to targetFile without an
     * exception. Any failure is swallowed and yields false, and a partly written file may stay on
     * disk.
     */
    public static boolean downloadFile(URL url, SenseArMaterial senseArMaterial, File targetFile, DownloadTask.ProgressListener listener) {
        HttpURLConnection conn = null;
        FileOutputStream output = null;
        InputStream is = null;
        boolean result = false;
        try {
            URLConnection connection = NBSInstrumentation.openConnection(url.openConnection());
            System.currentTimeMillis();
            conn = (HttpURLConnection) connection;
            conn.setConnectTimeout(readTimeoutMs);
            conn.setReadTimeout(downloadTimeoutMs);
            conn.setRequestMethod("GET");
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                // getContentLength is -1 when the server sends no length, and that value reaches
                // the listener as is.
                int max = conn.getContentLength();
                output = new FileOutputStream(targetFile);
                is = conn.getInputStream();
                byte[] buffer = new byte[4096];
                int length;
                // The listener gets the total length and only this chunk's byte count (at most
                // 4096), not a running total, so it must add the counts up itself.
                while ((length = is.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                    if (listener != null) {
                        listener.onProgress(max, length);
                    }
                }
                is.close();
            } else {
                is = conn.getErrorStream();
                if (is != null) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(is));
                    String line;
                    String strResult = new String();
                    while ((line = in.readLine()) != null) {
                        strResult = strResult + "\n" + line;
                    }
                    is.close();
                }
                is = null;
            }
            conn.disconnect();
            result = (responseCode == 200);
        } catch (Exception e) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (is != null) {
                    is.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
