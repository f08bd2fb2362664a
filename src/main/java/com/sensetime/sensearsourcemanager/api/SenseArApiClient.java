/*
 * Singleton client for the material server's HTTP API. Public fetch methods build a JSON body and
 * submit it to a two-thread pool. sendSignedRequest encrypts the body with secretKey, adds
 * timestamp, app id, SDK and app versions and a device UUID, signs the sorted parameters with
 * appKey and posts them. The reply's status and reason are copied into a Response2. The reply is
 * then verified, and its data field is parsed into a JSONObject or JSONArray for the caller's
 * callback. Authorization is refreshed through getAuthorizeInfo with authCallback, which stores
 * the result in TokenCache. This happens before a fetch when TokenCache reports it is needed, and
 * after a 401 reply carrying TOKEN_INVALID.
 */
package com.sensetime.sensearsourcemanager.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensetime.sensearsourcemanager.SenseArMaterialService;
import com.sensetime.sensearsourcemanager.SenseArMaterialType;
import com.sensetime.sensearsourcemanager.SenseArServerType;
import com.sensetime.sensearsourcemanager.c.ApiHttpClient;
import com.sensetime.sensearsourcemanager.c.ResponseVerifier;
import com.sensetime.sensearsourcemanager.c.SignUtils;
import com.sensetime.sensearsourcemanager.constants.ApiKeys;
import com.sensetime.sensearsourcemanager.utils.AesCipher;
import com.sensetime.sensearsourcemanager.utils.ContextHolder;
import com.sensetime.sensearsourcemanager.utils.Response2;
import com.sensetime.sensearsourcemanager.utils.StLogger;
import com.sensetime.sensearsourcemanager.utils.TokenCache;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SenseArApiClient {

    /**
     * These static credentials are shared by every request and must be set before use; a null
     * appKey makes sendSignedRequest return null without sending anything.
     */
    public static String appId;
    public static String appKey;

    public static String secretKey;
    private static String logTag = "IFDebug";
    private static SenseArApiClient instance;

    private String groupListPath = "/sensear/v2/group/list";
    private String materialPath = "/sensear/v2/material";
    private String materialListPath = "/sensear/v2/materials/list";
    private String authorizePath = "/sensear/v2/sdk/authorize";
    private String preListPath = "/sensear/v2/materials/prelist";

    private ExecutorService executor;
    private CookieManager cookieManager = null;

    /**
     * Saves the authorization result only when a context is available and the status is OK. The
     * Authorization value sits on the outer reply, so it is copied into the data object before
     * that object is stored in TokenCache.
     */
    private ObjectCallback authCallback = new ObjectCallback() {
        @Override
        public void onResult(JSONObject json, int result) {
            StLogger.logDebug("TokenDebug", "authCallback:" + result);
            if (ContextHolder.getContext() != null && json != null) {
                try {
                    if (json.getString(ApiKeys.statusKey).equals("OK")) {
                        // 解析成功，保存配置
                        String dataStr = json.optString(ApiKeys.dataKey);
                        if (dataStr != null) {
                            JSONObject jData = NBSJSONObjectInstrumentation.init(dataStr);
                            // 额外处理 Authorization 字段
                            String auth = json.optString(ApiKeys.authorizationKey, null);
                            jData.put(ApiKeys.authorizationKey, auth);
                            TokenCache.getInstance().saveConfig(ContextHolder.getContext(), jData);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Installs its cookie manager as the process-wide default CookieHandler and also passes it to
     * every post. The pool of two threads means at most two requests, including authorization
     * calls, run at once, and the rest queue.
     */
    private SenseArApiClient() {
        cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);

        executor = Executors.newFixedThreadPool(2);

    }

    /**
     * Maps the reply to the code handed to callbacks. A missing reply or status OK gives 200, and
     * TOKEN_INVALID gives -301. Any other status, or no status at all, gives the HTTP code; for
     * example, status "DENIED" with HTTP 403 gives 403.
     */
    private int mapResultCode(Response2 httpResp){
        int result = 200;
        if (httpResp == null) {
            result = 200;
        } else if (httpResp.getStatus() != null) {
            if (httpResp.getStatus().equals("OK")) {
                result = 200;
            } else if (httpResp.getStatus().equals("TOKEN_INVALID")) {
                result = -301;
            } else {
                result = httpResp.getCode();
            }
        }else{
            result = httpResp.getCode();
        }

        return result;
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * client.
     */
    public static SenseArApiClient getInstance() {
        synchronized (SenseArApiClient.class) {
            if (instance == null) {
                instance = new SenseArApiClient();
            }
        }
        return instance;
    }



    public interface ObjectCallback {
        void onResult(JSONObject json, int result);
    }

    public interface ArrayCallback {
        void onResult(JSONArray json, int result);
    }

    /**
     * Returns the raw reply body, or null on a missing appKey or any exception. The caller's
     * Response2 is filled in as a side effect with the HTTP code, and with status and reason when
     * the body is JSON.
     */
    private String sendSignedRequest(String url, String data, String timeStamp, Response2 httpRespLast) {

        if (appKey == null) {
            StLogger.logError(logTag, "appKey is null because not authorized");
            return null;
        }

        String resp = null;
        try {
            StLogger.logDebug(logTag, "url=" + url + ";data=" + data);
            Map<String, Object> params = new HashMap<>();

            // An empty or null body sends no data parameter at all, rather than an encrypted empty
            // string.
            if (!TextUtils.isEmpty(data)) {
                String encrypted = AesCipher.encrypt(data.toString(), secretKey);
                params.put(ApiKeys.dataKey, encrypted);
            }

            params.put(ApiKeys.timestampKey, timeStamp);
            params.put(ApiKeys.appIdKey, appId);
            params.put(ApiKeys.sdkVersionKey, "100");
            params.put(ApiKeys.appVersionKey, AppInfo.getVersionName());
            params.put(ApiKeys.uuidKey, getDeviceUuid());

            // The signature is computed over a TreeMap copy, so it covers keys in sorted order.
            // The query string is built from the same sorted parameters, and the sign parameter is
            // appended last, so it is not part of what is signed.
            Map<String, Object> sortedParams = SignUtils.sortByKey(params);
            Map<String, Object> sortedParams4Sign = new TreeMap<>(sortedParams);
            String sign = SignUtils.signQuery(sortedParams4Sign, appKey, false);
            StringBuilder urlParamsBuilder = new StringBuilder(SignUtils.buildQueryString(sortedParams, true));
            urlParamsBuilder.append("&")
                    .append("sign=")
                    .append(sign);
            resp = ApiHttpClient.post(url, urlParamsBuilder.toString(), cookieManager, httpRespLast);
           StLogger.logDebug(logTag, resp);
            try {
                // If the reply is not JSON, status stays null and mapResultCode falls back to the
                // HTTP code.
                JSONObject jRespWrapper = NBSJSONObjectInstrumentation.init(resp);
                httpRespLast.setStatus(jRespWrapper.optString(ApiKeys.statusKey, null));
                httpRespLast.setReason(jRespWrapper.optString(ApiKeys.reasonKey, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // A 401 with TOKEN_INVALID queues a token refresh. The current request is not retried,
            // so its caller receives -301 and must ask again.
            if (resp != null
                    && httpRespLast.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                StLogger.logDebug("TokenDebug", "http return code HTTP_UNAUTHORIZED and status " +
                        httpRespLast.getStatus());
                if (httpRespLast.getStatus() != null
                        && httpRespLast.getStatus().equals("TOKEN_INVALID")) {
                    // 刷新token
                    getAuthorizeInfo(authCallback);
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return resp;
    }

    /**
     * The callback runs on a pool thread, not the caller's thread. It receives null with the
     * mapped code when verification fails, when the status is not OK, or when parsing throws.
     */
    private void submitArrayRequest(final String path, final JSONObject body,
                                       final ArrayCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {


                String dataStr = body != null
                        ? (body instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(body) :
                        body.toString())
                        : null;


                // Millisecond epoch time as a decimal string, sent as the timestamp parameter and
                // included in the signature.
                String timeStamp = String.valueOf(System.currentTimeMillis());

                Response2 httpResp = new Response2();
                String respBody = sendSignedRequest(path, dataStr, timeStamp, httpResp);
                int result = mapResultCode(httpResp);

                // The reply is checked against appKey before it is trusted; a null result routes
                // to the null callback branch.
                JSONObject json = ResponseVerifier.parseAndVerify(respBody, appKey);
                if (json != null) {
                    try {
                        if (json.getString(ApiKeys.statusKey).equals("OK")) {
                            // 解析成功，执行回调
                            String dataResp = json.optString(ApiKeys.dataKey, null);
                            if (dataResp != null) {
                                JSONArray jData = NBSJSONArrayInstrumentation.init(dataResp);
                                if (callback != null) {
                                    callback.onResult(jData, result);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(null, result);
                            }
                        }
                    } catch (JSONException e) {
                        if (callback != null) {
                            callback.onResult(null, result);
                        }
                        e.printStackTrace();
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null, result);
                    }
                }
            }
        });
    }

    /**
     * Same flow as submitArrayRequest, except that the data field is parsed as a JSONObject.
     */
    private void submitObjectRequest(final String path, final JSONObject body,
                                        final ObjectCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {


                String dataStr = body != null
                        ? (body instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(body) :
                        body.toString())
                        : null;


                String timeStamp = String.valueOf(System.currentTimeMillis());

                Response2 httpResp = new Response2();
                String respBody = sendSignedRequest(path, dataStr, timeStamp, httpResp);
                int result = mapResultCode(httpResp);

                JSONObject json = ResponseVerifier.parseAndVerify(respBody, appKey);
                if (json != null) {
                    try {
                        if (json.getString(ApiKeys.statusKey).equals("OK")) {
                            // 解析成功，执行回调
                            String dataResp = json.optString(ApiKeys.dataKey, null);
                            if (dataResp != null) {
                                JSONObject jData = NBSJSONObjectInstrumentation.init(dataResp);
                                if (callback != null) {
                                    callback.onResult(jData, result);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(null, result);
                            }
                        }
                    } catch (JSONException e) {
                        if (callback != null) {
                            callback.onResult(null, result);
                        }
                        e.printStackTrace();
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null, result);
                    }
                }
            }
        });
    }

    /**
     * Picks the base address from the configured server type; any type other than the three
     * checked falls back to the domestic server.
     */
    private String getServerUrl() {
        SenseArServerType serverType = SenseArMaterialService.getServerType();
        String url = null;
        if (serverType == SenseArServerType.DomesticServer) {
            url = "https://materials.example";
        } else if (serverType == SenseArServerType.InternationalServer) {
            url = "https://materials-intl.example";
        } else if (serverType == SenseArServerType.DomesticTestServer) {
            url = "https://materials-staging.example";
        } else {
            url = "https://materials.example";
        }
        return url;
    }

    /**
     * Generates a random UUID once and persists it with a synchronous commit, so later requests
     * reuse it. Without a context, every call returns a fresh UUID.
     */
    private String getDeviceUuid () {
        String uuid = null;
        Context context = ContextHolder.getContext();
        if(context != null){
            SharedPreferences sharedPreferences = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
            uuid = sharedPreferences.getString("UUID",null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("UUID", uuid);
                edit.commit();
            }
        }else{
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    /**
     * 请求特效大分类数据列表
     */
    public void fetchGroupList(final ArrayCallback callback) {
        // The refresh is only queued ahead of the request, not awaited. With two pool threads both
        // can run at the same time, so this request may still carry the old token.
        if (TokenCache.getInstance().needsRefresh()) {
            getAuthorizeInfo(authCallback);
        }
        submitArrayRequest(getServerUrl() + groupListPath, null, callback);
    }

    /**
     * Uses a different signing scheme from sendSignedRequest. There is no encrypted data, the sign
     * is a SHA-1 hex of the query string with secretKey appended, and the reply is decrypted with
     * secretKey. An empty appId or any exception reports -5; otherwise the callback gets the HTTP
     * code.
     */
    public void getAuthorizeInfo(final ObjectCallback callback) {
        StLogger.logDebug("TokenDebug", "getAuthorizeInfo:" + System.currentTimeMillis());
        executor.submit(new Runnable() {
            @Override
            public void run() {

                if (appId == null || appId.length() == 0) {
                    StLogger.logError("TokenDebug", "mAppID is NULL, return");
                    if (callback != null) {
                        callback.onResult(null, -5);
                    }
                    return;
                }

                String url = getServerUrl() + authorizePath;
                Map<String, Object> params = new HashMap<>();
                params.put(ApiKeys.appIdKey, appId);
                params.put(ApiKeys.timestampKey, System.currentTimeMillis());
                params.put(ApiKeys.sdkVersionKey, "100");
                params.put(ApiKeys.appVersionKey, AppInfo.getVersionName());
                params.put(ApiKeys.uuidKey, getDeviceUuid());
                Map<String, Object> sortedParams = SignUtils.sortByKey(params);
                Response2 httpResp = new Response2();

                try {
                    StringBuilder urlParamsBuilder = new StringBuilder(SignUtils.buildQueryString(sortedParams, true));
                    // The response code is written to the error log.
                    String result = ApiHttpClient.post(url, urlParamsBuilder.toString() + "&sign=" +
                            SignUtils.sha1Hex(urlParamsBuilder.toString() + secretKey), cookieManager, httpResp);
                    Log.e("authInfo", "code=" + httpResp.getCode());
                    JSONObject jResult = ResponseVerifier.parseDecrypted(result, secretKey);
                    if (callback != null) {
                        callback.onResult(jResult, httpResp.getCode());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(null, -5);
                    }
                }
            }
        });
    }

    /**
     * The material type is sent as its numeric value converted to a string and is omitted when the
     * type is null. A JSON error returns without calling the callback.
     */
    public void fetchMaterialList(String broadcasterId, String groupIds, SenseArMaterialType type,
                                 final ArrayCallback callback) {

        if (TokenCache.getInstance().needsRefresh()) {
            getAuthorizeInfo(authCallback);
        }

        String url = getServerUrl() + materialListPath;

        JSONObject body = new JSONObject();
        try {
            body.put(ApiKeys.broadcasterIdKey, broadcasterId);
            body.put(ApiKeys.groupIdKey, groupIds);
            if (type != null) {
                body.put(ApiKeys.supportAdModesKey, "" + type.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            StLogger.logStickerError("COMMON_FETCH_LIST JSON EXCEPTION");
            return;
        }
        submitArrayRequest(url, body, callback);

    }

    /**
     * The broadcaster id is sent under the user id key and the material id under the advertisement
     * id key. A JSON error returns without calling the callback.
     */
    public void fetchMaterial(String broadcasterId, String materialId,
                                   final ObjectCallback callback) {
        if (TokenCache.getInstance().needsRefresh()) {
            getAuthorizeInfo(authCallback);
        }
        String url = getServerUrl() + materialPath;
        JSONObject body = new JSONObject();
        try {
            body.put(ApiKeys.userIdKey, broadcasterId);
            body.put(ApiKeys.advertisementIdKey, materialId);
        } catch (JSONException e) {
            e.printStackTrace();
            StLogger.logStickerError("COMMON_FETCH_MATERIAL JSON EXCEPTION");
            return;
        }
        submitObjectRequest(url, body, callback);

    }

}
