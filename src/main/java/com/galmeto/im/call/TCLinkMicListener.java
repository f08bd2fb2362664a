package com.galmeto.im.call;

/**
 * Link-mic events, each carrying the peer's id and name.
 */
public interface TCLinkMicListener {
    void onRequest(String id, String name);

    void onAccept(String id, String name);

    void onReject(String id, String name);

    void onClose(String id, String name);

    void onEnd(String id, String name);
}
