/*
 * The same queue-and-idle-channel scheme as the other managers, here for DanmakuLuckGift channels.
 * Each pass gives every channel whose playing flag is false one queued message through showGift,
 * in list order. Leftover messages wait in pending for the next enqueue or dispatch call.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.AllWorldModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DanmakuActionManagerLuckGift implements DanmakuActionInter<AllWorldModel> {

    /**
     * 存放频道的链表
     */
    public List<DanmakuLuckGift> channels = new LinkedList<>();

    /**
     * 待分发队列
     */
    public Queue<AllWorldModel> pending = new LinkedList<>();


    /**
     * 把待分发队列中的消息分发到空闲频道
     */
    private void dispatchToChannels() {
        for (int i = 0; i < channels.size(); i++) {
            // The queue is checked for each channel, so once it empties the remaining idle
            // channels are skipped.
            if (!channels.get(i).playing && pending.size() > 0) {
                AllWorldModel model = pending.poll();
                channels.get(i).showGift(model);
            }
        }
    }

    public void wakeIdleChannels() { //注意这里是循环释放
        for (int i = 0; i < channels.size(); i++) {
            // release is called only on idle channels, and only while messages remain queued.
            if (!channels.get(i).playing && pending.size() > 0) {
                channels.get(i).release();
            }
        }
    }

    @Override
    public void enqueue(AllWorldModel danmakuEntity) {
        this.pending.add(danmakuEntity);
        dispatchToChannels();
    }

    @Override
    public void dispatch() {
        dispatchToChannels();
    }

    public void addChannel(DanmakuLuckGift giftView) {
        channels.add(giftView);
    }

}
