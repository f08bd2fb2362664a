/*
 * Sends HTTP requests with OkHttp, either enqueued with results delivered to an HttpCallback or
 * HttpBusinessCallback, or executed synchronously with the body string returned. Most paths share
 * one lazily built client from getClient; applyHeaders adds the credential and device headers and
 * hands back that same client. sendAlert instead builds a fresh client with a JSON Content-Type
 * interceptor. The callback-based paths turn a non-2xx response into an IOException carrying the
 * status and report it through the same onFailure as transport errors, with the Call and exception
 * stored under the keys ErrorMapHelper reads.
 */
package com.calrovel.live.http;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class OkHttpManager extends HttpManager {

    /**
     * Endpoint that sendAlert posts to; nothing in this class changes it.
     */
    private String webhookUrl = "https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MARKDOWN_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    private static final MediaType JPEG_TYPE = MediaType.parse("image/jpeg; charset=utf-8");
    /**
     * Set only through applyHeaders, so request, getSync, postBody, postBodyAsync, uploadFile and
     * postMultipart do not send it.
     */
    private String userAgent;
    /**
     * Shared client, created on first use by getClient and used by every path except sendAlert.
     */
    OkHttpClient client;

    public OkHttpManager(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Builds a multipart POST with at most one file part named fileName, leaving the builder at
     * OkHttp's default multipart/mixed type. When the file is missing or fileName is null or
     * empty, no part is added, and build() throws IllegalStateException because a multipart body
     * needs at least one part.
     */
    public static Request buildFileRequest(String url, String fileName, File file, MediaType mediaType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (file.exists() && fileName != null && !"".equals(fileName)) {
            builder.addFormDataPart(fileName, file.getName(), RequestBody.create(mediaType, file));
        }
        MultipartBody requestBody = builder.build();
        return new Request.Builder().url(url).post(requestBody).build();
    }

    /**
     * Builds a new client on each call, which only sendAlert uses; its interceptor adds a
     * Content-Type header of application/json to every request.
     */
    private static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();

                        Request request = original.newBuilder()
                                .addHeader("Content-Type", "application/json; charset=utf-8")
                                .build();

                        return chain.proceed(request);
                    }
                });
        return !(builder instanceof OkHttpClient.Builder) ? builder.build()
                : NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * Returns without calling the callback when url is null or empty or when paramsMap is null, so
     * a GET without parameters needs an empty map, and its URL then ends in '?'. Any method other
     * than GET becomes a form-encoded POST. The callback runs on OkHttp's dispatcher thread.
     */
    @Override
    public void request(int method, final String url, Map<String, String> paramsMap,
                        final HttpCallback callback) {
        if (url == null || url.equals("")) return;
        if (paramsMap == null) return;
        prepare();
        OkHttpClient client = getClient();
        final Request request;

        if (method == Method.GET) {
            final String queryURL = buildUrl(Method.GET, url, paramsMap);

            request = new Request.Builder()
                    .url(queryURL)
                    .build();

        } else {
            FormBody.Builder builder = new FormBody.Builder();
            Set<Map.Entry<String, String>> entries = paramsMap.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                builder.add(next.getKey(), next.getValue());
            }
            FormBody body = builder.build();
            // The returned URL is discarded; this only logs the parameters in query form, while
            // the POST goes to the bare url.
            buildUrl(Method.GET, url, paramsMap);
            request = new Request.Builder().url(url).post(body).build();
        }

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // These literal keys match ErrorMapHelper.CALL_KEY and EXCEPTION_KEY, so getCall
                // and getException can read the map.
                Map errorMap = new HashMap();
                errorMap.put("key_call", call);
                errorMap.put("key_exception", e);
                if (callback != null) {
                    callback.onFailure(errorMap);
                }
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // A non-2xx response is closed and reported as a failure.
                if (response.isSuccessful()) {

                    // string() reads the whole body into memory and closes the response.
                    String responseStr = response.body().string();
                    logDebug(logTag, url, responseStr);
                    if (callback != null) {
                        callback.onSuccess(responseStr);
                    }
                } else {
                    response.close();
                    // For a 404 the callback gets an IOException with the message "HTTP 404" under
                    // key_exception, the same shape as a network error.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Like buildFileRequest, but adds one text part per params entry after the optional file part.
     * params must be non-null, and with no file and an empty map build() throws for having no
     * parts.
     */
    public static Request buildMultipartRequest(String url, Map<String, String> params, String fileName, File file,
                                                MediaType mediaType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (file.exists() && fileName != null && !"".equals(fileName)) {
            builder.addFormDataPart(fileName, file.getName(), RequestBody.create(mediaType, file));
        }
        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            builder.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        MultipartBody multipartBody = builder.build();
        return new Request.Builder().url(url).post(multipartBody).build();
    }

    /**
     * Same flow as request, but applyHeaders adds the credential and device headers, failures and
     * non-2xx codes are also logged under "x.j:", and onSuccess runs before the body is logged.
     */
    @Override
    public void requestWithAuth(int method, final String url, Map<String, String> paramsMap,
                                String lid, String auth, final HttpBusinessCallback businessCallback) {
        if (url == null || url.equals("")) return;
        if (paramsMap == null) return;
        prepare();

        OkHttpClient client;
        Request request;

        Request.Builder builder = new Request.Builder();
        // Must run before url() and build(): it fills this builder's headers and also returns the
        // client the call is made on.
        client = applyHeaders(auth, lid, builder);
        if (method == Method.GET) {
            request = builder.url(buildUrl(Method.GET, url, paramsMap)).build();

        } else {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            Set<Map.Entry<String, String>> entries = paramsMap.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                bodyBuilder.add(next.getKey(), next.getValue());
            }
            FormBody body = bodyBuilder.build();
            buildUrl(Method.GET, url, paramsMap);
            request = builder.url(url).post(body).build();
        }

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Map errorMap = new HashMap();
                errorMap.put("key_call", call);
                errorMap.put("key_exception", e);
                Log.d("x.j:", e.toString());
                Log.d("x.j:", call.toString());
                if (businessCallback != null) {
                    businessCallback.onFailure(errorMap);
                }
            }

            @Override
            public void onResponse(Call call, final Response response)
                    throws IOException {
                if (response.isSuccessful()) {
                    String responseStr = response.body().string();
                    if (businessCallback != null)
                        businessCallback.onSuccess(responseStr);
                    logDebug(logTag, url, responseStr);
                } else {
                    Log.d("x.j:", response.code() + "-->" + url);
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Lazily creates the shared client with 60-second connect and read timeouts and, unlike
     * createClient, no interceptor.
     */
    private OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS);
            // builder is a non-null OkHttpClient.Builder, so the instanceof test holds and the
            // client comes from the instrumentation builderInit.
            client = !(builder instanceof OkHttpClient.Builder) ? builder.build()
                    : NBSOkHttp3Instrumentation.builderInit(builder);
        }
        return client;
    }

    /**
     * Returns the body for any status code, error codes included, and returns null only for an
     * empty url or an IOException; a null paramsMap leaves the url bare.
     */
    @Override
    public String getSync(String url, Map<String, String> paramsMap) {
        if (url == null || url.equals("")) {
            return null;
        }
        prepare();
        // This sends a GET with the params in the query string and blocks the
        // calling thread.
        String orgUrl = buildUrl(Method.GET, url, paramsMap);
        OkHttpClient client = getClient();
        Request request = new Request.Builder().url(orgUrl).build();
        try {
            Response response = client.newCall(request).execute();

            String body = response.body().string();
            return body;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when every char c satisfies 0x4E00 <= c < 0x9FA5, so the bound 0x9FA5
     * itself fails. Chars are tested one by one, so surrogate pairs fail. An empty string returns
     * true, and null throws NullPointerException.
     */
    public static boolean isChinese(String strName) {
        char[] ch = strName.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            if (!(0x4E00 <= c && c < 0x9FA5)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Posts paramsMap as one JSON object rather than a form, with the applyHeaders headers. It
     * returns the JSON text that was sent, not the response; the response reaches businessCallback
     * later on the dispatcher thread.
     */
    @Override
    public String postWithCallback(String url, Map<String, String> paramsMap,
                                   String lid, String auth,
                                   final HttpBusinessCallback businessCallback) {
        prepare();
        OkHttpClient client;
        Request request = null;
        Request.Builder builder = new Request.Builder();
        client = applyHeaders(auth, lid, builder);

        // toJson drops entries whose key or value is null.
        String jsonStr = toJson(paramsMap);
        if (jsonStr != null) {
            RequestBody body = RequestBody.create(JSON_TYPE, jsonStr);
            request = builder.url(url).post(body).build();
            // Only logs the parameters in query form; the result is unused.
            buildUrl(Method.GET, url, paramsMap);
        }
        try {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    Map errorMap = new HashMap();
                    errorMap.put("key_call", call);
                    errorMap.put("key_exception", e);
                    if (businessCallback != null)
                        businessCallback.onFailure(errorMap);
                }

                @Override
                public void onResponse(Call call, final Response response)
                        throws IOException {
                    if (response.isSuccessful()) {
                        String responseStr = response.body().string();
                        if (businessCallback != null)
                            businessCallback.onSuccess(responseStr);
                        logDebug(logTag, url, responseStr);
                    } else {
                        response.close();
                        onFailure(call, new IOException("HTTP " + response.code()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Synchronous POST of a caller-built body with no extra headers. Returns the body for any
     * status, or null for an empty url or an IOException.
     */
    public String postBody(String url, RequestBody body) {
        if (url == null || url.equals("")) {
            return null;
        }
        prepare();
        OkHttpClient client = getClient();
        Request request = new Request.Builder().url(url).post(body).build();
        try {
            Response response = client.newCall(request).execute();
            String result = response.body().string();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asynchronous counterpart of postBody. httpCallback is called without a null check, so it
     * must be non-null, and a non-2xx response reaches it as onFailure with an "HTTP <code>"
     * IOException.
     */
    public void postBodyAsync(String url, RequestBody body, HttpCallback httpCallback) {
        if (url == null || url.equals("")) {
            return;
        }
        prepare();
        OkHttpClient client = getClient();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Map errorMap = new HashMap();
                errorMap.put("key_call", call);
                errorMap.put("key_exception", e);
                httpCallback.onFailure(errorMap);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseStr = response.body().string();
                    httpCallback.onSuccess(responseStr);
                } else {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Posts message as {"msgtype":"markdown","markdown":{"title":...,"text":message}} to
     * webhookUrl on a fresh client from createClient. Failures are ignored and a successful reply
     * is only logged, so the caller never learns the outcome.
     */
    @Override
    public void sendAlert(String message) {
        prepare();
        OkHttpClient client = createClient();

        final Request request;

        HashMap<String, Object> params = new HashMap<>();
        params.put("msgtype", "markdown");
        // The markdown field is a nested object with the title and the message.
        HashMap<String, String> markdown = new HashMap<>();
        markdown.put("title", "演示应用");
        markdown.put("text", message);
        params.put("markdown", new JSONObject(markdown));

        String jsonStr = toJson(params);
        if (jsonStr != null) {
            RequestBody body = RequestBody.create(JSON_TYPE, jsonStr);
            request = new Request.Builder().url(webhookUrl).post(body).build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        try {
                            String responseStr = response.body().string();
                            // Written with Log.e under the tag "x.j" when logging is enabled; a
                            // non-2xx response is not read.
                            logError("x.j", responseStr);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {

                }
            });
        }
    }

    // 将参数转为JSON字符串，遇到JSONException时停止添加
    private String toJson(Map<String, ?> map) {
        // Null keys and null values are skipped. On the first JSONException, such as a NaN or
        // infinite Double, the loop stops, keeping the entries already put and losing the rest in
        // the map's iteration order.
        JSONObject object = new JSONObject();
        boolean error = false;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null) continue;
            try {
                object.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
                error = true;
            }
            if (error) {
                break;
            }
        }
        return NBSJSONObjectInstrumentation.toString(object);
    }

    //上传文件
    @Override
    public String uploadFile(String url, String fileName, File file, MediaType mediaType) {
        // Synchronous upload through buildFileRequest without auth headers. Returns the body for
        // any status, or null on IOException; the IllegalStateException buildFileRequest throws
        // for a missing file is not caught.
        String responseStr = null;
        OkHttpClient client;

        client = getClient();
        Request request = buildFileRequest(url, fileName, file, mediaType);
        try {
            Response response = client.newCall(request).execute();
            responseStr = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return responseStr;
    }

    /**
     * Synchronous call on the shared client with buildMultipartRequest's body; it follows the same
     * return rules as uploadFile.
     */
    @Override
    public String postMultipart(String url, Map<String, String> paramsMap, String fileFormName, File file, MediaType formType) {
        String responseStr = null;
        Request request = buildMultipartRequest(url, paramsMap, fileFormName, file, formType);
        try {
            Response response = getClient().newCall(request).execute();
            responseStr = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseStr;
    }

    /**
     * Picks the part's type from the file name's ending, case-sensitively, with image/png as the
     * default: "a.jpg" is sent as image/jpg, while "a.jpeg" or "a.JPG" become image/png. With no
     * file part, build() throws as in buildFileRequest.
     */
    public static Request buildImageRequest(String url, String fileName, File file) {
        MediaType mediaTypePng = MediaType.parse("image/png");
        MediaType mediaTypejpg = MediaType.parse("image/jpg");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (file.exists() && fileName != null && !"".equals(fileName)) {
            MediaType mediaType = mediaTypePng;
            if (file.getName().endsWith(".jpg")) {
                mediaType = mediaTypejpg;
            }
            if (file.getName().endsWith(".png")) {
                mediaType = mediaTypePng;
            }
            builder.addFormDataPart(fileName, file.getName(), RequestBody.create(mediaType, file));
        }
        MultipartBody multipartBody = builder.build();
        return new Request.Builder().url(url).post(multipartBody).build();
    }

    /**
     * Multipart form POST with the applyHeaders headers: one text part per paramsMap entry, then
     * the file at filePath under fileName if it exists. paramsMap must be non-null, and an empty
     * map with no usable file makes build() throw IllegalStateException.
     */
    @Override
    public void uploadForm(String url, String fileName, String filePath, Map<String, String> paramsMap,
                           final String lid, final String auth,
                           final HttpBusinessCallback businessCallback) {
        File file = null;
        if (filePath != null && !filePath.isEmpty()) {
            file = new File(filePath);
        }
        OkHttpClient client;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Set<Map.Entry<String, String>> entries = paramsMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            builder.addFormDataPart(next.getKey(), next.getValue());
        }
        // Only logs the parameters; the upload goes to the bare url.
        buildUrl(Method.GET, url, paramsMap);
        if (file != null && file.exists() && fileName != null && !"".equals(fileName)) {
            // The file part is labelled image/jpeg whatever the file's real type.
            builder.addFormDataPart(fileName, file.getName(), RequestBody.create(JPEG_TYPE, file));
        }
        MultipartBody body = builder.build();
        Request request;
        Request.Builder requestBuilder = new Request.Builder();
        client = applyHeaders(auth, lid, requestBuilder);
        request = requestBuilder.url(url).post(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Map errorMap = new HashMap();
                errorMap.put("key_call", call);
                errorMap.put("key_exception", e);
                businessCallback.onFailure(errorMap);

            }

            @Override
            public void onResponse(Call call, final Response response)
                    throws IOException {
                if (response.isSuccessful()) {
                    String responseStr = response.body().string();
                    if (businessCallback != null)
                        businessCallback.onSuccess(responseStr);
                } else {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * If either auth or lid is empty, both are sent blank: auth "abc" with lid null gives empty
     * AUTHORIZECODE and LID headers. v carries version in decimal, and header() makes User-Agent
     * replace any earlier value. It returns the shared client, so header setup and client lookup
     * happen together.
     */
    private OkHttpClient applyHeaders(String auth, String lid, Request.Builder builder) {
        if (TextUtils.isEmpty(auth) || TextUtils.isEmpty(lid)) {
            auth = "";
            lid = "";
        }
        builder.addHeader("AUTHORIZECODE", auth).addHeader("LID", lid)
                .addHeader("v", version + "")
                .addHeader("DEVICE", deviceName)
                .addHeader("systemVersion", systemVersion)
                .addHeader("app", appName)
                .header("User-Agent", userAgent);
        return getClient();
    }

    /**
     * Has an empty body; every path except uploadFile, postMultipart and uploadForm calls it
     * before building a request.
     */
    private void prepare() {
    }

    /**
     * Empty override, so enqueued calls are not cancelled by it.
     */
    @Override
    public void cancelAll() {
    }
}
