/*
 * RequestBuilder variant whose call passes the headers, URL and params to BaseApiService.put;
 * RequestBuilder.request parses the reply.
 */
package com.quararen.renovace2.request;

import com.quararen.renovace2.BaseApiService;
import com.quararen.renovace2.config.Config;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * PUT 请求
 */
public class PutRequestBuidler extends RequestBuilder<PutRequestBuidler> {

    public PutRequestBuidler(Class<? extends Config> config) {
        super(config);
    }

    @Override
    protected Observable<ResponseBody> call(BaseApiService service) {
        return service.put(headers, url, params);
    }
}
