/*
 * Represents one row of a private chat list with peer id, name, avatar, last message, unread
 * count, read flag and time. Its compareTo orders rows by time with the newest first, so sorting a
 * list of them puts the most recent conversation at the top.
 */
package com.calrovel.live.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Implements raw Comparable, so compareTo takes Object and checks the type itself.
 */
public class PrivateChatListModel  implements Serializable, Comparable {

    /**
     * Fields are public and also have accessors, so code may read or write them either way.
     */
    public String peer;
    public String userName;
    public String faceUrl;
    public long unreadMessageNum;
    public String message;
    public boolean isRead;
    public long time;



    @Override
    public int compareTo(@NonNull Object obj) {
        if (obj instanceof PrivateChatListModel) {
            PrivateChatListModel livM = (PrivateChatListModel) obj;
            // Subtracts this time from the other's: for this.time 100 and other 200, flag is 100,
            // the method returns 1, and this row sorts after the newer one.
            long flag = livM.getTime() - this.getTime();
            if (flag > 0) {
                return 1;
            } else if (flag < 0) {
                return -1;
            } else {
                return 0;
            }

        } else {
            // Comparing against anything that is not a PrivateChatListModel throws, and a sort
            // passes that exception on to its caller.
            throw new ClassCastException();
        }
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getPeer() {
        return peer;
    }

    public long getTime() {
        return time;
    }

    public long getUnreadMessageNum() {
        return unreadMessageNum;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUnreadMessageNum(long unreadMessageNum) {
        this.unreadMessageNum = unreadMessageNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "PrivateChatListModel{" +
                "peer='" + peer + '\'' +
                ", userName='" + userName + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", unreadMessageNum=" + unreadMessageNum +
                ", message='" + message + '\'' +
                ", isRead=" + isRead +
                ", time=" + time +
                '}';
    }
}
