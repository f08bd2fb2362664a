/*
 * Generic Retrofit interface that takes any relative path, so callers need no per-endpoint
 * interface. Each method returns the raw ResponseBody as an Observable, which RenovaceFunc can map
 * to a typed result. Each also sends the header map as the value of the single header
 * renovace_header.
 */
package com.quararen.renovace2;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface BaseApiService {

    /**
     * The path is marked encoded, so slashes survive: url "user/list" is inserted as is, not as
     * "user%2Flist".
     */
    @POST("{url}")
    Observable<ResponseBody> post(@Header("renovace_header") Map<String, Object> header,
        @Path(value = "url", encoded = true) String url,
        @Body RequestBody requestBody);

    /**
     * PUT carries its params in the query string with no body; encoded = false lets Retrofit
     * URL-encode names and values.
     */
    @PUT("{url}")
    Observable<ResponseBody> put(@Header("renovace_header") Map<String, Object> header,
        @Path(value = "url", encoded = true) String url,
        @QueryMap(encoded = false) Map<String, Object> params);

    @GET("{url}")
    Observable<ResponseBody> get(@Header("renovace_header") Map<String, Object> header,
        @Path(value = "url", encoded = true) String url,
        @QueryMap(encoded = false) Map<String, Object> params);

    @DELETE("{url}")
    Observable<ResponseBody> delete(@Header("renovace_header") Map<String, Object> header,
        @Path(value = "url", encoded = true) String url,
        @QueryMap(encoded = false) Map<String, Object> params);

    /**
     * Fields are sent as an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<ResponseBody> postForm(@Header("renovace_header") Map<String, Object> header,
        @Path(value = "url", encoded = true) String url,
        @FieldMap Map<String, Object> params);
}
