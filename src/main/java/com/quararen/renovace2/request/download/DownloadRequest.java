/*
 * Streams a URL into a file on the RxJava io scheduler. After every chunk of up to 8192 bytes it
 * emits a pair of (bytes so far, total). A non-success status or a missing body ends the
 * Observable with an IOException, and any missing parent directories are created before writing.
 * When the server sends no length, the reported total simply follows the bytes written.
 */
package com.quararen.renovace2.request.download;

import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件到指定路径，进度以 (已下载, 总长度) 发出
 */
public class DownloadRequest {

    /**
     * One client with OkHttp defaults is shared by every download.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;

    private final String filePath;

    public DownloadRequest(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public Observable<Pair<Long, Long>> download() {
        return Observable.<Pair<Long, Long>>create(emitter -> {
            Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // The response is closed before throwing, because its body is never read.
                response.close();
                throw new java.io.IOException("download failed: " + response.code());
            }
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long total = body.contentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    // contentLength is -1 when the server sends no length, and total then follows
                    // current: after two full reads the pair is (16384, 16384).
                    emitter.onNext(new Pair<>(current, total < 0 ? current : total));
                }
            }
            // For an unknown or zero length, one more (n, n) pair follows the last chunk, so even
            // an empty file reports once as (0, 0).
            if (total <= 0) {
                emitter.onNext(new Pair<>(current, current));
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
