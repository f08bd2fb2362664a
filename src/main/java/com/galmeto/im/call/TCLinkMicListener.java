package com.galmeto.im.call;

/**
 * Link-mic events, each carrying the peer's id and the message param.
 */
public interface TCLinkMicListener {
    void onLeave(String userId, String param);

    void onClose(String userId, String param);

    void onRequest(String userId, String param);

    void onAccept(String userId, String param);

    void onReject(String userId, String param);
}
