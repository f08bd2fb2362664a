/*
 * Queues BigRedModel messages for Danmakuchuansong channels and shows each one on a channel that
 * is not playing, passing the click handler given at construction. enqueue adds a message and
 * dispatches right away, and dispatch repeats the pass for messages still waiting.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.BigRedModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DanmakuActionManagercs implements DanmakuActionInter<BigRedModel> {

    /**
     * 存放频道的链表
     */
    public List<Danmakuchuansong> channels = new LinkedList<>();

    /**
     * 待分发队列
     */
    public Queue<BigRedModel> pending = new LinkedList<>();


    /**
     * 把待分发队列中的消息分发到空闲频道
     */
    private void dispatchToChannels() {
        for (int i = 0; i < channels.size(); i++) {
            // Each idle channel takes at most one message per pass. Messages beyond the number of
            // idle channels stay queued in arrival order.
            if (!channels.get(i).playing && pending.size() > 0) {
                BigRedModel d = pending.poll();
                channels.get(i).showMessage(d, onClick);
            }
        }
    }

    public void wakeIdleChannels() { //注意这里是循环释放
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pending.size() > 0) {
                // release runs only on idle channels, and only while messages are still pending.
                channels.get(i).release();
            }
        }
    }

    @Override
    public void enqueue(BigRedModel danmakuEntity) {
        this.pending.add(danmakuEntity);
        dispatchToChannels();
    }

    @Override
    public void dispatch() {
        dispatchToChannels();
    }

    private DanmuOnClick onClick;

    public DanmakuActionManagercs(DanmuOnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Channels are tried in the order they were added.
     */
    public void addChannel(Danmakuchuansong danmakuchuansong) {
        channels.add(danmakuchuansong);

    }

}
