/*
 * Contract for a queue that takes items with enqueue and hands them to free channels on dispatch.
 */
package com.calrovel.live.view.danmu.DanmuBase;

public interface DanmakuActionInter<T> {
    void enqueue(T danmakuEntity);

    void dispatch();

}
