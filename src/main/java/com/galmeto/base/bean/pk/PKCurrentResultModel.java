/*
 * Holds a running PK's snapshot. The two sides are separate types built on one shared base, so
 * each side has the same fields while the two sides cannot be swapped by mistake. The timeout and
 * the scores are strings.
 */
package com.galmeto.base.bean.pk;

import com.galmeto.base.bean.live.LiveModel;

import java.util.List;

/**
 * The running PK: each side's score (all_shell) and top three contributors, the end time
 * (timeout, seconds) and the other anchor's room.
 */
public class PKCurrentResultModel {

    private ThisUidDataBean thisUidData;
    private OtherUidDataBean otherUidData;
    /**
     * The PK end time in seconds, as a string.
     */
    private String timeout;
    /**
     * The other anchor's room, in the app's usual live model.
     */
    private LiveModel otherUidLiveRoom;

    public ThisUidDataBean getThisUidData() {
        return thisUidData;
    }

    public void setThisUidData(ThisUidDataBean thisUidData) {
        this.thisUidData = thisUidData;
    }

    public OtherUidDataBean getOtherUidData() {
        return otherUidData;
    }

    public void setOtherUidData(OtherUidDataBean otherUidData) {
        this.otherUidData = otherUidData;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public LiveModel getOtherUidLiveRoom() {
        return otherUidLiveRoom;
    }

    public void setOtherUidLiveRoom(LiveModel otherUidLiveRoom) {
        this.otherUidLiveRoom = otherUidLiveRoom;
    }

    /** One PK side. */
    public static class UidDataBean {
        private String uid;
        private String avatar;
        private String nickname;
        /**
         * The side's total score as a string, so it must be parsed before comparing the two sides.
         */
        private String all_shell;
        /**
         * The side's top contributors, which may be null or shorter than three.
         */
        private List<PKApronModel> topUid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAll_shell() {
            return all_shell;
        }

        public void setAll_shell(String all_shell) {
            this.all_shell = all_shell;
        }

        public List<PKApronModel> getTopUid() {
            return topUid;
        }

        public void setTopUid(List<PKApronModel> topUid) {
            this.topUid = topUid;
        }
    }

    /**
     * Our anchor's side.
     */
    public static class ThisUidDataBean extends UidDataBean {
    }

    /**
     * The opposing anchor's side.
     */
    public static class OtherUidDataBean extends UidDataBean {
    }
}
