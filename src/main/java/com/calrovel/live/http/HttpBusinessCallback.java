package com.calrovel.live.http;

import java.util.List;
import java.util.Map;

/**
 * Forwards transport results to an optional WebBusinessHandler; every callback is a no-op while no
 * handler is set.
 */
public class HttpBusinessCallback implements HttpCallback {
    private WebBusinessHandler handler;

    @Override
    public void onFailure(Map<String, ?> errorMap) {
        if (handler != null) {
            handler.onFailure();
        }
    }

    /**
     * A null body is passed on as onMessage(null); a non-null response string goes to onResponse
     * and onResult.
     */
    @Override
    public void onSuccess(String response) {
        if (response == null) {
            if (handler != null) {
                handler.onMessage(null);
            }
        } else {
            onResponse(response);
            onResult(response);
        }
    }

    /**
     * The response body of a request; the older screens override this instead of onSuccess.
     */
    public void onResponse(String response) {
    }

    /**
     * The same response body, under the name some older screens override.
     */
    public void onResult(String result) {
    }

    /**
     * Hooks for a result map that the older screens override; the transport calls none of them.
     */
    public void onResult(Map<String, ?> map) {
    }

    public void onResponseMap(Map<String, ?> map) {
    }

    public void onSuccessMap(Map<String, ?> map) {
    }

    public <T> void onData(T data) {
        if (handler != null) {
            handler.onData(data);
        }
    }

    public <T> void onList(List<T> list) {
        if (handler != null) {
            handler.onList(list);
        }
    }

    public void onArray(Object... objects) {
        if (handler != null) {
            handler.onArray(objects);
        }
    }

    public void setHandler(WebBusinessHandler handler) {
        this.handler = handler;
    }
}
