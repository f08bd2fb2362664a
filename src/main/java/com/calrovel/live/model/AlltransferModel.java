package com.calrovel.live.model;

import java.io.Serializable;

/**
 * Holds sender nickname, avatar, and uid and level as ints, plus a ContentsBean whose living and
 * show_msg are both plain strings. It only stores values and implements Serializable.
 * AlltransferModel2 has the same shape except that its show_msg is a nested object, so the class
 * chosen decides how show_msg is read.
 */
public class AlltransferModel implements Serializable {
    private String nickname;
    private int uid;
    private ContentsBean contents;
    private int level;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public ContentsBean getContents() {
        return contents;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContents(ContentsBean contents) {
        this.contents = contents;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Does not implement Serializable. Java serialization of an AlltransferModel therefore works
     * only while contents is null, and throws NotSerializableException otherwise.
     */
    public static class ContentsBean {

        private String living;
        private String show_msg;

        public String getLiving() {
            return living;
        }

        public String getShow_msg() {
            return show_msg;
        }

        public void setLiving(String living) {
            this.living = living;
        }

        public void setShow_msg(String show_msg) {
            this.show_msg = show_msg;
        }
    }
}
