/*
 * Holds two boolean flags, can_play and show, in a Serializable object with no logic. Both are
 * false until set.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

public class CanPlayGame implements Serializable{

    /**
     * can_play : true
     * show : true
     */

    private boolean can_play;
    private boolean show;

    public boolean isCan_play() {
        return can_play;
    }

    public boolean isShow() {
        return show;
    }

    public void setCan_play(boolean can_play) {
        this.can_play = can_play;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
