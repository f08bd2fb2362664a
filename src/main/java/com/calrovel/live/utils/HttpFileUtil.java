/*
 * Downloads one URL into saveDir/fileName when run, on whatever thread runs it, and reports the
 * outcome through an HttpFileListener. run checks the network, the arguments and the target
 * directory, then recreates the target file empty. It issues a GET and streams the body in 8 KB
 * chunks, firing progress callbacks only when reportProgress is set. onProcessEnd comes from the
 * finally block after both success and failure, and onSaveFailed follows it for non-200 codes and
 * for exceptions.
 */
package com.calrovel.live.utils;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class HttpFileUtil extends HttpCommon {

    /**
     * Instance state reset on each run; totalBytes is only read from Content-Length when
     * reportProgress is true.
     */
    private long totalBytes;
    private long downloadedBytes;
    private boolean reportProgress;

    private String url;
    private String saveDir;
    private String fileName;

    private HttpFileListener listener;

    public HttpFileUtil(String url, String saveDir, String fileName, HttpFileListener listener, boolean reportProgress) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.listener = listener;
        this.reportProgress = reportProgress;
    }

    @Override
    public void run() {
        // precondition check
        if (!VideoDeviceUtil.isNetworkAvailable(VideoUtil.getContext())
                || TextUtils.isEmpty(url)
                || TextUtils.isEmpty(saveDir)
                || TextUtils.isEmpty(fileName)
                || !url.startsWith("http")) {
            // Fails before any file is touched and without onProcessEnd. reportError also drops
            // the listener, so this object reports nothing more.
            reportError(null, 0);
            return;
        }

        // save directory check
        File saveDirFile = new File(saveDir);
        if (!saveDirFile.exists()) {
            saveDirFile.mkdirs();
        } else {
            if (saveDirFile.isFile()) {
                if (listener != null) {
                    listener.onSaveFailed(saveDirFile, null);
                    return;
                }
            }
        }

        File saveFile = new File(saveDir + File.separator + fileName);
        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection urlConn = null;
        Throwable httpErr = null;
        boolean httpOK = false;

        try {
            // remove file if already existing
            if (saveFile.exists()) {
                saveFile.delete();
            }
            saveFile.createNewFile();
            URL downUrl = new URL(url);
            urlConn = (HttpURLConnection) NBSInstrumentation.openConnection(downUrl.openConnection());
            urlConn.setConnectTimeout(DOWNLOAD_TIMEOUT);
            urlConn.setReadTimeout(DOWNLOAD_TIMEOUT);
            // httpOK is raised before the status check, so only a non-200 code lowers it. An
            // exception before this line leaves it false, which also leads to onSaveFailed.
            httpOK = true;
            urlConn.setDoInput(true);
            urlConn.setRequestMethod("GET");
            int respCode = urlConn.getResponseCode();
            if (urlConn.getResponseCode() != 200) {
                httpOK = false;
            }

            if (!httpOK) {
                httpErr = new HttpStatusException("http status got exception. code = " + respCode);
            } else {
                if (reportProgress) {
                    totalBytes = urlConn.getContentLength();
                    if (!VideoDeviceUtil.hasEnoughSpace(totalBytes)) {
                        if (listener != null) {
                            listener.onSaveFailed(saveFile, null);
                        }

                        // Returning here still runs finally, which closes the connection and calls
                        // onProcessEnd, but it skips the final onSaveFailed, so a space failure is
                        // reported once.
                        return;
                    }
                }

                in = urlConn.getInputStream();
                byte[] inByte = new byte[8 * 1024];
                out = new FileOutputStream(saveFile);
                downloadedBytes = 0;
                int len = 0;
                int oldPercent, newPercent;
                oldPercent = newPercent = 0;
                while ((len = in.read(inByte)) != -1) {
                    out.write(inByte, 0, len);
                    if (reportProgress) {
                        // The percent is taken before and after adding the chunk, so a callback
                        // fires only when the integer percent changes. For example, totalBytes
                        // 20000 and a first read of 8192 give 0 and then 40, so
                        // onProgressUpdate(40) fires once.
                        oldPercent = (int) (downloadedBytes * 100 / totalBytes);
                        downloadedBytes += len;
                        newPercent = (int) (downloadedBytes * 100 / totalBytes);
                        if (oldPercent != newPercent && listener != null) {
                            listener.onProgressUpdate(newPercent);
                        }
                    }
                }

                out.flush();

                if (listener != null) {
                    // 100 is sent on success even when reportProgress is off, right before
                    // onSaveSuccess.
                    listener.onProgressUpdate(100);
                    listener.onSaveSuccess(saveFile);
                }

                httpErr = null;
            }
        } catch (Exception e) {
            httpErr = e;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }

                if (in != null) {
                    in.close();
                }

                if (urlConn != null) {
                    urlConn.disconnect();
                }

                // Runs on success and on error alike, so on failure the listener sees onProcessEnd
                // before onSaveFailed.
                if (listener != null) {
                    listener.onProcessEnd();
                }
            } catch (IOException e) {

            }
        }

        // report error
        if ((!httpOK || httpErr != null) && listener != null) {
            // Sent for non-200 codes and for caught exceptions; only the file is passed, not the
            // exception.
            listener.onSaveFailed(saveFile, null);
        }
    }

    /**
     * Passes the exception (null when called from run) with no file, then clears listener so the
     * later callbacks in run do nothing.
     */
    private void reportError(Exception e, int errCode) {
        if (null != listener) {
            listener.onSaveFailed(null, e);
        }

        listener = null;
    }

}
