/*
 * Base class for one Retrofit setup. Subclasses supply the base URL, the OkHttpClient and the
 * converter factories, and build() applies all of them to a Retrofit.Builder.
 * ThreadCallAdapterFactory is always added ahead of the converters, which keep their list order.
 * reset() later changes only the base URL on a builder that was already set up.
 */
package com.quararen.renovace2.config;

import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 一套 Retrofit 配置：base url、OkHttpClient、转换器；调用适配器统一按 RenovaceThread 调度线程
 */
public abstract class Config {

    protected abstract String getBaseUrl();

    public abstract OkHttpClient client();

    protected abstract List<Converter.Factory> getConverterFactories();

    public void build(Retrofit.Builder builder) {
        builder.baseUrl(getBaseUrl())
                .client(client())
                .addCallAdapterFactory(new ThreadCallAdapterFactory());
        // Retrofit tries converter factories in the order they were added, so the first one in the
        // list that accepts a type is the one that converts it.
        for (Converter.Factory factory : getConverterFactories()) {
            builder.addConverterFactory(factory);
        }
    }

    /**
     * 在已有配置上重设 base url（切换 host 后调用）
     */
    public void reset(Retrofit.Builder builder) {
        builder.baseUrl(getBaseUrl());
    }
}
