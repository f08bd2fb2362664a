/*
 * Callbacks for a tap on a danmaku or on a live entry.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.galmeto.base.bean.live.LiveModel;

public interface DanmuOnClick {
    void onDanmuClick();

    void onLiveClick(LiveModel liveModel);
}
