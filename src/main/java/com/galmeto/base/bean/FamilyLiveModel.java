/*
 * Serializable grouping of live rooms under one family: level, agent index, family name, a count
 * and a list of LiveModel entries. The nested LiveListBean, with its HostBean and LbsBean,
 * describes a single room with host and location details. The outer class neither stores nor
 * returns LiveListBean; its list holds LiveModel instead. LiveListBean itself does not implement
 * Serializable, while its two nested beans do.
 */
package com.galmeto.base.bean;

import com.galmeto.base.bean.live.LiveModel;

import java.io.Serializable;
import java.util.List;

public class FamilyLiveModel implements Serializable {

    private String level;
    private String agent_inx;
    private String family;
    /**
     * Stored separately from the list, so nothing here keeps it equal to the size of liveList.
     */
    private int count;
    /**
     * Null until setLiveList. The getter returns the same list, so changes made through it show up
     * here.
     */
    private List<LiveModel> liveList;

    public String getAgent_inx() {
        return agent_inx;
    }

    public int getCount() {
        return count;
    }

    public String getFamily() {
        return family;
    }

    public String getLevel() {
        return level;
    }

    public List<LiveModel> getLiveList() {
        return liveList;
    }

    public void setAgent_inx(String agent_inx) {
        this.agent_inx = agent_inx;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLiveList(List<LiveModel> liveList) {
        this.liveList = liveList;
    }



    /**
     * Static nested class, so it can be created without a FamilyLiveModel instance. It carries one
     * room's ids, title, cover, viewer and admire counts, timing, stream URLs, family name and
     * room password.
     */
    public static class LiveListBean {

        private HostBean host;
        private int rid;
        private String avRoomId;
        private String chatRoomId;
        private String title;
        private String cover;
        /**
         * Stored as a long, unlike the int admireCount and timeSpan.
         */
        private long watchCount;
        private LbsBean lbs;
        /**
         * Kept as a string; nothing here parses it into a time value.
         */
        private String createTime;
        private int admireCount;
        private int timeSpan;
        /**
         * May hold several stream URLs; null until set.
         */
        private List<String> steamurl;
        private String family;
        private String room_password;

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

        public int getRid() {
            return rid;
        }

        public String getRoom_password() {
            return room_password;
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

        public long getWatchCount() {
            return watchCount;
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

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setRoom_password(String room_password) {
            this.room_password = room_password;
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

        public void setWatchCount(long watchCount) {
            this.watchCount = watchCount;
        }

        /**
         * Serializable like LbsBean, so it can be serialized on its own; the host id is a string
         * here, while the room's rid is an int.
         */
        public static class HostBean implements Serializable {

            private String uid;
            private String username;
            private String avatar;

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
         * Address text and coordinates for a room, each held as a string.
         */
        public static class LbsBean implements Serializable {
            /**
             * longitude : 经度
             * latitude : 纬度
             */

            private String address;
            /**
             * Coordinates are strings, so callers must parse them before any distance math.
             */
            private String longitude;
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
    }
}
