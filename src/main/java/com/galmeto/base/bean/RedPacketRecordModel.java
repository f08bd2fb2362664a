/*
 * Serializable container that pairs one SendRedInfoBean with a list of ListBean entries. Both
 * nested classes are static, so they can be created and serialized without an outer instance. All
 * accessors pass references through unchanged.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper. Its nested beans are Serializable as well.
 */
public class RedPacketRecordModel implements Serializable {
    /**
     * May be null when never set, so callers of getSend_red_info must check it before reading its
     * fields.
     */
    private SendRedInfoBean send_red_info;
    /**
     * getList returns the same list instance that was set, so changes made through either
     * reference are shared. Serializing it requires a Serializable List implementation.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public SendRedInfoBean getSend_red_info() {
        return send_red_info;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setSend_red_info(SendRedInfoBean send_red_info) {
        this.send_red_info = send_red_info;
    }

    /**
     * One entry of the list. amount stays a string, so a total across entries needs parsing.
     */
    public static class ListBean implements Serializable {

        private String amount;
        private String avatar;
        private String init_time;
        /**
         * The is_ prefix makes its JavaBeans getter isIs_big. It defaults to false.
         */
        private boolean is_big;
        private String nickname;
        private String uid;

        public String getAmount() {
            return amount;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getInit_time() {
            return init_time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }

        public boolean isIs_big() {
            return is_big;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setInit_time(String init_time) {
            this.init_time = init_time;
        }

        public void setIs_big(boolean is_big) {
            this.is_big = is_big;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Holds four strings about a single sender. Unlike ListBean, it has no time or amount.
     */
    public static class SendRedInfoBean implements Serializable {
        private String avatar;
        private String nickname;
        private String title;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
