/*
 * POST builder that passes the headers, the URL and a raw RequestBody to BaseApiService.post; the
 * params map is not passed.
 */
package com.quararen.renovace2.request;

import com.quararen.renovace2.BaseApiService;
import com.quararen.renovace2.config.Config;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 带请求体的 POST 请求，未设置请求体时发送空体
 */
public class BodyRequestBuilder extends RequestBuilder<BodyRequestBuilder> {

    /**
     * The default is a zero-byte body with no content type, so the POST always has a body.
     */
    private RequestBody body = RequestBody.create(null, new byte[0]);

    public BodyRequestBuilder(Class<? extends Config> config) {
        super(config);
    }

    @Override
    protected Observable<ResponseBody> call(BaseApiService service) {
        return service.post(headers, url, body);
    }
}
