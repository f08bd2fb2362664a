/*
 * An OkHttp interceptor that adds every entry of a header map, given at construction, to each
 * outgoing request before passing it down the chain.
 */
package com.quararen.renovace2.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description header 拦截器
 */

public class HeaderInterceptor implements Interceptor {

    private Map<String,String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();

        Request request=original;

        // A null or empty map forwards the original request untouched. addHeader appends, so a
        // header already on the request keeps its value next to the added one.
        if(headers!=null&&headers.size()>0){
            Set<String> keys=headers.keySet();
            Request.Builder requestBuilder = original.newBuilder();
            for (String headerKey : keys) {
                requestBuilder.addHeader(headerKey, headers.get(headerKey))
                        .build();
            }
            request = requestBuilder.build();
        }

        return chain.proceed(request);
    }
}
