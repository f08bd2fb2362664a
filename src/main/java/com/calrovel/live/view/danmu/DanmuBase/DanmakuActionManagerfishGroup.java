/*
 * Queues danmaku entities for DanmakufishGroup channels together with a layer index. enqueue
 * records the index and dispatches. Each idle channel then gets one queued entity and the current
 * index through showDanmu.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.DanmakuEntity;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DanmakuActionManagerfishGroup implements DanmakuActionInter2<DanmakuEntity> {

    /**
     * 存放频道的链表
     */
    public List<DanmakufishGroup> channels = new LinkedList<>();

    /**
     * 待分发队列
     */
    public Queue<DanmakuEntity> pending = new LinkedList<>();

    /**
     * Only the index from the latest enqueue is kept, and every entity sent in a pass gets it.
     * Example: enqueue A with 1 while every channel plays, then B with 2; on the next pass A goes
     * out with 2.
     */
    private int groupIndex = 0;

    /**
     * 把待分发队列中的弹幕分发到空闲频道
     */
    private void dispatchToChannels() {

        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pending.size() > 0) {

                DanmakuEntity d = pending.poll();

                channels.get(i).showDanmu(d, groupIndex);
            }
        }
    }

    public void wakeIdleChannels() { //注意这里是循环释放
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pending.size() > 0) {
                // clearAll runs only on idle channels while entities still wait.
                channels.get(i).clearAll();
            }
        }
    }

    @Override
    public void enqueue(DanmakuEntity danmakuEntity, int index) {
        this.groupIndex = index;
        this.pending.add(danmakuEntity);
        dispatchToChannels();
    }

    @Override
    public void dispatch() {
        dispatchToChannels();
    }

    public void addChannel(DanmakufishGroup danmaufishGroup) {
        channels.add(danmaufishGroup);
    }

}
