/*
 * Holds one page of blocked users. The page's inx and seq are the values to send back when asking
 * for the next page.
 */
package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's blacklist: the entries, and the page index (inx) and sequence (seq) to
 * ask for the next page with.
 */
public class BlackListModel implements Serializable {

    /**
     * Page index to send back for the next page.
     */
    private int inx;
    /**
     * Sequence to send back with it.
     */
    private long seq;
    private List<ListBean> list;

    public int getInx() {
        return inx;
    }

    public long getSeq() {
        return seq;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A blocked user; sex "2" is female.
     */
    public static class ListBean implements Serializable {
        /**
         * All fields are kept as text, level and sex included.
         */
        private String uid;
        private String nickname;
        private String avatar;
        private String level;
        private String sex;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLevel() {
            return level;
        }

        public String getSex() {
            return sex;
        }
    }
}
