/*
 * Holds a live room's setup data: a numeric room id, an EnterRoomBean with follow, manager and
 * agent flags, and a LiveDataBean with room, stream, host and location details. All types are
 * Serializable and nested as static classes, so the full tree serializes together. Each accessor
 * reads or writes one field as is, with no checks or defaults, so objects and strings read null
 * and numbers read 0 or false until set.
 */
package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

public class PreLiveModel implements Serializable {

    /**
     * Room id as an int, while LiveDataBean keeps avRoomId as a String; they are separate fields
     * and nothing here keeps them in step.
     */
    private int avroom_id;
    private EnterRoomBean enterRoom;
    private LiveDataBean liveData;

    public int getAvroom_id() {
        return avroom_id;
    }

    public EnterRoomBean getEnterRoom() {
        return enterRoom;
    }

    public LiveDataBean getLiveData() {
        return liveData;
    }

    public void setAvroom_id(int avroom_id) {
        this.avroom_id = avroom_id;
    }

    public void setEnterRoom(EnterRoomBean enterRoom) {
        this.enterRoom = enterRoom;
    }

    public void setLiveData(LiveDataBean liveData) {
        this.liveData = liveData;
    }

    /**
     * Serializable, like LiveDataBean, so a PreLiveModel that holds an enterRoom can be
     * serialized.
     */
    public static class EnterRoomBean implements Serializable {
        /**
         * Points and VIP level arrive as strings; callers parse them if they need numbers.
         */
        private String accumulate_points;
        private String vip_level;

        /**
         * The three flags default to false, so an absent value reads the same as an explicit
         * false.
         */
        private boolean followed;
        private boolean ismanager;
        private boolean my_agent;

        public String getAccumulate_points() {
            return accumulate_points;
        }

        public String getVip_level() {
            return vip_level;
        }

        public boolean isFollowed() {
            return followed;
        }

        /**
         * The getter name follows the is-prefix rule for a boolean field already named ismanager,
         * hence isIsmanager.
         */
        public boolean isIsmanager() {
            return ismanager;
        }

        public boolean isMy_agent() {
            return my_agent;
        }

        public void setAccumulate_points(String accumulate_points) {
            this.accumulate_points = accumulate_points;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public void setIsmanager(boolean ismanager) {
            this.ismanager = ismanager;
        }

        public void setMy_agent(boolean my_agent) {
            this.my_agent = my_agent;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }
    }

    public static class LiveDataBean implements Serializable {
        private String accumulatePoints;
        private int admireCount;
        private String avRoomId;
        private String chatRoomId;
        private String cover;
        private String createTime;
        private String family;
        /**
         * Nested host and location beans; both stay null unless set.
         */
        private HostBean host;
        private LbsBean lbs;
        /**
         * An int here, while vip_level in EnterRoomBean is a String.
         */
        private int level;
        private String pre;
        private String room_password;
        private int timeSpan;
        private String title;
        /**
         * A long, so counts above Integer.MAX_VALUE fit; admireCount above is only an int.
         */
        private long watchCount;
        /**
         * List of stream address strings; null until setSteamurl is called.
         */
        private List<String> steamurl;

        public String getAccumulatePoints() {
            return accumulatePoints;
        }

        public int getAdmireCount() {
            return admireCount;
        }

        public String getAvRoomId() {
            return avRoomId;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getCover() {
            return cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFamily() {
            return family;
        }

        public HostBean getHost() {
            return host;
        }

        public LbsBean getLbs() {
            return lbs;
        }

        public int getLevel() {
            return level;
        }

        public String getPre() {
            return pre;
        }

        public String getRoom_password() {
            return room_password;
        }

        public int getTimeSpan() {
            return timeSpan;
        }

        public String getTitle() {
            return title;
        }

        public long getWatchCount() {
            return watchCount;
        }

        public void setAccumulatePoints(String accumulatePoints) {
            this.accumulatePoints = accumulatePoints;
        }

        public void setAdmireCount(int admireCount) {
            this.admireCount = admireCount;
        }

        public void setAvRoomId(String avRoomId) {
            this.avRoomId = avRoomId;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFamily(String family) {
            this.family = family;
        }

        public void setHost(HostBean host) {
            this.host = host;
        }

        public void setLbs(LbsBean lbs) {
            this.lbs = lbs;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setPre(String pre) {
            this.pre = pre;
        }

        public void setRoom_password(String room_password) {
            this.room_password = room_password;
        }

        public void setTimeSpan(int timeSpan) {
            this.timeSpan = timeSpan;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWatchCount(long watchCount) {
            this.watchCount = watchCount;
        }

        /**
         * Returns the stored list itself, so edits by the caller change the model.
         */
        public List<String> getSteamurl() {
            return steamurl;
        }

        public void setSteamurl(List<String> steamurl) {
            this.steamurl = steamurl;
        }

        /**
         * Identity of the room's host: avatar, uid and username, all strings.
         */
        public static class HostBean implements Serializable {
            private String avatar;
            private String uid;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * Location values, latitude and longitude included, are kept as strings, so no numeric
         * precision is applied here and callers parse them.
         */
        public static class LbsBean implements Serializable{
            private String address;
            private String latitude;
            private String longitude;

            public String getAddress() {
                return address;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }
        }
    }
}
