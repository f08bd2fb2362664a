/*
 * Builds a separate OkHttp client for multipart uploads, without the main client's cache or
 * MainInterceptor. Its RequestInterceptor adds the same identity headers and common parameters as
 * AppHttpConfig but writes them into a rebuilt multipart form: common parameters first, then the
 * original parts, then _sign. The signature covers the common parameters plus the text value of
 * every non-file part, read out by addPartParam. It is computed by AppHttpConfig.getMD5Sign, so
 * both clients sign the same way. Requests without a multipart body get only the headers.
 */
package com.galmeto.base.config;

import android.os.Build;

import com.kding.deviceunique.UUIDUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.quararen.http.DefaultHttpConfig;
import com.quararen.renovace2.Util.RenovaceLogUtil;
import com.quararen.renovace2.interceptor.RenovaceLogInterceptor;
import com.quararen.ut.AppCache;
import com.quararen.ut.AppUtil;
import com.quararen.ut.OsInfoUtil;
import com.quararen.ut.TimeUtil;
import com.quararen.ut.constans.FileConstants;
import com.galmeto.base.BaseApplication;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.ChannelUtil;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

@NBSInstrumented
public class UploadHttpConfig extends DefaultHttpConfig {

    @Override
    protected String cachePath() {
        return FileConstants.HTTP_CACHE_DIR;
    }

    @Override
    public OkHttpClient client() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 添加应用相关的拦截器
        builder.addInterceptor(new RequestInterceptor());
        // The inherited hook runs after the app interceptor, as in AppHttpConfig.
        client(builder);

        // 网络拦截器
        builder.addNetworkInterceptor(new RenovaceLogInterceptor());
        builder.retryOnConnectionFailure(true);
        // No disk cache is configured for uploads; the connect timeout is 5 seconds.
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    @Override
    protected String getBaseUrl() {
        return EnvironmentConfig.HOST_URL;
    }

    /**
     * Logs the signed parameters with the token masked, in the same format as AppHttpConfig.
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
     * 上传请求拦截器
     */
    private static class RequestInterceptor implements Interceptor {
        //渠道号
        private static String channel = ChannelUtil.getChannel(AppCache.getContext());

        //获取应用信息
        private static String uuid = UUIDUtils.getInstance().getUUID(AppCache.getContext());
        /**
         * These statics are computed once, on first use of this class, so AppCache must hold a
         * Context by then.
         */
        private static int version = AppUtil.getVersionCode(AppCache.getContext());
        private static String appId = BaseApplication.Companion.getAppId()+ "";

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request modifyReq = request.newBuilder()
                    .addHeader("DEVICE", OsInfoUtil.getDeviceInfo())
                    .addHeader("UUID", uuid)
                    .addHeader("app",appId)
                    .addHeader("v", version+"")
                    .addHeader("OS", "Android " + android.os.Build.VERSION.RELEASE)
                    .addHeader("LID", UserInfoManager.INSTANCE.getUserIdtoString() + "")
                    .addHeader("systemVersion", "Android " + android.os.Build.VERSION.RELEASE)
                    .addHeader("TUNE", channel)
                    .addHeader("AUTHORIZECODE", UserInfoManager.INSTANCE.getToken())
                    .addHeader("User-Agent", "qiyuLive/" + version + " (Android; http/" + appId + ")")
                    .build();

            // Header set of the modified request, reapplied to the rebuilt request below.
            Headers headers = modifyReq.headers();

            // Ascending key order, matching AppHttpConfig so signatures are built over the same
            // ordering.
            Map<String, String> params = new TreeMap<String, String>(
                    new Comparator<String>() {
                        @Override
                        public int compare(String obj1, String obj2) {
                            // 升序排序
                            return obj1.compareTo(obj2);
                        }
                    });


            if (UserInfoManager.INSTANCE.getUserId() > 0) {
                params.put("token", UserInfoManager.INSTANCE.getToken());
            }
            params.put("device", OsInfoUtil.getDeviceInfo());
            params.put("imei", uuid);
            params.put("tune", channel);
            params.put("app", appId);
            params.put("timestamp", TimeUtil.getTimestamp() + "");
            // Random value in the range 1 to 999999, as in AppHttpConfig.
            params.put("randstr", String.valueOf((new Random()).nextInt(999999) % 999999 + 1));

            RequestBody requestBody = modifyReq.body();
            // Only multipart bodies are rewritten; other bodies keep their original content and
            // carry no _sign.
            if (requestBody instanceof MultipartBody) {
                MultipartBody multipartBody = (MultipartBody) requestBody;
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                // A fresh builder produces a new boundary, and the type is forced to
                // multipart/form-data whatever the original type was.
                multipartBuilder.setType(MultipartBody.FORM);
                for (String key : params.keySet()) {
                    multipartBuilder.addFormDataPart(key, params.get(key));
                }

                // Each original part is both read into params for signing and copied into the new
                // body unchanged. A text part whose name matches a common key overwrites that
                // key's value in the map, though both parts stay in the body.
                for (int i = 0; i < multipartBody.size(); i++) {
                    addPartParam(multipartBody.part(i), params);
                    multipartBuilder.addPart(multipartBody.part(i));
                }

                // Signed only after every text part has been merged, so the map is final.
                String sign = AppHttpConfig.getMD5Sign(params);
                multipartBuilder.addFormDataPart("_sign", sign);

                RequestBody newRequestBody = multipartBuilder.build();
                RenovaceLogUtil.debug(String.format("url: { %s }", modifyReq.url().uri().toString()));
                printParams(params, sign);
                // 重新设置Post请求参数
                modifyReq = modifyReq.newBuilder()
                        .headers(headers)
                        .post(newRequestBody)
                        .build();
            }

            return chain.proceed(modifyReq);
        }

        private static String quotedValuePattern = "\"(.*)\"";

        /**
         * Reads the part's first header as its Content-Disposition. Parts whose disposition
         * mentions filename are skipped, so file contents never enter the signature. Example:
         * form-data; name="nick" splits into form-data (no '=', skipped) and name="nick"; the
         * quoted value is stripped to nick and mapped to the part's body text. A part with no
         * headers adds nothing.
         */
        private void addPartParam(MultipartBody.Part part, Map<String, String> paramMap) {
            RequestBody body = part.body();
            Headers headers = part.headers();

            if (headers.size() > 0) {
                String contentDisposition = headers.value(0);
                if (contentDisposition.contains("filename")) {
                    return;
                }

                String[] dispositions = contentDisposition.split(";");
                Map<String, String> contentTypes = new HashMap<>();
                for (String item : dispositions) {
                    if (!item.contains("=")) {
                        continue;
                    }
                    String[] keyValueArray = item.split("=");
                    contentTypes.put(keyValueArray[0].trim(), keyValueArray[1].trim());
                }

                String name = contentTypes.get("name");

                // Quotes are removed only when the name contains a quoted run; the first and last
                // characters are then dropped.
                Pattern pattern = Pattern.compile(quotedValuePattern);
                Matcher matcher = pattern.matcher(name);
                if (matcher.find()) {
                    name = name.substring(1, name.length() - 1);
                }

                paramMap.put(name, bodyToString(body));
            }
        }

        /**
         * Writes the body into an in-memory buffer and reads it back as UTF-8. On IOException the
         * stack trace is printed and an empty string is returned, so the part is still signed,
         * with an empty value.
         */
        private String bodyToString(RequestBody request) {
            Buffer buffer = new Buffer();
            try {
                request.writeTo(buffer);
                return buffer.readUtf8();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                buffer.clear();
            }
        }
    }
}
