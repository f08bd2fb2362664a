package com.calrovel.live.model;

import java.io.Serializable;

/**
 * Holds one message: sender uid, nickname, level and avatar as strings, an int type, a trig_type
 * string, the msg text, a nested ContentsBean and two boolean flags. It only stores values, with
 * getters and setters, and implements Serializable. The two flags are separate fields: setting one
 * never changes the other, and both start false.
 */
public class AllWorldModel implements Serializable {
    private String trig_type;
    private String uid;
    private String nickname;
    private String level;
    private int type;
    private String msg;
    private ContentsBean contents;
    private String avatar;

    /**
     * Read and written only through isIs_lucky_star and setIs_lucky_star. It is independent of
     * isLuckyStart.
     */
    private boolean is_lucky_star;

    /**
     * Accessors for isLuckyStart, which is declared below them. Java allows methods to refer to a
     * field declared later in the class.
     */
    public boolean isLuckyStart() {
        return isLuckyStart;
    }

    public void setLuckyStart(boolean luckyStart) {
        isLuckyStart = luckyStart;
    }

    /**
     * Starts false. Only setLuckyStart changes it.
     */
    private boolean isLuckyStart;


    public boolean isIs_lucky_star() {
        return is_lucky_star;
    }

    public void setIs_lucky_star(boolean is_lucky_star) {
        this.is_lucky_star = is_lucky_star;
    }

    public String getAvatar() {
        return avatar;
    }

    public ContentsBean getContents() {
        return contents;
    }

    public String getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTrig_type() {
        return trig_type;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContents(ContentsBean contents) {
        this.contents = contents;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTrig_type(String trig_type) {
        this.trig_type = trig_type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Serializable itself, so a parent whose contents is non-null can be serialized.
     */
    public static class ContentsBean implements Serializable {
       /**
        * Unset strings stay null and unset gid and mutil stay 0. getContents returns null until
        * setContents is called, so callers check for null before reading these fields.
        */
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
