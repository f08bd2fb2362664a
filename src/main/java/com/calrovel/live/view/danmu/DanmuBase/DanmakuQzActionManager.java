/*
 * A scheduler that queues chat danmaku and hands each entry to the first idle DanmakuQuanzhan
 * channel. enqueue adds an entry and dispatches at once. A channel whose action is this manager
 * calls dispatch when its item ends, so waiting entries move on in arrival order.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.DanmakuEntity;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * TITLE：弹幕调度器
 */
public class DanmakuQzActionManager implements DanmakuActionInter<DanmakuEntity> {
    //弹幕通道组
    public List<DanmakuQuanzhan> channels = new LinkedList<DanmakuQuanzhan>();

    //等待弹幕队列
    public Queue<DanmakuEntity> pending = new LinkedList<DanmakuEntity>();

    //调度待调度的弹幕
    public void dispatchPending() {

        // With two idle channels and three queued entries, the first two entries are shown in
        // order and the third waits for the next dispatch.
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pending.size() > 0) {
                DanmakuEntity entity = pending.poll();

                    channels.get(i).showDanmaku(entity);

            }
        }
    }


    //回收空闲channel占用内存
    public void releaseIdleChannels()
    {
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pending.size() > 0) {
                channels.get(i).release();
            }
        }
    }

    //增加channel
    public void addChannel(DanmakuQuanzhan channel) {
        channels.add(channel);
    }


    @Override
    public void enqueue(DanmakuEntity entity) {
        pending.add(entity);
        dispatchPending();
    }

    @Override
    public void dispatch() {
        dispatchPending();
    }


}
