/*
 * Mutable holder of one map. The getter returns the same map object that was set, or null until
 * one is set.
 */
package com.quararen.share;

import java.util.Map;

/**
 * The user info a platform hands back after sign-in, as its key/value map.
 */
public class ULoginBean {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
