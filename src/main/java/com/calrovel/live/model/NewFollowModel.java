/*
 * Holds one anchor offered for following, with a client-side choice flag.
 */
package com.calrovel.live.model;

import java.io.Serializable;

/**
 * A recommended anchor to follow; choice is the row's selection, kept on the client only.
 */
public class NewFollowModel implements Serializable {

    private String uid;
    private String nickname;
    private String avatar;
    /**
     * false until setChoice is called.
     */
    private boolean choice;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
