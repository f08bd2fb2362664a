/*
 * Wraps one lucky star for later playback: its source, the purchase result, the animation to
 * replay and the host flag. Every field is set only by the constructor, since there are no
 * setters.
 */
package com.galmeto.base.bean.luckystar;

import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.bean.live.GiftResultBean;

import java.io.Serializable;

/**
 * A lucky star won by sending a gift (type 0) or a bag prop (type 1): the purchase result that
 * carries the star's timing, the gift animation to play again when the star is played, and
 * whether the sender is the room's host.
 */
public class WrapLuckyStarModel implements Serializable {
    /**
     * 0 means the star came from a sent gift, 1 from a bag prop.
     */
    private int type;
    private GiftResultBean giftResultBean;
    private GiftAnimationModel result;
    /**
     * True when the sender is the room's host.
     */
    private boolean liver;

    public WrapLuckyStarModel(int type, GiftResultBean giftResultBean, GiftAnimationModel result, boolean liver) {
        this.type = type;
        this.giftResultBean = giftResultBean;
        this.result = result;
        this.liver = liver;
    }

    public int getType() {
        return type;
    }

    public GiftResultBean getGiftResultBean() {
        return giftResultBean;
    }

    public GiftAnimationModel getResult() {
        return result;
    }

    public boolean isLiver() {
        return liver;
    }
}
