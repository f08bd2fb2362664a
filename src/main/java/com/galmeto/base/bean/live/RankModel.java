package com.galmeto.base.bean.live;

import java.io.Serializable;

/**
 * In the sample, differ_coins and differ_points are preformatted display text, not numbers, so
 * they are shown as they are. rank may come as such text too ("第1名") or as a number; getRank
 * gives the number in it, 0 when it has none.
 */
public class RankModel implements Serializable {


    /**
     * rank : 第1名
     * differ_coins : 超过他19811贝壳
     * differ_points : 超过他3427积分
     * luck_rank : 31
     * frequence : 50
     */

    private String rank;
    private String differ_coins;
    private String differ_points;
    private int luck_rank;
    private int frequence;
    /**
     * Kept as a string; its format is not parsed here.
     */
    private String plane_expire_time;

    public String getDiffer_coins() {
        return differ_coins;
    }

    public String getDiffer_points() {
        return differ_points;
    }

    public int getFrequence() {
        return frequence;
    }

    public int getLuck_rank() {
        return luck_rank;
    }

    public String getPlane_expire_time() {
        return plane_expire_time;
    }

    public int getRank() {
        String digits = rank == null ? "" : rank.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public void setDiffer_coins(String differ_coins) {
        this.differ_coins = differ_coins;
    }

    public void setDiffer_points(String differ_points) {
        this.differ_points = differ_points;
    }

    public void setFrequence(int frequence) {
        this.frequence = frequence;
    }

    public void setLuck_rank(int luck_rank) {
        this.luck_rank = luck_rank;
    }

    public void setPlane_expire_time(String plane_expire_time) {
        this.plane_expire_time = plane_expire_time;
    }

    public void setRank(int rank) {
        this.rank = String.valueOf(rank);
    }
}
