/*
 * OkHttp interceptor that sends every request without its own Cache-Control header to the network.
 * Requests that do carry that header pass through unchanged.
 */
package com.quararen.renovace2.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口数据不走 HTTP 缓存，除非请求自己带了 Cache-Control
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Cache-Control") == null) {
            // FORCE_NETWORK means no-cache, so a stored response is never used for this request.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
        }
        return chain.proceed(request);
    }
}
