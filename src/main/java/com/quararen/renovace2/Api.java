/*
 * Caches one Retrofit per Config class, keyed by the class's canonical name, and one service proxy
 * per interface within it. getProxy builds the Retrofit lazily: it instantiates the Config through
 * its no-arg constructor and lets it fill a fresh builder. resetConfig instead starts from the
 * current Retrofit's builder and lets the Config adjust it. It then drops the cached services, so
 * later create calls use the new instance.
 */
package com.quararen.renovace2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quararen.renovace2.config.Config;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

class Api {

    static class ApiProxy {

        /**
         * Service proxies keyed by interface class; they are cleared on reset because each is
         * bound to the Retrofit that made it.
         */
        private final HashMap<Class, Object> services = new HashMap<Class, Object>();
        private Retrofit retrofit;

        ApiProxy(Retrofit retrofit) {
            this.retrofit = retrofit;
        }

        @SuppressWarnings("unchecked")
        public <T> T create(Class<T> service) {
            T refit = (T)services.get(service);
            if (refit == null) {
                refit = retrofit.create(service);
                services.put(service, refit);
            }
            return refit;
        }
    }

    private static HashMap<String, ApiProxy> proxies = new HashMap<>();

    private Api(){

    }

    @Nullable
    static OkHttpClient getOkHttpClient(Class<? extends Config> config) {
        // Creates and caches the proxy if it is absent. A call factory that is not an OkHttpClient
        // yields null.
        Call.Factory client = getProxy(config).retrofit.callFactory();
        if (client instanceof OkHttpClient) {
            return (OkHttpClient)client;
        }
        return null;
    }


    private static Retrofit buildRetrofit(Class<? extends Config> config) {
        Retrofit.Builder builder = new Retrofit.Builder();
        try {
            // Config failures are only printed; build still runs on whatever the builder holds,
            // and Retrofit's build throws if no base URL was set.
            config.newInstance().build(builder);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    static ApiProxy getProxy(Class<? extends Config> config) {

        if (config == null) {
            throw new IllegalArgumentException("config can't be null");
        }

        // The canonical name is null for anonymous and local classes, which TextUtils.isEmpty
        // treats as empty, so such Config classes are rejected.
        String tag = config.getCanonicalName();
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("class must be a Config");
        }

        ApiProxy config_proxy = proxies.get(tag);
        if (config_proxy == null) {
            Retrofit retrofit = buildRetrofit(config);
            config_proxy = new ApiProxy(retrofit);
            proxies.put(tag, config_proxy);
        }

        return config_proxy;
    }

    static void resetConfig(Class<? extends Config> config) {
        if (config == null) {
            throw new IllegalArgumentException("config can't be null");
        }

        String tag = config.getCanonicalName();

        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("class must be a Config");
        }

        ApiProxy proxy_reset = proxies.get(tag);
        if (proxy_reset != null) {
            proxy_reset.services.clear();
            // newBuilder carries over the existing settings, and reset applies its changes on top
            // of them.
            proxy_reset.retrofit = reconfigure(proxy_reset.retrofit, config);
        } else {
            // With no cached proxy yet, the Config's build path is used rather than reset.
            Retrofit retrofit = buildRetrofit(config);
            ApiProxy apiProxy = new ApiProxy(retrofit);
            proxies.put(tag, apiProxy);
        }

    }


    private static Retrofit reconfigure(@NonNull Retrofit retrofit, Class<? extends Config> config) {
        Retrofit.Builder builder = retrofit.newBuilder();
        try {
            config.newInstance().reset(builder);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

}
