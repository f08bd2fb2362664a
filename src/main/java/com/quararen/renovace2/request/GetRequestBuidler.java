/*
 * RequestBuilder variant whose call passes the headers, URL and params to BaseApiService.get;
 * RequestBuilder.request parses the reply.
 */
package com.quararen.renovace2.request;

import com.quararen.renovace2.BaseApiService;
import com.quararen.renovace2.config.Config;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * GET 请求，参数放在查询串
 */
public class GetRequestBuidler extends RequestBuilder<GetRequestBuidler> {

    public GetRequestBuidler(Class<? extends Config> config) {
        super(config);
    }

    @Override
    protected Observable<ResponseBody> call(BaseApiService service) {
        return service.get(headers, url, params);
    }
}
