package com.calrovel.live.model;

import java.io.Serializable;

/**
 * Holds one message: the sender's nickname, level and avatar, the contents, and shell and agent_id
 * as strings, plus a numeric uid. It has getters and setters and implements Serializable. Strings
 * stay null and uid stays 0 until set. Level is a string here, while AlltransferModel keeps level
 * as an int, so callers must convert it before comparing the two.
 */
public class AllDanmuModel implements Serializable {
    private String nickname;
    private String level;
    private String avatar;
    private String contents;
    private String shell;
    private String agent_id;
    private int uid;

    public String getAgent_id() {
        return agent_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContents() {
        return contents;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShell() {
        return shell;
    }

    public int getUid() {
        return uid;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
