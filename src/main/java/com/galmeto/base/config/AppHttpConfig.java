/*
 * Builds the OkHttp client, base URL and Gson converters for the app's main API. Every call passes
 * through RequestInterceptor. It adds identity headers and a fixed set of common parameters, then
 * hands off to ParamsContext. ParamsContext picks GetRequestParams or PostRequestParams by HTTP
 * method, and each merges the request's own parameters into the same sorted map, signs it with
 * getMD5Sign and writes the parameters plus _sign back into the URL or form body. On the way back,
 * AppConverFc parses bodies with Gson, first reconciling empty data values with the expected
 * single-object or list wrapper type.
 */
package com.galmeto.base.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.kding.deviceunique.UUIDUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.quararen.http.DefaultHttpConfig;
import com.quararen.renovace2.Renovace;
import com.quararen.renovace2.Util.RenovaceLogUtil;
import com.quararen.renovace2.cache.HttpCache;
import com.quararen.renovace2.interceptor.CacheInterceptor;
import com.quararen.renovace2.interceptor.MainInterceptor;
import com.quararen.renovace2.interceptor.RenovaceLogInterceptor;
import com.quararen.ut.AppCache;
import com.quararen.ut.AppUtil;
import com.quararen.ut.OsInfoUtil;
import com.quararen.ut.SpUtil;
import com.quararen.ut.TimeUtil;
import com.quararen.ut.constans.FileConstants;
import com.galmeto.base.BaseApplication;
import com.galmeto.base.bean.common.CommonListResult;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.encrypt.Base64Utils;
import com.galmeto.base.encrypt.Md5;
import com.galmeto.base.encrypt.RSAEncrypt;
import com.galmeto.base.encrypt.RSAUtils;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.ChannelUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

@NBSInstrumented
public class AppHttpConfig extends DefaultHttpConfig {

    /**
     * Base64 RSA public key read by getMD5Sign on every signing; the embedded line breaks are part
     * of the literal and are handed as is to RSAEncrypt.loadPublicKey.
     */
    private static String PUCLIC_KEY ="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxW8b5gXl1RdJ4CrV5vpO\n" +
            "Iszj3sxvPQQWIkfHCRmoXXC+TELIm9W7hlJY+dRDEehcklDf8S0OqCOEPEsw4pvn\n" +
            "7sLZ19CDofHzvRG1UVdxu+4BYk7toBJFByOTFON5d88XYwpfS5AEW+jJiDMLSPYx\n" +
            "IcWjXBTklNVDKVHYHfpTCZq43rlJC5byU37z9688/rPuxU5S8nEGZY4CfNDGIsL6\n" +
            "fN0WO5vKppIDouyvc7fx8KrimfBIzfP1nK6d92tj1W1KYeW5xu1Ijo5S4iuLq0ts\n" +
            "ZwzYf4T/4EH8lxkYy9N+fOgXPbgwIKc1jUUCC5kOK+z+j1cKhJ8lBR9P3G5quKZ8\n" +
            "0QIDAQAB";

    @Override
    protected String cachePath() {
        return FileConstants.HTTP_CACHE_DIR;
    }

    @Override
    public OkHttpClient client() {
        // Application interceptors run in the order added. RequestInterceptor sees the request
        // after MainInterceptor, and whatever the inherited client(builder) hook adds comes after
        // both. The network log interceptor sees the final signed request as it goes on the wire.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new MainInterceptor());

        // 添加应用相关的拦截器
        builder.addInterceptor(new RequestInterceptor());
        client(builder);

        // 网络拦截器
        builder.addNetworkInterceptor(new RenovaceLogInterceptor());
        builder.addInterceptor(new CacheInterceptor());
        // The disk response cache lives in the directory returned by cachePath(), the same
        // directory UploadHttpConfig names.
        builder.cache(HttpCache.create(cachePath()));
        builder.retryOnConnectionFailure(true);
        // Only the connect timeout is set here, at 5 seconds; read and write timeouts keep
        // OkHttp's defaults unless the hook changes them.
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);

        // The configured builder is handed to the instrumentation helper, which builds and returns
        // the client.
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    @Override
    protected String getBaseUrl() {
        return EnvironmentConfig.HOST_URL;
    }

    @Override
    protected List<Converter.Factory> getConverterFactories() {
        List<Converter.Factory> factories = new ArrayList<>();
        // AppConverFc is the only factory, so it handles every body type Retrofit asks for, plain
        // beans included.
        factories.add(new AppConverFc(Renovace.getGson()));
        return factories;
    }

    /**
     * GET strategy: common parameters go into the query string, and the URL's existing query
     * parameters are copied into the map so the signature covers both.
     */
    private static class GetRequestParams implements IRequestParam {

        @Override
        public Request applyParams(Request request, Map<String, String> params) {
            HttpUrl httpUrl = request.url();
            HttpUrl.Builder builder = httpUrl.newBuilder();

            for (String key : params.keySet()) {
                // Added with the encoded variant, so the values are placed in the URL as given and
                // are not escaped again.
                builder.addEncodedQueryParameter(key, params.get(key));
            }

            // This reads the original url, after the common parameters were added to the builder.
            // If a query name matches a common key, the map keeps the URL's value for signing
            // while the URL carries both.
            for (int i = 0; i < httpUrl.querySize(); i++) {
                params.put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i));
            }
            String sign = getMD5Sign(params);
            // Unlike the common parameters, _sign goes through addQueryParameter, so OkHttp
            // escapes its Base64 characters as the query string needs.
            builder.addQueryParameter("_sign", sign);
            RenovaceLogUtil.debug(String.format("url: %s", httpUrl.uri().toString()));
            printParams(params, sign);

            // 重新设置url
            return request.newBuilder().url(builder.build()).build();
        }
    }

    /**
     * POST strategy, for form bodies only. The form's own fields are merged into the map after the
     * common ones, so a form field with the same key replaces the common value. A new FormBody is
     * then built from the sorted map plus _sign. Any other POST body, such as JSON or multipart,
     * passes through unchanged and unsigned.
     */
    private static class PostRequestParams implements IRequestParam {

        @Override
        public Request applyParams(Request request, Map<String, String> params) {
            if (request.body() instanceof FormBody) {
                FormBody.Builder builder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    params.put(formBody.name(i), formBody.value(i));
                }
                for (String key : params.keySet()) {
                    // Iterating the TreeMap writes fields in ascending key order, the same order
                    // used to build the signature string.
                    builder.add(key, params.get(key));
                }
                String sign = getMD5Sign(params);
                builder.add("_sign", sign);
                FormBody newFormBody = builder.build();
                RenovaceLogUtil.debug(String.format("url: { %s }", request.url().uri().toString()));
                printParams(params, sign);

                // 重新设置Post请求参数
                request = request.newBuilder().post(newFormBody).build();
            }
            return request;
        }
    }

    /**
     * Joins entries as key=value pairs separated by '&', in the map's iteration order, which is
     * ascending key order for the TreeMap callers pass. Example with urlEncode true: {a=x y, b=p*}
     * gives a=x+y&b=p%2A. Entries with a null key are skipped, and an empty map gives an empty
     * string. Any exception, such as a null value under URL encoding, makes the whole result null.
     */
    private static String formatUrlMap(Map<String, String> paraMap, boolean urlEncode, boolean keyToLower) {
        try {
            StringBuilder buf = new StringBuilder();
            for (Map.Entry<String, String> item : paraMap.entrySet()) {
                if (item.getKey() != null) {
                    String key = item.getKey();
                    String val = item.getValue();
                    if (urlEncode) {
                        val = URLEncoder.encode(val, "utf-8");
                        val = val.replace("*", "%2A");
                        val = val.replace(":", "%3A");
                    }
                    if (keyToLower) {
                        buf.append(key.toLowerCase() + "=" + val);
                    } else {
                        buf.append(key + "=" + val);
                    }
                    buf.append("&");
                }
            }
            String string;
            if (buf.length() > 0) {
                // Drops the trailing '&' left by the last entry.
                string = buf.substring(0, buf.length() - 1);
            } else {
                string = buf.toString();
            }
            return string;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The sorted, URL-encoded query string is URL-encoded a second time, Base64-encoded and hashed
     * with Md5.md5. The digest string's bytes are then RSA-encrypted with PUCLIC_KEY and
     * Base64-encoded. Every entry in the map affects the result, so this must run after all
     * parameters are merged. Returns null if any step throws, after printing the stack trace.
     */
    public static String getMD5Sign(Map<String, String> params) {
        String _sign;
        try {
            String md5_data = formatUrlMap(params, true, false);
            md5_data = Md5.md5(Base64Utils.encode(URLEncoder.encode(md5_data, "utf-8").getBytes()));
            PublicKey publicKey = RSAEncrypt.loadPublicKey(PUCLIC_KEY);
            _sign = Base64Utils.encode(RSAUtils.encryptData(md5_data.getBytes(), publicKey));
        } catch (Exception e) {
            _sign = null;
            e.printStackTrace();
        }
        return _sign;
    }

    @SuppressLint("MissingPermission")
    public static String getUniqueID() {
        String spKey = "qiyuimei";
        String imei = SpUtil.getInstance(spKey).getString(spKey);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        String TM = null;
        String phoneID = null;
        String mac = null;
        boolean deviceInfoRead = true;
        try {
            TelephonyManager tm = (TelephonyManager)
                    AppCache.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            TM = (tm != null) ? tm.getDeviceId() : null;
            // Fixed prefix 35 followed by one digit per Build field, each the field's length mod
            // 10, giving 15 characters. For example, a MODEL of length 7 contributes the digit 7.
            // A null field makes length() throw, which sends control to the timestamp fallback.
            phoneID = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                    + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                    + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                    + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                    + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                    + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                    + Build.USER.length() % 10;
        } catch (Exception e) {
            deviceInfoRead = false;
        }

        if (deviceInfoRead) {
            try {
                WifiManager wm = (WifiManager) AppCache.getContext()
                        .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    mac = wm.getConnectionInfo().getMacAddress();
                }
                // String concatenation turns a null device id or MAC into the text null, so a hash
                // is still produced, just from fewer real inputs.
                imei = Md5.md5(TM + phoneID + mac);
                SpUtil.getInstance(spKey).putString(spKey, imei);
                return imei;
            } catch (Exception e) {
                // 失败时改用时间戳生成
            }
        }

        // 以当前时间加上已取得的设备信息生成
        imei = Md5.md5(System.currentTimeMillis() + phoneID + mac);
        SpUtil.getInstance(spKey).putString(spKey, imei);

        return imei;
    }

    /**
     * Debug-logs the merged parameters one per line, then the signature, replacing the token value
     * with asterisks.
     */
    private static void printParams(Map<String, String> params, String sign) {

        if (params != null && params.size() > 0) {

            StringBuilder sb = new StringBuilder();

            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append("\n");
                // token不输出到日志
                String value = "token".equals(entry.getKey()) ? "******" : entry.getValue();
                String buf = entry.getKey() + "=" + value;
                sb.append(buf);
            }
            sb.append("\n");
            sb.append("_sign=" + sign);
            RenovaceLogUtil.debug(String.format("Params: { %s }", sb.toString()));
        }

    }

    /**
     * 拦截器
     */
    private static class RequestInterceptor implements Interceptor {
        //渠道号
        private static String channel = ChannelUtil.getChannel(AppCache.getContext());

        //获取应用信息
        private static String uuid = UUIDUtils.getInstance().getUUID(AppCache.getContext());
        /**
         * Like channel and uuid above, these statics are computed once when the class is first
         * loaded, on the first request. AppCache must already hold a Context by then, and the
         * values stay fixed for the rest of the process.
         */
        private static int version = AppUtil.getVersionCode(AppCache.getContext());
        private static String packageName = AppUtil.getPackageName(AppCache.getContext());
        private static String appId = BaseApplication.Companion.getAppId()+"";

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // addHeader appends rather than replaces. LID and AUTHORIZECODE are read on every
            // request, so they follow the current login state; the User-Agent is built from the
            // version and appId.
            Request modifyReq = request.newBuilder()
                    .addHeader("DEVICE", OsInfoUtil.getDeviceInfo())
                    .addHeader("UUID", uuid)
                    .addHeader("app",appId)
                    .addHeader("v", version+"")
                    .addHeader("OS", "Android " + android.os.Build.VERSION.RELEASE)
                    .addHeader("LID", UserInfoManager.INSTANCE.getUserIdtoString() + "")
                    .addHeader("OS", "Android " + android.os.Build.VERSION.RELEASE)
                    .addHeader("systemVersion", "Android " + android.os.Build.VERSION.RELEASE)
                    .addHeader("TUNE", channel)
                    .addHeader("AUTHORIZECODE", UserInfoManager.INSTANCE.getToken())
                    .addHeader("User-Agent", "qiyuLive/" + version + " (Android; http/" + appId + ")")
                    .build();

            // The comparator is plain ascending String order, which fixes the order in which
            // parameters are both written and signed.
            Map<String, String> params = new TreeMap<String, String>(
                    new Comparator<String>() {
                        @Override
                        public int compare(String obj1, String obj2) {
                            // 升序排序
                            return obj1.compareTo(obj2);
                        }
                    });

            // token is included only for a logged-in user (id above zero); otherwise it is absent
            // from both the request and the signature.
            if (UserInfoManager.INSTANCE.getUserId() > 0) {
                params.put("token", UserInfoManager.INSTANCE.getToken());
            }
            params.put("device", OsInfoUtil.getDeviceInfo());
            params.put("imei", uuid);
            params.put("tune",channel);
            params.put("app", appId);
            params.put("timestamp", TimeUtil.getTimestamp() + "");
            // nextInt(999999) yields 0 to 999998, the modulo leaves it unchanged, and +1 shifts
            // the range to 1 to 999999. Together with timestamp, this makes the signature differ
            // on nearly every call.
            params.put("randstr", String.valueOf((new Random()).nextInt(999999) % 999999 + 1));
            // The same map instance goes to the chosen strategy, which adds the request's own
            // parameters to it before signing.
            ParamsContext paramsContext = new ParamsContext(modifyReq, params);
            Request newRequest = paramsContext.buildRequest();
            return chain.proceed(newRequest);
        }
    }

    /**
     * 请求参数持有者，按请求方法追加公共参数和签名
     */
    private static class ParamsContext {

        private Request request;
        private Map<String, String> params;
        private IRequestParam requestParam;

        public ParamsContext(Request request, Map<String, String> params) {
            this.request = request;
            this.params = params;
        }

        /**
         * Picks the strategy from the HTTP method, ignoring case. Only GET and POST are handled;
         * any other method, such as PUT, DELETE or HEAD, throws a RuntimeException out of
         * intercept, so such calls never reach the network through this client.
         */
        public Request buildRequest() {
            String method = request.method().toUpperCase();

            switch (method) {
                case "GET":
                    requestParam = new GetRequestParams();
                    break;
                case "POST":
                    requestParam = new PostRequestParams();
                    break;
                default:
                    throw new RuntimeException("not support request method");
            }

            return requestParam.applyParams(request, params);
        }
    }

    /**
     * Strategy contract: returns a request with params and _sign applied, and may add the
     * request's own parameters into params.
     */
    private interface IRequestParam {

        Request applyParams(Request request, Map<String, String> params);
    }


    /**
     * Serializes request bodies as UTF-8 JSON through the type's Gson adapter.
     */
    private static final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset UTF8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the
            // bytes earlier would miss output still held in the writer.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    /**
     * Parses response bodies with Gson, first patching empty data values so they match the
     * declared wrapper type.
     */
    private static class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;
        private final Type type;

        GsonResponseBodyConverter(Gson gson, Type type, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            ResponseBody modifyResponse = value;
            // Only parameterized wrapper types are patched, for example CommonParseModel<User>; a
            // raw class or any other generic type passes through unchanged.
            if (type instanceof ParameterizedType) {
                if (((ParameterizedType) type).getRawType().equals(CommonParseModel.class)) {
                    //这是单个bean的情况，所以要把"data":[]变成"data":{}
                    String temp = modifyResponse.string();
                    // Plain text replacement: only the exact text "data":[] with no whitespace
                    // matches, and every occurrence in the body is replaced, nested ones included.
                    // Example: {"code":0,"data":[]} becomes {"code":0,"data":{}}.
                    temp = temp.replace("\"data\":[]", "\"data\":{}");
                    // string() consumes the original body, so a new body is created from the
                    // patched text with the original content type.
                    modifyResponse = ResponseBody.create(modifyResponse.contentType(), temp);
                } else if (((ParameterizedType) type).getRawType().equals(CommonListResult.class)) {
                    //这是列表的情况，所以要把"data":{}变成"data":[]
                    String temp = modifyResponse.string();
                    temp = temp.replace("\"data\":{}", "\"data\":[]");
                    modifyResponse = ResponseBody.create(modifyResponse.contentType(), temp);
                }
            }
            JsonReader jsonReader = gson.newJsonReader(modifyResponse.charStream());
            try {
                T result = adapter.read(jsonReader);
                // Trailing content after the first JSON value is rejected instead of silently
                // ignored.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return result;
            } finally {
                // Closes whichever body was actually read, original or recreated, even when
                // parsing throws.
                modifyResponse.close();
            }
        }
    }

    /**
     * Retrofit converter factory that returns the two converters above for any type, resolving the
     * adapter from the shared Gson once per converter.
     */
    private static class AppConverFc extends Converter.Factory {

        private Gson gson;

        public AppConverFc(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new GsonResponseBodyConverter<>(gson, type, adapter);
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new GsonRequestBodyConverter<>(gson, adapter);
        }
    }
}
