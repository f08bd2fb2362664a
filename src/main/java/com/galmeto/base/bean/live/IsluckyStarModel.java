/*
 * Holds one lucky-star-room flag and, unlike its sibling beans, is not Serializable.
 */
package com.galmeto.base.bean.live;

public class IsluckyStarModel {
    //是否是幸运星房间
    private boolean lucky_star_room;

    public boolean isLucky_star_room() {
        return lucky_star_room;
    }

    public void setLucky_star_room(boolean lucky_star_room) {
        this.lucky_star_room = lucky_star_room;
    }
}
