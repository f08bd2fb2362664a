/*
 * Keeps notices in a FIFO queue and hands each one to an idle TopNotifyAnimDanmu channel. Channels
 * must be registered with addDanmu first; enqueue and dispatch both run one pass over them, and
 * finished channels call dispatch to take the next notice.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.AllWorldModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 弹幕管理器
 */

public class TopNotifyDanmakuManager implements DanmakuActionInter<AllWorldModel> {

    public List<TopNotifyAnimDanmu> danmuList = new LinkedList<>();
    public Queue<AllWorldModel> pendingQueue = new LinkedList<>();

    public TopNotifyDanmakuManager() {
    }

    /**
     * Each idle channel takes at most one notice per pass, and showDanmu sets playing at once;
     * with two idle channels and three queued notices, two are shown and one waits.
     */
    public void dispatchPending() {
        for (int i = 0; i < danmuList.size(); i++) {
            if (!danmuList.get(i).playing && pendingQueue.size() > 0) {
            	AllWorldModel entity = pendingQueue.poll();
                danmuList.get(i).showDanmu(entity);
            }
        }
    }

    /**
     * Calls clearAll only on idle channels, and only while notices are waiting.
     */
    public void clearIdle() {
        for (int i = 0; i < danmuList.size(); i++) {
            if (!danmuList.get(i).playing && pendingQueue.size() > 0) {
                danmuList.get(i).clearAll();
            }
        }
    }

    @Override
    public void enqueue(AllWorldModel model) {
        pendingQueue.add(model);
        dispatchPending();
    }

    @Override
    public void dispatch() {
        dispatchPending();
    }

    public void addDanmu(TopNotifyAnimDanmu danmu) {
        danmuList.add(danmu);
    }
}
