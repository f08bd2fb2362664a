/*
 * Holds a red packet's record: a list of ListBean entries, each with amount, avatar, time,
 * nickname, uid and an is_big flag, and a SendRedInfoBean with the sender's avatar, nickname, uid
 * and a title. Each accessor reads or writes one field as is.
 */
package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

public class RedPacketRecordModel  implements Serializable {


    /**
     * getList returns this same list object, and it is null until set, so callers check before
     * iterating.
     */
    private List<ListBean> list;
    private SendRedInfoBean send_red_info;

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
     * Serializable, like the outer class, so a filled record can be serialized; the same
     * holds for SendRedInfoBean.
     */
    public static class ListBean implements Serializable {
        /**
         * Amount and time stay strings; nothing here parses or formats them.
         */
        private String amount;
        private String avatar;
        private String init_time;
        private String nickname;
        private String uid;
        /**
         * Defaults to false; its getter is isIs_big under the boolean is-prefix rule.
         */
        private boolean is_big;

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
     * Sender details for the whole record, one per RedPacketRecordModel and kept apart from the
     * list of entries.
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
