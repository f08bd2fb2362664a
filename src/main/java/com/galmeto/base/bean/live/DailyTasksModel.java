package com.galmeto.base.bean.live;

import java.io.Serializable;
import java.util.List;

/**
 * Container for the daily task lists, split into share tasks and watch tasks. Either list is null
 * when it has not been set. Implements Serializable, and so do the nested beans.
 */
public class DailyTasksModel implements Serializable{

    private List<ShareBean> share;
    private List<WatchBean> watch;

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
     * One share task entry. It is Serializable, so an outer model holding these can be
     * serialized.
     */
    public static class ShareBean implements Serializable {
        /**
         * coins : 可获得1金币
         * desctxt : 每日看播1小时
         * inx : 0
         * status : 1
         */

        private String coins;
        /**
         * coins and desctxt are display text, not numbers, so they should not be parsed for
         * amounts.
         */
        private String desctxt;
        /**
         * inx and status default to 0 when absent, so 0 cannot be told apart from a missing value.
         */
        private int inx;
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

    /**
     * One watch task entry. Like ShareBean, it is Serializable.
     */
    public static class WatchBean implements Serializable {
        /**
         * coins : 可获得1金币
         * desctxt : 每日看播1小时
         * have_watch_time : 3
         * inx : 0
         * status : 1
         */

        private String coins;
        private String desctxt;
        /**
         * Held as a long, so large watch totals do not overflow an int. A missing value reads as
         * 0.
         */
        private long have_watch_time;
        private int inx;
        private int status;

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
