/*
 * Holds an entry's uid, avatar, nickname and level as strings, plus a nested ContentsBean whose
 * only value is the announce text.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class FishGroupModel implements Serializable {


    private String uid;
    private String avatar;
    private String nickname;
    private String level;
    /**
     * Null until setContents is called, so getContents().getAnnounce() throws NullPointerException
     * when no contents were set; check the holder before reading announce.
     */
    private ContentsBean contents;

    public String getAvatar() {
        return avatar;
    }

    public ContentsBean getContents() {
        return contents;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static class ContentsBean {
        private String announce;

        public String getAnnounce() {
            return announce;
        }

        public void setAnnounce(String announce) {
            this.announce = announce;
        }
    }
}
