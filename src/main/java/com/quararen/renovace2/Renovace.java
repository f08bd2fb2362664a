/*
 * Static entry point for the networking layer. init or initWithConfig must run first: it stores
 * the application context, creates the response-code interceptor list and installs a global RxJava
 * error handler. Request builders and services then resolve a Config class, either the default set
 * here or one passed in. Services come from Api's per-Config cache.
 */
package com.quararen.renovace2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.quararen.renovace2.Util.RenovaceLogUtil;
import com.quararen.renovace2.config.Config;
import com.quararen.renovace2.request.BodyRequestBuilder;
import com.quararen.renovace2.request.DeleteRequestBuidler;
import com.quararen.renovace2.request.GetRequestBuidler;
import com.quararen.renovace2.request.PostRequestBuilder;
import com.quararen.renovace2.request.PutRequestBuidler;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

public class Renovace {


    /**
     * Application context taken in init, so no activity is retained.
     */
    private static Context appContext;

    private static Gson gson;

    /**
     * Null after init(context, enableLog); the parameterless builder methods and createService
     * then throw until setDefaultConfig is called.
     */
    private static Class<? extends Config> defaultConfig;

    /**
     * Null until init runs, so addInterceptor and removeInterceptor called before init throw
     * NullPointerException.
     */
    private static List<RespCodeInteceptor> interceptors;


    public static void init(@NonNull Context context, boolean enableLog) {
        initWithConfig(context, null, enableLog);
    }

    public static void removeInterceptor(RespCodeInteceptor interceptor) {
        interceptors.remove(interceptor);
    }

    public static <T> GetRequestBuidler newGetRequest() {
        return newGetRequestWith(defaultConfig);
    }

    public static Context getContext() {
        return appContext;
    }

    public static Class<? extends Config> getDefaultConfig() {
        return defaultConfig;
    }

    public static Gson getGson() {
        // Created lazily with default settings; after setGson(null), the next call creates a fresh
        // default.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static synchronized List<RespCodeInteceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * When the Config has a cached Retrofit, this rebuilds on top of its current settings;
     * otherwise it builds one fresh. Existing service proxies for that Config are discarded.
     */
    public static void resetConfig(Class<? extends Config> clientConfig) {
        Api.resetConfig(clientConfig);
    }

    public static void setDefaultConfig(Class<? extends Config> defaultConfig) {
        Renovace.defaultConfig = defaultConfig;
    }


    public static void initWithConfig(@NonNull Context context,
        Class<? extends Config> clientConfig, boolean enableLog) {
        appContext = context.getApplicationContext();
        // Each init replaces the list, dropping interceptors added earlier. Copy-on-write lets
        // RenovaceFunc iterate it while others add or remove without
        // ConcurrentModificationException.
        interceptors = new CopyOnWriteArrayList<>();
        setDefaultConfig(clientConfig);
        RenovaceLogUtil.enabled = enableLog;
        // 统一处理 RxJava 无法投递的异常，只打印日志
        RxJavaPlugins.setErrorHandler(new RenovaceErrorHandler());
    }

    /**
     * Uses only the default Config and throws a RuntimeException when none is set. Services are
     * cached, so repeated calls return the same proxy until resetConfig clears the cache.
     */
    public static <T> T createService(final Class<T> service) {
        Class<? extends Config> config = defaultConfig;
        if (config == null) {
            throw new RuntimeException("mDefaultConfig == null, you must set a default config before!");
        }

        return Api.getProxy(config)
            .create(service);
    }

    /**
     * Each newXxxWith method rejects a null Config immediately, before any builder is made.
     */
    public static DeleteRequestBuidler newDeleteRequestWith(Class<? extends Config> tClass) {
        if (tClass == null) {
            throw new RuntimeException("clientConfig == null");
        }
        return new DeleteRequestBuidler(tClass);
    }

    public static <T> GetRequestBuidler newGetRequestWith(Class<? extends Config> tClass) {
        if (tClass == null) {
            throw new RuntimeException("clientConfig == null");
        }
        return new GetRequestBuidler(tClass);
    }

    @Nullable
    public static OkHttpClient getOkHttpClient(Class<? extends Config> config) {
        return Api.getOkHttpClient(config);
    }

    public static PutRequestBuidler newPutRequestWith(Class<? extends Config> tClass) {
        if (tClass == null) {
            throw new RuntimeException("clientConfig == null");
        }
        return new PutRequestBuidler(tClass);
    }

    public static <T> PostRequestBuilder newPostRequest() {
        return newPostRequestWith(defaultConfig);
    }

    public static PutRequestBuidler newPutRequest() {
        return newPutRequestWith(defaultConfig);
    }

    public static <T> PostRequestBuilder newPostRequestWith(Class<? extends Config> tClass) {
        if (tClass == null) {
            throw new RuntimeException("clientConfig == null");
        }
        return new PostRequestBuilder(tClass);
    }

    public static DeleteRequestBuidler newDeleteRequest() {
        return newDeleteRequestWith(defaultConfig);
    }

    public static void setGson(Gson gson) {
        Renovace.gson = gson;
    }

    public static void addInterceptor(RespCodeInteceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * No default fallback here; a null config fails in Api.getProxy with IllegalArgumentException.
     */
    public static <T> T createServiceWith(Class<? extends Config> config, final Class<T> service) {
        return Api.getProxy(config)
            .create(service);
    }

    public static BodyRequestBuilder newBodyRequest() {
        return newBodyRequestWith(defaultConfig);
    }

    public static BodyRequestBuilder newBodyRequestWith(Class<? extends Config> tClass) {
        if (tClass == null) {
            throw new RuntimeException("clientConfig == null");
        }
        return new BodyRequestBuilder(tClass);
    }
}
