/*
 * Shared base for Runnable HTTP tasks, holding the timeouts HttpFileUtil passes to
 * HttpURLConnection in milliseconds, 8 KB and 2 KB buffer sizes, and a UTF-8 charset for
 * subclasses.
 */
package com.calrovel.live.utils;

public abstract class HttpCommon implements Runnable {
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int SOCKET_TIMEOUT = 8000;
    public static final int LONG_TIMEOUT = 30000;
    public static final int READ_TIMEOUT = 10000;
    public static final int DOWNLOAD_TIMEOUT = 30000;
    protected static final int BUFFER_SIZE = 8 * 1024;
    protected static final int SMALL_BUFFER_SIZE = 2 * 1024;
    protected String charset = "UTF-8";

}
