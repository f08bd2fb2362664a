package com.calrovel.live.model;

/**
 * Holds a level, the current points and the points needed for the next level, all as strings and
 * not Serializable. Callers must parse the values before doing arithmetic such as next_need_points
 * minus my_points.
 */
public class AnchorLevelModel {

    private String level;
    private String my_points;
    private String next_need_points;

    public String getLevel() {
        return level;
    }

    public String getMy_points() {
        return my_points;
    }

    public String getNext_need_points() {
        return next_need_points;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMy_points(String my_points) {
        this.my_points = my_points;
    }

    public void setNext_need_points(String next_need_points) {
        this.next_need_points = next_need_points;
    }
}
