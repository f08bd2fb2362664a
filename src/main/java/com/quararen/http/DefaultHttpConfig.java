/*
 * Default network setup. It builds an OkHttp client with the main interceptor, 15-second read and
 * write timeouts and an optional disk cache, takes its base URL from HttpHelper, and parses bodies
 * with the library's shared Gson. Subclasses change the client through the client(Builder) hook
 * and the cache location through cachePath.
 */
package com.quararen.http;

import com.quararen.renovace2.Renovace;
import com.quararen.renovace2.cache.HttpCache;
import com.quararen.renovace2.config.Config;
import com.quararen.renovace2.interceptor.MainInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 默认配置：HttpHelper.init 传入的 baseUrl，Gson 解析
 */
public class DefaultHttpConfig extends Config {

    /**
     * 15000 ms is 15 seconds for reads and writes, and the connect timeout stays at OkHttp's
     * default.
     */
    private static final long TIMEOUT_MILLIS = 15000;

    /**
     * 缓存目录，null 时不缓存
     */
    protected String cachePath() {
        return null;
    }

    @Override
    public OkHttpClient client() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added before the hook runs, so it comes first in the chain and any interceptors a
        // subclass adds come after it.
        builder.addInterceptor(new MainInterceptor());
        client(builder);
        // Set after the hook, so this cache replaces any cache a subclass sets in client(builder).
        builder.cache(HttpCache.create(cachePath()));
        return builder.build();
    }

    /**
     * 公共设置：读写超时
     */
    protected void client(OkHttpClient.Builder builder) {
        builder.readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }

    @Override
    protected String getBaseUrl() {
        // Read on every call, so HttpHelper must hold the URL before the client is built.
        return HttpHelper.baseUrl;
    }

    @Override
    protected List<Converter.Factory> getConverterFactories() {
        List<Converter.Factory> factories = new ArrayList<>();
        // Uses the Gson shared with Renovace, so its adapters apply here too.
        factories.add(GsonConverterFactory.create(Renovace.getGson()));
        return factories;
    }
}
