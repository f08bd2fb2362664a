/*
 * Queues gift messages for DanmakuBigGift channels. enqueue stores a message and runs a pass that
 * gives each channel not playing one queued message through show(). A channel whose danAction is
 * this manager calls dispatch when its slide ends, so waiting messages go out as channels free up.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.AllWorldModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DanmakuActionManagerBigGift implements DanmakuActionInter<AllWorldModel> {

    /**
     * 存放频道的链表
     */
    public List<DanmakuBigGift> channels = new LinkedList<>();

    /**
     * 待分发队列
     */
    public Queue<AllWorldModel> pending = new LinkedList<>();


    /**
     * 把待分发队列中的消息分发到空闲频道
     */
    private void dispatchToChannels() {
        // show sets the channel's playing flag at once, so the same pass never gives it a second
        // message. Example: three channels, one of them busy, with five messages queued send two
        // out and leave three.
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pending.size() > 0) {
                AllWorldModel d = pending.poll();
                channels.get(i).show(d);
            }
        }
    }

    public void wakeIdleChannels() { //注意这里是循环释放
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pending.size() > 0) {
                // reset cancels the slide and removes the child views. It runs only on idle
                // channels while messages still wait.
                channels.get(i).reset();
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

    public void addChannel(DanmakuBigGift danmakuChannel) {
        channels.add(danmakuChannel);
    }

}
