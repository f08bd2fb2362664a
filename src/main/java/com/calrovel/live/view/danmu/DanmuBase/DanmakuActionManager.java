/*
 * Queues danmaku entities and gives each idle channel one of them. Channels join with addChannel.
 * enqueue adds an item and dispatches at once, and dispatch reruns the pass when a channel frees
 * up. An item that finds no idle channel waits in pending until a later pass.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.DanmakuEntity;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DanmakuActionManager implements DanmakuActionInter<DanmakuEntity> {

    /**
     * 存放频道的链表
     */
    public List<DanmakuChannel> channels = new LinkedList<>();

    /**
     * 待分发队列
     */
    public Queue<DanmakuEntity> pending = new LinkedList<>();

    public DanmakuActionManager() {
    }

    /**
     * 把待分发队列中的弹幕分发到空闲频道
     */
    public void dispatchToChannels() {
        // One pass gives at most one item to each channel whose playing flag is false, in list
        // order, along with the click handler. Example: two idle channels and three pending items
        // leave one item waiting.
        for (int i = 0; i < channels.size(); i++) {

            if (!channels.get(i).playing && pending.size() > 0) {
                DanmakuEntity d =  pending.poll();
                channels.get(i).showDanmaku(d,onClick);
            }
        }
    }

    /**
     * Calls release only on idle channels, and only while items are still pending.
     */
    public void wakeIdleChannels() {
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pending.size() > 0) {
                channels.get(i).release();
            }
        }
    }

    @Override
    public void enqueue(DanmakuEntity danmakuEntity) {
        pending.add(danmakuEntity);
        dispatchToChannels();
    }

    @Override
    public void dispatch() {
        dispatchToChannels();
    }

    /**
     * Stays null when the no-argument constructor is used, and is then passed as null to every
     * channel.
     */
    private DanmuOnClick onClick;

    public DanmakuActionManager(DanmuOnClick onClick) {
        this.onClick = onClick;
    }

    public void addChannel(DanmakuChannel danmakuChannel) {
        channels.add(danmakuChannel);
    }

}
