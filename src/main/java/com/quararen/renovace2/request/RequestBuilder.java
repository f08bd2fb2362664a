/*
 * Base for the per-method HTTP builders. A subclass chooses which BaseApiService call to make, and
 * this class holds the Config class, the URL and the params and headers maps, both of which keep
 * insertion order. request() creates the service for the Config, runs the subclass call and maps
 * each ResponseBody to the typed data. The self-type R lets url() return the concrete subclass, so
 * calls can be chained.
 */
package com.quararen.renovace2.request;

import com.quararen.renovace2.BaseApiService;
import com.quararen.renovace2.Renovace;
import com.quararen.renovace2.RenovaceFunc;
import com.quararen.renovace2.StructType;
import com.quararen.renovace2.Util.Utils;
import com.quararen.renovace2.config.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * 通用请求：用 BaseApiService 发出，响应按 envelope&lt;T&gt; 解析后交出 data
 */
public abstract class RequestBuilder<R extends RequestBuilder<R>> {

    protected final Class<? extends Config> config;

    protected String url;

    protected final Map<String, Object> params = new LinkedHashMap<>();

    protected final Map<String, Object> headers = new LinkedHashMap<>();

    protected RequestBuilder(Class<? extends Config> config) {
        this.config = config;
    }

    /**
     * The unchecked cast is sound only while each subclass passes itself as R, as all four
     * builders here do.
     */
    @SuppressWarnings("unchecked")
    public R url(String url) {
        this.url = url;
        return (R) this;
    }

    /**
     * @param envelope 外层结构，如 RenovaceBean
     * @param cls      data 的类型
     */
    public <T> Observable<T> request(Class<?> envelope, Class<T> cls) {
        BaseApiService service = Renovace.createServiceWith(config, BaseApiService.class);
        // RenovaceFunc gets the type envelope<cls>, for example RenovaceBean<User>, together with
        // Result mode, so each emitted item is the data only.
        return call(service).map(new RenovaceFunc<T>(Utils.newParameterizedType(envelope, cls), StructType.Result));
    }

    protected abstract Observable<ResponseBody> call(BaseApiService service);
}
