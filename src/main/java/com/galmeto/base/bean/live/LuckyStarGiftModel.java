/*
 * Holds the result of one lucky-star grab as plain fields with getters and setters and no logic of
 * its own. It is Serializable, and every field is a primitive or a String, so the whole object can
 * go through Java serialization.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

public class LuckyStarGiftModel implements Serializable {

    /**
     * grab_id, price, seq, count and both multiplier fields are ints, while reward_coin,
     * daily_shell, daily_points and the two assign fields are strings. Callers must parse those
     * strings before doing any arithmetic with them.
     */
    private int grab_id;
    private String reward_coin;
    private String daily_shell;
    private String grab_name;
    /**
     * The setter stores any int it is given, with no check against the listed codes.
     */
    private int gain;  //获奖状态 0:没中奖 1:第一个中奖 2:第二个中奖
    private String daily_points;
    private String reward_type;
    /**
     * With no constructor declared, end starts false, the ints start at 0 and every String starts
     * null until a setter runs.
     */
    private boolean end; // 是否抽奖有结果
    private int grab_per_count;
    private String agent_assign;
    private String charge_assign;
    private String reward_name;//奖励名称
    private int price;
    private int seq;
    private int current_multi;//用户当前倍率
    private int multi;//本次倍率
    private int count;

    public String getAgent_assign() {
        return agent_assign;
    }

    public void setAgent_assign(String agent_assign) {
        this.agent_assign = agent_assign;
    }

    public String getCharge_assign() {
        return charge_assign;
    }

    public void setCharge_assign(String charge_assign) {
        this.charge_assign = charge_assign;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrent_multi() {
        return current_multi;
    }

    public void setCurrent_multi(int current_multi) {
        this.current_multi = current_multi;
    }

    public int getMulti() {
        return multi;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getReward_name() {
        return reward_name;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Boolean accessors use the isEnd and setEnd names for the end field.
     */
    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public int getGain() {
        return gain;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public int getGrab_per_count() {
        return grab_per_count;
    }

    public void setGrab_per_count(int grab_per_count) {
        this.grab_per_count = grab_per_count;
    }

    public String getReward_coin() {
        return reward_coin;
    }

    public void setReward_coin(String reward_coin) {
        this.reward_coin = reward_coin;
    }

    public String getDaily_shell() {
        return daily_shell;
    }

    public void setDaily_shell(String daily_shell) {
        this.daily_shell = daily_shell;
    }

    public String getGrab_name() {
        return grab_name;
    }

    public void setGrab_name(String grab_name) {
        this.grab_name = grab_name;
    }

    public int getGrab_id() {
        return grab_id;
    }

    public void setGrab_id(int grab_id) {
        this.grab_id = grab_id;
    }

    public String getDaily_points() {
        return daily_points;
    }

    public void setDaily_points(String daily_points) {
        this.daily_points = daily_points;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

}
