package com.galmeto.im.call;

/**
 * PK lifecycle events keyed by id: start, stop, score, end and result.
 */
public interface TCPKListener {
    /**
     * 开始PK
     */
    void onStart2(String id, String info);

    /**
     * 停止PK
     */
    void onStop2(String id);

    /**
     * pk积分
     */
    void onScore(String id, String score);

    /**
     * 结束PK
     */
    void onEnd(String id);

    /**
     * PK结果
     */
    void onResult(String id, String result);
}
