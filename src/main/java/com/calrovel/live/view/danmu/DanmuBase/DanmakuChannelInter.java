/*
 * Callback contract a danmaku channel uses to report it finished.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.DanmakuEntity;

/**
 * TITLE：弹幕通道接口类
 */
public interface DanmakuChannelInter {
    //空元素
    DanmakuEntity emptyEntity = null;

    void onFinished();

}
