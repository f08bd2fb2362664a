/*
 * Reads back the entries that the OkHttp callbacks put into an error map under key_call and
 * key_exception; each getter returns null for a null map or a missing key.
 */
package com.calrovel.live.http;

import java.util.Map;

import okhttp3.Call;

public class ErrorMapHelper {
    public static final String CALL_KEY = "key_call";
    public static final String EXCEPTION_KEY = "key_exception";
    public static final String VOLLEY_ERROR_KEY = "key_volleyerror";

    public static Call getCall(Map<String, ?> errorMap) {
        if (errorMap == null) return null;
        return (Call) errorMap.get(CALL_KEY);
    }

    public static Exception getException(Map<String, ?> errorMap) {
        if (errorMap == null) return null;
        return (Exception) errorMap.get(EXCEPTION_KEY);
    }
}
