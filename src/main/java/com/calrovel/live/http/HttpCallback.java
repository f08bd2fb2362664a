/*
 * Receives a request's outcome: the body string, or an error map.
 */
package com.calrovel.live.http;

import java.util.Map;

public interface HttpCallback {

    void onSuccess(String result);

    void onFailure(Map<String, ?> errorMap);
}
