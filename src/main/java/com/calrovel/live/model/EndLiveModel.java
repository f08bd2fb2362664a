/*
 * Holds the summary shown when a live session ends: a record of the session plus today's time
 * span, today's gain and this session's gain, all as strings. The record nests location and host
 * objects. Every nested class implements Serializable so the whole tree can be serialized as one
 * object graph.
 */
package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

public class EndLiveModel implements Serializable {

    private RecordBean record;
    /**
     * This is a string, while RecordBean.timeSpan is an int, so the two are not interchangeable
     * without parsing.
     */
    private String todayTimeSpan;
    private String todayGain;
    private String currentLiveGain;


    public String getCurrentLiveGain() {
        return currentLiveGain;
    }

    public RecordBean getRecord() {
        return record;
    }

    public String getTodayGain() {
        return todayGain;
    }

    public String getTodayTimeSpan() {
        return todayTimeSpan;
    }

    public void setCurrentLiveGain(String currentLiveGain) {
        this.currentLiveGain = currentLiveGain;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public void setTodayGain(String todayGain) {
        this.todayGain = todayGain;
    }

    public void setTodayTimeSpan(String todayTimeSpan) {
        this.todayTimeSpan = todayTimeSpan;
    }

    /**
     * Describes one session. Its fields mix ints and strings and include one field typed only as
     * Object.
     */
    public static class RecordBean implements Serializable{

        private LbsBean lbs;
        private String cover;
        private int watchCount;
        private String avRoomId;
        private String vip_level;
        private String chatRoomId;
        private int timeSpan;
        private String title;
        private int level;
        /**
         * Because this is typed Object, serializing the model fails with NotSerializableException
         * if the value stored here does not itself implement Serializable.
         */
        private Object xanchor;
        private int admireCount;
        private HostBean host;
        private String createTime;
        /**
         * A list of strings that stays null until it is set; the getter returns the stored list
         * itself.
         */
        private List<String> steamurl;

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

        public HostBean getHost() {
            return host;
        }

        public LbsBean getLbs() {
            return lbs;
        }

        public int getLevel() {
            return level;
        }

        public List<String> getSteamurl() {
            return steamurl;
        }

        public int getTimeSpan() {
            return timeSpan;
        }

        public String getTitle() {
            return title;
        }

        public String getVip_level() {
            return vip_level;
        }

        public int getWatchCount() {
            return watchCount;
        }

        public Object getXanchor() {
            return xanchor;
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

        public void setHost(HostBean host) {
            this.host = host;
        }

        public void setLbs(LbsBean lbs) {
            this.lbs = lbs;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setSteamurl(List<String> steamurl) {
            this.steamurl = steamurl;
        }

        public void setTimeSpan(int timeSpan) {
            this.timeSpan = timeSpan;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public void setWatchCount(int watchCount) {
            this.watchCount = watchCount;
        }

        public void setXanchor(Object xanchor) {
            this.xanchor = xanchor;
        }

        /**
         * This must stay Serializable because it is held inside RecordBean. Longitude and latitude
         * are strings, so a caller must parse them before doing any arithmetic.
         */
        public static class LbsBean  implements Serializable{

            private String longitude;
            private String address;
            private String latitude;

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

        /**
         * This must stay Serializable because it is held inside RecordBean. All three fields are
         * plain strings.
         */
        public static class HostBean  implements Serializable{

            private String avatar;
            private String username;
            private String uid;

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
    }
}
