/*
 * Holds the app and device details that requests report, plus the GET URL building and logging the
 * transports share, and leaves the sending itself to subclasses. configure should run before the
 * first request, because the metadata fields start empty and subclasses read them when adding
 * headers. The synchronous helpers and postWithCallback return null unless overridden.
 */
package com.calrovel.live.http;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;

public abstract class HttpManager {
    /**
     * Gates logError and logDebug; it starts true, so URLs, queries and bodies are logged unless a
     * subclass clears it.
     */
    protected boolean logEnabled = true;
    /**
     * Evaluates to "com.calrovel.live.http.HttpManagerx.j" in every subclass, because it names
     * HttpManager.class, not getClass().
     */
    protected final String logTag = HttpManager.class.getName() + "x.j";
    protected int version;
    protected String appName = "";
    protected String deviceName = "";
    protected String systemVersion = "";

    protected String extraInfo = "";

    public void configure(
            int version, String appName, String deviceName, String systemVersion) {
        this.version = version;
        this.appName = appName;
        this.deviceName = deviceName;
        this.systemVersion = systemVersion;
    }

    protected String buildUrl(int method, String url, Map<String, String> parameters) {
        if (method == Method.GET && parameters != null) {
            url = url + "?" + buildQuery(parameters);
        }
        logError(logTag, url);
        return url;
    }

    /**
     * Values are URL-encoded; keys are joined raw, so '&', '=' or spaces in a key change
     * the query.
     */
    private String buildQuery(Map<String, String> queryParams) {
        if (queryParams == null || queryParams.isEmpty()) {
            return "";
        }

        StringBuilder buffer = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = queryParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            buffer.append(next.getKey()).append('=');
            buffer.append(Uri.encode(next.getValue()));
            buffer.append('&');
        }

        String query = buffer.toString();
        logError(logTag, query);
        // Drops the trailing '&' the loop leaves; the map is non-empty here, so the length is at
        // least 2.
        return query.substring(0, query.length() - 1);
    }

    protected void logError(String tag, String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }

    protected void logDebug(String name, String url, String response) {
        if (logEnabled) {
            Log.d(name + url, response);
        }
    }

    public abstract void request(int method, String url,
                                 Map<String, String> paramsMap,
                                 HttpCallback callback);

    //上传文件
    public String uploadFile(String url, String fileName, File file, MediaType mediaType) {
        return null;
    }

    //添加公共header的请求 带登录信息的
    public abstract void requestWithAuth(int method, String url,
                                         Map<String, String> paramsMap,
                                         String lid, String auth,
                                         HttpBusinessCallback callback);


    public abstract void sendAlert(String message);

    public String getSync(String url, Map<String, String> paramsMap) {
        return null;
    }

    public String postMultipart(String url, Map<String, String> paramsMap,
                                String fileFormName, File file, MediaType formType) {
        return null;
    }

    //添加公共header的JSON请求,带callback
    public String postWithCallback(String url, Map<String, String> paramsMap,
                                   String lid, String auth,
                                   HttpBusinessCallback callback) {
        return null;
    }

    //添加公共header的请求,带callback，文件上传
    public abstract void uploadForm(String url, String fieldName, String filePath,
                                    Map<String, String> paramsMap, String lid, String auth,
                                    HttpBusinessCallback callback);

    public void cancelAll() {
    }

    /**
     * buildUrl and OkHttpManager test only for GET, so OkHttpManager sends any other value, POST
     * included, as a POST.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }
}
