/*
 * Plain mutable holder for a name, level, score and enabled flag, with one getter and one setter
 * per field and no checks. Unset fields keep the Java defaults of null, 0 and false.
 */
package com.calrovel.live.external.mine;

/**
 * Mine列表Bean
 */


public class MineModel {

    private String name;
    private int level;
    private int score;
    private boolean enabled;

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }


    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getScore() {
        return score;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
