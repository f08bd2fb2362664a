/*
 * Serializable result pairing an avatar string with a boolean status flag. The flag is false until
 * setAvatar_status sets it.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class uploadPicModle implements Serializable {
    private String avatar;
    private boolean avatar_status;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isAvatar_status() {
        return avatar_status;
    }

    public void setAvatar_status(boolean avatar_status) {
        this.avatar_status = avatar_status;
    }
}
