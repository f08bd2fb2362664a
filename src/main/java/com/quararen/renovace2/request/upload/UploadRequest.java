/*
 * Builds a multipart form POST of text fields and files and sends it through OkHttp, reporting
 * start, upload progress, errors and the response to one caller listener. Fields and files are
 * collected by chainable setters. upload, uploadSync or asObservable then build the body in
 * buildCall and run it on a client whose interceptor wraps each request body in
 * ProgressRequestBody. Every callback goes through internalListener, which forwards to the
 * listener field set by the latest upload call, so the URL must be set before uploading.
 */
package com.quararen.renovace2.request.upload;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.WorkerThread;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.quararen.renovace2.Renovace;
import com.quararen.renovace2.config.Config;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传请求
 *
 */
@NBSInstrumented
public class UploadRequest {
    /**
     * Stays null only when Renovace supplies no client; buildClient then builds a new one for each
     * call.
     */
    private OkHttpClient client;
    private String url;
    private Map<String, String> params;
    /**
     * FileInput does not override equals or hashCode, so this set keeps inputs by identity: the
     * same object added twice is sent once, while two inputs with equal values are both sent.
     */
    private Set<FileInput> files;

    private UploadListener listener;

    /**
     * Reads the listener field at callback time, so a later upload on this instance redirects the
     * callbacks of an earlier one that is still running; each forward skips a null listener.
     */
    private UploadListener internalListener = new UploadListener() {
        @Override
        public void onStart() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onProgress(long current, long total, boolean done) {
            if (listener != null) {
                listener.onProgress(current, total, done);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (listener != null) {
                listener.onError(e);
            }
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (listener != null) {
                listener.onResponse(response);
            }
        }
    };


    public UploadRequest(Class<? extends Config> config) {
        this.client = Renovace.getOkHttpClient(config);
        if (this.client != null) {
            // newBuilder shares the configured client's connection pool and dispatcher, and adds
            // the progress interceptor and a 5000 ms connect timeout.
            OkHttpClient.Builder builder = this.client.newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            //包装请求体以回调上传进度
                            Request request = chain.request();
                            // Keeps the request method but swaps the body for a
                            // ProgressRequestBody, so the bytes written to the network reach
                            // internalListener.onProgress.
                            return chain.proceed(request.newBuilder()
                                    .method(request.method(), new ProgressRequestBody(request.body(), internalListener))
                                    .build());
                        }
                    })
                    .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS);
            // The instanceof test holds for any non-null builder, so the client always comes from
            // the instrumentation helper's builderInit.
            if (!(builder instanceof OkHttpClient.Builder)) {
                this.client = builder.build();
            } else {
                this.client = NBSOkHttp3Instrumentation.builderInit(builder);
            }
        }
    }


    private OkHttpClient buildClient() {
        if (this.client != null) {
            return this.client;
        }
        // Fallback when no configured client exists. It is not stored, so each call made through
        // this path gets its own client, and unlike the configured path it also retries on
        // connection failure.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        //包装请求体以回调上传进度
                        Request request = chain.request();
                        return chain.proceed(request.newBuilder()
                                .method(request.method(), new ProgressRequestBody(request.body(), internalListener))
                                .build());
                    }
                })
                .retryOnConnectionFailure(true)
                .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS);
        return !(builder instanceof OkHttpClient.Builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
    }

    private Call buildCall() {
        // Empty params and files still give a multipart body, though MultipartBody.Builder.build
        // throws if no part was added at all; upload passes that to onError.
        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.setType(MultipartBody.FORM);
        if (params != null) {
            //...构造键值对参数
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        if (files != null) {

            //....构造文件类型参数，实际为文件类型的请求体fileBody
            for (FileInput input : files) {
                File file = null;
                // A File set on the input takes precedence over its path. An input with neither, a
                // file that does not exist, or an empty name is skipped without any callback.
                if (input.file != null) {
                    file = input.file;
                } else if (!TextUtils.isEmpty(input.path)) {
                    file = new File(input.path);
                }
                if (file != null && file.exists() && !TextUtils.isEmpty(input.name)) {
                    // The part's filename is the file's own name, not the field name: with name
                    // "avatar" and file /sdcard/a.jpg, the part has field avatar and filename
                    // a.jpg.
                    builder.addFormDataPart(input.name, file.getName(),
                            RequestBody.create(input.mediaType, file));
                }
            }
        }

        MultipartBody body = builder.build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(body);

        // buildClient returns the configured client when one exists, so its interceptor wraps this
        // multipart body.
        return buildClient().newCall(requestBuilder.build());

    }

    /**
     * 设置链接
     */
    public UploadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 设置表单字段
     */
    public UploadRequest addParam(String key, String val) {
        if (params == null) {
            params = new HashMap<>();
        }
        // params is a map, so adding the same key twice keeps only the last value.
        params.put(key, val);
        return this;
    }

    /**
     * 设置文件上传字段
     */
    public UploadRequest addFile(FileInput file) {
        if (files == null) {
            files = new HashSet<>();
        }
        files.add(file);
        return this;
    }

    /**
     * 上传文件
     */
    public void upload(UploadListener listener) {
        // The listener is replaced before onStart fires, so onStart reaches this caller.
        this.listener = listener;
        if (internalListener != null) {
            internalListener.onStart();
        }
        Call call;
        try {
            call = buildCall();
        } catch (IllegalStateException e) {
            // No part was added (no params and every file missing): reported like a failed request.
            if (internalListener != null) {
                internalListener.onError(e);
            }
            return;
        }
        // enqueue runs the call on OkHttp's dispatcher threads, so onProgress, onError and
        // onResponse arrive off the calling thread.
        call
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (internalListener != null) {
                            internalListener.onError(e);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The response is handed over unread and unclosed, so the listener's
                        // onResponse is responsible for closing it.
                        internalListener.onResponse(response);
                    }
                });
    }

    public Observable<Pair<Long, Long>> asObservable() {

        // Each subscription starts a new upload, and nothing is sent until subscribe.
        return Observable.create(new ObservableOnSubscribe<Pair<Long, Long>>() {
            @Override
            public void subscribe(final ObservableEmitter<Pair<Long, Long>> observableEmitter) throws Exception {

                upload(new UploadListener() {
                    @Override
                    public void onProgress(long current, long total, boolean done) {
                        if (observableEmitter != null) {
                            // Emits the pair (bytes written, total bytes) on each write.
                            // Completion waits for done, which ProgressRequestBody sets only when
                            // the written count equals contentLength(), for example 4096 of 4096.
                            observableEmitter.onNext(new Pair<>(current, total));
                            if (done) {
                                observableEmitter.onComplete();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (observableEmitter != null) {
                            observableEmitter.onError(e);
                        }
                    }

                    @Override
                    public void onResponse(Response response) {
                        // The body is closed at once, so subscribers see only progress and errors,
                        // never the server's reply.
                        response.close();
                    }
                });

            }
        });


    }

    /**
     * 同步上传文件
     */
    @WorkerThread
    public Response uploadSync(UploadListener listener) throws IOException {
        // Unlike upload, buildCall's IllegalStateException and execute's IOException propagate to
        // the caller, onError is not called, and the caller must close the returned Response.
        // Progress still reaches the listener, on this thread.
        this.listener = listener;
        if (internalListener != null) {
            internalListener.onStart();
        }
        return buildCall().execute();
    }

    /**
     * 上传文件的信息
     */
    public static class FileInput {
        File file;
        String path;
        String name;
        //默认为文件流类型
        MediaType mediaType = MediaType.parse("multipart/form-data");

        public FileInput(String path, String name, MediaType mediaType) {
            this.path = path;
            this.name = name;
            this.mediaType = mediaType;
        }

        public FileInput(File file, String name, MediaType mediaType) {
            this.file = file;
            this.name = name;
            this.mediaType = mediaType;
        }
    }

}
