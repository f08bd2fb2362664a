/*
 * Lists the log folder on the calling thread, then uploads each regular file in turn from one new
 * thread with one OkHttp client. Each upload is a multipart POST of the storage key and the file.
 */
package com.kding.cos;

import android.content.Context;
import android.util.Log;

import com.galmeto.base.env.EnvironmentConfig;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the app's log files (the "log" folder in the app's files) to the object storage, under
 * "log/<uid>/<file name>", on a background thread. The storage is reached at the API host's
 * "cos/upload" address.
 */
public class KdingCosManager {

    private static final String TAG = "KdingCosManager";

    public static void uploadLogs(Context context, final String uid) {
        final File[] logs = new File(context.getFilesDir(), "log").listFiles();
        // listFiles returns null when the folder is missing or unreadable; in that case, or when
        // the folder is empty, no thread is started.
        if (logs == null || logs.length == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                for (File log : logs) {
                    // Subfolders are skipped, not walked.
                    if (log.isFile()) {
                        upload(client, "log/" + uid + "/" + log.getName(), log);
                    }
                }
            }
        }, "cos-upload").start();
    }

    private static void upload(OkHttpClient client, String key, File file) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // Adds a slash only when one is missing, so a host with or without one gives a single
        // slash before cos/upload.
        String host = EnvironmentConfig.HOST_URL.endsWith("/") ? EnvironmentConfig.HOST_URL : EnvironmentConfig.HOST_URL + "/";
        Request request = new Request.Builder().url(host + "cos/upload").post(body).build();
        // try-with-resources closes the response. An error status is only logged, and an
        // IOException on one file does not stop the next upload.
        try (Response response = client.newCall(request).execute()) {
            Log.d(TAG, "upload " + key + ": " + response.code());
        } catch (IOException e) {
            Log.e(TAG, "upload " + key + " failed", e);
        }
    }
}
