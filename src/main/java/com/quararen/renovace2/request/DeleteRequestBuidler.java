/*
 * RequestBuilder variant whose call passes the headers, URL and params to BaseApiService.delete;
 * RequestBuilder.request parses the reply.
 */
package com.quararen.renovace2.request;

import com.quararen.renovace2.BaseApiService;
import com.quararen.renovace2.config.Config;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * DELETE 请求
 */
public class DeleteRequestBuidler extends RequestBuilder<DeleteRequestBuidler> {

    public DeleteRequestBuidler(Class<? extends Config> config) {
        super(config);
    }

    @Override
    protected Observable<ResponseBody> call(BaseApiService service) {
        return service.delete(headers, url, params);
    }
}
