/*
 * Callbacks for a single upload; every method except onResponse has an empty default, so a
 * subclass overrides only the ones it needs.
 */
package com.quararen.renovace2.request.upload;

import java.io.IOException;

import okhttp3.Response;

/**
 * @desc : 文件上传监听
 */
public abstract class UploadListener {
    public void onStart() {
    }

    public void onProgress(long current, long total, boolean done) {
    }

    public void onError(Throwable e) {
    }

    public abstract void onResponse(Response response) throws IOException;
}
