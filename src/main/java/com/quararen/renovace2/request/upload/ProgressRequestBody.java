package com.quararen.renovace2.request.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private RequestBody requestBody;
    private UploadListener listener;

    public ProgressRequestBody(RequestBody requestBody, UploadListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    /**
     * 需要重写调用真正的请求体的内容长度
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * 需要重写调用真正的请求体 的type
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    private BufferedSink bufferedSink;

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The wrapping sink is built for each sink passed in, so a repeated writeTo writes to its
        // own sink and counts from zero.
        //包装完成的BufferedSink
        bufferedSink = Okio.buffer(wrapSink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 写入，回调进度接口
     */
    private Sink wrapSink(Sink sink) {

        // The counters live in this sink, which each writeTo builds anew.
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // A zero or -1 length is fetched again on every write, and with -1 the done flag
                // never becomes true.
                if (totalBytes == 0L) {
                    //获得contentLength的值，后续不再调用
                    totalBytes = contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调
                if (listener != null) {
                    // Done is true only when the written count equals the length exactly, e.g.
                    // 4096 of 4096 bytes.
                    listener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
                }
            }
        };
    }
}
