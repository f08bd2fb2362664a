/*
 * RequestBuilder variant whose call passes the headers, URL and params to BaseApiService.postForm;
 * RequestBuilder.request parses the reply.
 */
package com.quararen.renovace2.request;

import com.quararen.renovace2.BaseApiService;
import com.quararen.renovace2.config.Config;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * 表单 POST 请求
 */
public class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {

    public PostRequestBuilder(Class<? extends Config> config) {
        super(config);
    }

    @Override
    protected Observable<ResponseBody> call(BaseApiService service) {
        return service.postForm(headers, url, params);
    }
}
