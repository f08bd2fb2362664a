package com.calrovel.live.model;

import java.io.Serializable;

/**
 * Holds sender nickname, avatar, and uid and level as ints, plus a ContentsBean with a living
 * string. Unlike AlltransferModel, its show_msg is a ShowMsgBean object. ShowMsgBean carries
 * anchor, gid, grab, grab_img and mutil, the same fields as AllWorldModel.ContentsBean. The class
 * only stores values.
 */
public class AlltransferModel2 implements Serializable {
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
     * Does not implement Serializable. Serializing an AlltransferModel2 works only while contents
     * is null, and throws NotSerializableException otherwise.
     */
    public static class ContentsBean {

        private String living;
        /**
         * An object here rather than a string, which is the one difference from
         * AlltransferModel.ContentsBean. It stays null until set, so callers check it before
         * reading its fields.
         */
        private ShowMsgBean show_msg;

        public String getLiving() {
            return living;
        }

        public ShowMsgBean getShow_msg() {
            return show_msg;
        }

        public void setLiving(String living) {
            this.living = living;
        }

        public void setShow_msg(ShowMsgBean show_msg) {
            this.show_msg = show_msg;
        }

        /**
         * Neither this class nor its parent implements Serializable. Unset gid and mutil read as 0
         * and unset strings as null.
         */
        public static class ShowMsgBean {
          private String anchor;
          private int gid;
          private String grab;
          private String grab_img;
          private int mutil;

            public String getAnchor() {
                return anchor;
            }

            public int getGid() {
                return gid;
            }

            public String getGrab() {
                return grab;
            }

            public String getGrab_img() {
                return grab_img;
            }

            public int getMutil() {
                return mutil;
            }

            public void setAnchor(String anchor) {
                this.anchor = anchor;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public void setGrab(String grab) {
                this.grab = grab;
            }

            public void setGrab_img(String grab_img) {
                this.grab_img = grab_img;
            }

            public void setMutil(int mutil) {
                this.mutil = mutil;
            }
        }
    }
}
