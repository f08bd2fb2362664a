/*
 * Thin facade over an OkHttpManager: each request method maps an HTTP verb, and optionally lid and
 * auth values, onto a single HttpManager call. Static helpers judge a response code string against
 * successCode. Callers construct an instance, call configure, then issue requests, and results
 * come back only through the HttpBusinessCallback.
 */
package com.calrovel.live.funaction;

import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.http.HttpManager;
import com.calrovel.live.http.OkHttpManager;
import com.calrovel.live.utils.Utility;

import java.util.Map;

public class HttpFunction {
    private HttpManager httpManager;
    /**
     * Public and mutable, so changing it alters what isSuccessCode accepts for every caller; it is
     * compared as text, e.g. 200 becomes "200".
     */
    public static int successCode = 200;

    public HttpFunction() {
        // Each instance owns its own manager built with the app-wide user agent, so configure
        // affects only this instance.
        httpManager = new OkHttpManager(AppConfig.userAgent);
    }

    /**
     * Must run before any request so the manager has the version, app name, device id and app
     * version.
     */
    public void configure(int version, String appName) {
        httpManager.configure(version, appName, Utility.generateDeviceId(), Utility.getVersionName(App.getInstance()));

    }

    public void post(String url, Map<String, String> params, HttpBusinessCallback callback) {
        httpManager.request(HttpManager.Method.POST, url, params, callback);
    }

    /**
     * Unlike postWithParams, this goes through postWithCallback rather than requestWithAuth,
     * although both take the same lid and auth arguments.
     */
    public void sendWithParams(String url, Map<String, String> params, String lid, String auth, HttpBusinessCallback callback) {
        httpManager.postWithCallback(url, params, lid, auth, callback);
    }

    public void sendAlert(String message) {
        httpManager.sendAlert(message);
    }

    public void postWithParams(String url, Map<String, String> params, String lid, String auth, HttpBusinessCallback callback) {
        httpManager.requestWithAuth(HttpManager.Method.POST, url, params, lid, auth, callback);
    }

    public static boolean isSuccessCode(String code) {
        // Turns the int into text and compares it with code, so "200" passes while " 200" or
        // "200.0" fail; calling equals on the constant side makes a null code return false instead
        // of throwing.
        return (successCode + "").equals(code);
    }

    public static boolean isSuccess(String code) {
        return isSuccessCode(code);
    }

    public void get(String url, Map<String, String> params, HttpBusinessCallback callback) {
        httpManager.request(HttpManager.Method.GET, url, params, callback);
    }

    public void getWithParams(String url, Map<String, String> params, String lid, String auth, HttpBusinessCallback callback) {
        httpManager.requestWithAuth(HttpManager.Method.GET, url, params, lid, auth, callback);
    }

    /**
     * Protected, so only subclasses and code in the same package can upload; it hands the file
     * path, its form field name and the other params to uploadForm along with lid and auth.
     */
    protected void doRequest(String url, String fieldName, String filePath, Map<String, String> paramsMap, String lid, String auth, HttpBusinessCallback callback) {
        httpManager.uploadForm(url, fieldName, filePath, paramsMap, lid, auth, callback);
    }
}
