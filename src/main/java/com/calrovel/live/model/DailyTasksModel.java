/*
 * Holds the daily task lists in two groups, watch tasks and share tasks. Each task carries a coin
 * reward as a string, a description, an index and an integer status, and watch tasks also carry a
 * watched-time value as a long. The outer class and both nested classes implement Serializable,
 * which Java serialization needs for every object stored in the lists.
 */
package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * 每日任务
 */

public class DailyTasksModel implements Serializable {


    /**
     * This list and the share list are never created by the class, so each stays null until it is
     * set.
     */
    private List<WatchBean> watch;
    private List<ShareBean> share;

    public List<ShareBean> getShare() {
        return share;
    }

    public List<WatchBean> getWatch() {
        return watch;
    }

    public void setShare(List<ShareBean> share) {
        this.share = share;
    }

    public void setWatch(List<WatchBean> watch) {
        this.watch = watch;
    }

    /**
     * This class must stay Serializable because instances sit in a list inside the serializable
     * outer model.
     */
    public static class ShareBean implements Serializable {

        private String coins;
        private String desctxt;
        private int inx;
        /**
         * As an int, this reads 0 when it was never set, so 0 cannot be told apart from a missing
         * value.
         */
        private int status;

        public String getCoins() {
            return coins;
        }

        public String getDesctxt() {
            return desctxt;
        }

        public int getInx() {
            return inx;
        }

        public int getStatus() {
            return status;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public void setDesctxt(String desctxt) {
            this.desctxt = desctxt;
        }

        public void setInx(int inx) {
            this.inx = inx;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class WatchBean implements Serializable {

        private String coins;
        private String desctxt;
        private int inx;
        private int status;
        /**
         * The watched time is a long, unlike the other counters, which are ints.
         */
        private long have_watch_time;

        public String getCoins() {
            return coins;
        }

        public String getDesctxt() {
            return desctxt;
        }

        public long getHave_watch_time() {
            return have_watch_time;
        }

        public int getInx() {
            return inx;
        }

        public int getStatus() {
            return status;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public void setDesctxt(String desctxt) {
            this.desctxt = desctxt;
        }

        public void setHave_watch_time(long have_watch_time) {
            this.have_watch_time = have_watch_time;
        }

        public void setInx(int inx) {
            this.inx = inx;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
