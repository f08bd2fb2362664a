package com.calrovel.live.giftanim;

import com.galmeto.base.bean.live.GiftAnimationModel;

/**
 * 礼物轨道 View 接口
 */
public interface IGiftView {

    /**
     * 展示礼物动画
     * @param model 礼物数据模型
     */
    void show(GiftAnimationModel model);

    /**
     * 判断本次礼物是否与当前正在展示的礼物是同一份
     */
    boolean isSameGift(GiftAnimationModel model);

    /**
     * 重置当前 View 状态
     */
    void reset();

    /**
     * 返回当前 View 是否处于显示状态（正在展示或动画播放中）
     */
    boolean isShowing();
}
