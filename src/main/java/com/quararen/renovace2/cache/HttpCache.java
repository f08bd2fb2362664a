/*
 * Factory for OkHttp's disk cache. It caps the cache at a fixed size and gives callers null for a
 * null or empty path.
 */
package com.quararen.renovace2.cache;

import java.io.File;

import okhttp3.Cache;

/**
 * OkHttp 磁盘缓存
 */
public final class HttpCache {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    private HttpCache() {
    }

    /**
     * 目录未知时返回 null，即不使用缓存
     */
    public static Cache create(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        return new Cache(new File(path), MAX_SIZE);
    }
}
