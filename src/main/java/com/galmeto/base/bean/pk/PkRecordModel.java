/*
 * Holds an anchor's PK history: a totals block and a list of past PKs, where every number is a
 * string. Either part may be null if the response leaves it out, so callers should check before
 * reading. A success_rate of "75" means 75 percent.
 */
package com.galmeto.base.bean.pk;

import java.util.List;

/**
 * The anchor's PK record: totals (myResult) and one row per past PK (myList).
 */
public class PkRecordModel {

    private MyResultBean myResult;
    private List<MyListBean> myList;

    public MyResultBean getMyResult() {
        return myResult;
    }

    public void setMyResult(MyResultBean myResult) {
        this.myResult = myResult;
    }

    public List<MyListBean> getMyList() {
        return myList;
    }

    public void setMyList(List<MyListBean> myList) {
        this.myList = myList;
    }

    /**
     * The totals shown above the list.
     */
    public static class MyResultBean {
        /** number of PKs */
        private String pk_num;
        /** won share in percent, a whole number */
        private String success_rate;
        /** shells earned in all PKs */
        private String all_mypkshell;

        public String getPk_num() {
            return pk_num;
        }

        public void setPk_num(String pk_num) {
            this.pk_num = pk_num;
        }

        public String getSuccess_rate() {
            return success_rate;
        }

        public void setSuccess_rate(String success_rate) {
            this.success_rate = success_rate;
        }

        public String getAll_mypkshell() {
            return all_mypkshell;
        }

        public void setAll_mypkshell(String all_mypkshell) {
            this.all_mypkshell = all_mypkshell;
        }
    }

    /**
     * One past PK, seen from this anchor's side.
     */
    public static class MyListBean {
        /** "1" won, anything else lost */
        private String pkResult;
        /**
         * The opponent's uid, avatar and nickname.
         */
        private String pkUid;
        private String pkUidAvatar;
        private String pkUidNickname;
        /**
         * The shells this anchor earned in that one PK, as a string.
         */
        private String myPkShell;

        public String getPkResult() {
            return pkResult;
        }

        public void setPkResult(String pkResult) {
            this.pkResult = pkResult;
        }

        public String getPkUid() {
            return pkUid;
        }

        public void setPkUid(String pkUid) {
            this.pkUid = pkUid;
        }

        public String getPkUidAvatar() {
            return pkUidAvatar;
        }

        public void setPkUidAvatar(String pkUidAvatar) {
            this.pkUidAvatar = pkUidAvatar;
        }

        public String getPkUidNickname() {
            return pkUidNickname;
        }

        public void setPkUidNickname(String pkUidNickname) {
            this.pkUidNickname = pkUidNickname;
        }

        public String getMyPkShell() {
            return myPkShell;
        }

        public void setMyPkShell(String myPkShell) {
            this.myPkShell = myPkShell;
        }
    }
}
