/*
 * Holds ranking figures: frequence, rank and luck_rank as ints, and differ_coins and differ_points
 * as Strings.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class RankModel implements Serializable {
    private int frequence;
    private String differ_coins;
    private String differ_points;
    /**
     * int fields read 0 when never set, so this class cannot tell a 0 apart from a value that was
     * never filled in.
     */
    private int rank;
    private int luck_rank;


    public int getFrequence() {
        return frequence;
    }

    public void setFrequence(int frequence) {
        this.frequence = frequence;
    }

    public String getDiffer_coins() {
        return differ_coins;
    }

    public void setDiffer_coins(String differ_coins) {
        this.differ_coins = differ_coins;
    }

    public String getDiffer_points() {
        return differ_points;
    }

    public void setDiffer_points(String differ_points) {
        this.differ_points = differ_points;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getLuck_rank() {
        return luck_rank;
    }

    public void setLuck_rank(int luck_rank) {
        this.luck_rank = luck_rank;
    }
}
