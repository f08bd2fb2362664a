/*
 * An OkHttp interceptor that passes each call to an HttpLoggingInterceptor whose output lines go
 * to RenovaceLogUtil.debug.
 */
package com.quararen.renovace2.interceptor;

import com.quararen.renovace2.Util.RenovaceLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class RenovaceLogInterceptor implements Interceptor {

    private HttpLoggingInterceptor loggingInterceptor;

    public RenovaceLogInterceptor(){
        loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger(){

            @Override
            public void log(String message) {
                RenovaceLogUtil.debug(message);
            }
        });
        // The level is fixed at construction. If enabled is true, full headers and bodies are
        // logged; changing enabled later only filters the output inside RenovaceLogUtil.
        loggingInterceptor.setLevel(RenovaceLogUtil.enabled ?
                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return loggingInterceptor.intercept(chain);
    }


}
