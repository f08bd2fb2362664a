/*
 * Holds three snapshots, current, last and next, each with a charm_val string. The current one
 * also carries an int inx, an expire_time string and four more strings, while last and next add
 * only a boolean.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class HotrankModel implements Serializable {


    /**
     * Each of current, last and next is null until set, so a chained read like
     * getCurrent().getInx() throws when that part is absent.
     */
    private CurrentBean current;
    private LastBean last;
    private NextBean next;

    public CurrentBean getCurrent() {
        return current;
    }

    public LastBean getLast() {
        return last;
    }

    public NextBean getNext() {
        return next;
    }

    public void setCurrent(CurrentBean current) {
        this.current = current;
    }

    public void setLast(LastBean last) {
        this.last = last;
    }

    public void setNext(NextBean next) {
        this.next = next;
    }

    public static class NextBean {
        private String charm_val;
        /**
         * Here expire_time is a boolean while CurrentBean declares it as a String, so readers must
         * use isExpire_time on this type and getExpire_time on the current snapshot.
         */
        private boolean expire_time;

        public String getCharm_val() {
            return charm_val;
        }

        public boolean isExpire_time() {
            return expire_time;
        }

        public void setCharm_val(String charm_val) {
            this.charm_val = charm_val;
        }

        public void setExpire_time(boolean expire_time) {
            this.expire_time = expire_time;
        }
    }

    public static class CurrentBean {
        private String charm_val;
        /**
         * An int that reads 0 when unset, and the only numeric field across the three snapshot
         * types.
         */
        private int inx;
        private String expire_time;
        /**
         * hlz, mxz, hrz and rqz are four independent strings; nothing here ties them to charm_val
         * or to one another.
         */
        private String hlz;
        private String mxz;
        private String hrz;
        private String rqz;

        public String getCharm_val() {
            return charm_val;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getHlz() {
            return hlz;
        }

        public String getHrz() {
            return hrz;
        }

        public int getInx() {
            return inx;
        }

        public String getMxz() {
            return mxz;
        }

        public String getRqz() {
            return rqz;
        }

        public void setCharm_val(String charm_val) {
            this.charm_val = charm_val;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setHlz(String hlz) {
            this.hlz = hlz;
        }

        public void setHrz(String hrz) {
            this.hrz = hrz;
        }

        public void setInx(int inx) {
            this.inx = inx;
        }

        public void setMxz(String mxz) {
            this.mxz = mxz;
        }

        public void setRqz(String rqz) {
            this.rqz = rqz;
        }
    }

    /**
     * Same two fields as NextBean but a distinct type, so a method that accepts one will not take
     * the other; both report false for expire_time when it was never set.
     */
    public static class LastBean {
        private String charm_val;
        private boolean expire_time;

        public String getCharm_val() {
            return charm_val;
        }

        public boolean isExpire_time() {
            return expire_time;
        }

        public void setCharm_val(String charm_val) {
            this.charm_val = charm_val;
        }

        public void setExpire_time(boolean expire_time) {
            this.expire_time = expire_time;
        }
    }
}
