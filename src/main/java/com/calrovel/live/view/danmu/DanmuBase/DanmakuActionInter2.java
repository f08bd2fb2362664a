/*
 * Like DanmakuActionInter, except that each enqueued item comes with an int layer for the channel.
 */
package com.calrovel.live.view.danmu.DanmuBase;

public interface DanmakuActionInter2<T> {
    void enqueue(T danmakuEntity, int layer);
    void dispatch();
}
