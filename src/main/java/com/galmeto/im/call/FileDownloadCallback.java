/*
 * Success carries varargs Objects, so receivers must cast each one by position.
 */
package com.galmeto.im.call;

public interface FileDownloadCallback {
    void onSuccess(Object... args);

    void onError(int code, String msgError);
}
