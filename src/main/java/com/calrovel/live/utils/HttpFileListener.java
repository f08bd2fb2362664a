/*
 * Four callbacks: progress in percent, success with the file, failure with the file and its
 * exception, and onProcessEnd.
 */
package com.calrovel.live.utils;

import java.io.File;

/**
 * Told how an HttpFileUtil download goes: progress in percent, the saved file, or the failure.
 */
public interface HttpFileListener {
    void onProgressUpdate(int progress);

    void onSaveSuccess(File file);

    void onSaveFailed(File file, Exception e);

    void onProcessEnd();
}
