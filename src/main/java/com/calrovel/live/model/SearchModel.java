/*
 * Serializable record for one search result user: id, display fields, a follow flag and a
 * LiveModel room. It also declares a nested AvroomBean type, with its own nested location and host
 * types, that mirrors room data with typed fields and a debug toString. Nothing in this file
 * converts between AvroomBean and LiveModel or links the avroom field to AvroomBean. Each class
 * here only stores values through getters and setters.
 */
package com.calrovel.live.model;

import com.galmeto.base.bean.live.LiveModel;

import java.io.Serializable;
import java.util.List;

public class SearchModel implements Serializable {

    private String uid;
    private String nickname;
    private String avatar;
    /**
     * level and fans are strings here, so comparing or sorting them numerically requires parsing
     * first.
     */
    private String level;
    private String fans;
    /**
     * The boolean getter is named isFollow, following the bean convention, so tools that map
     * properties by accessor name see the property as "follow".
     */
    private boolean follow;
    private String rename;
    /**
     * Java serialization writes this field too, so the LiveModel object held here must itself be
     * Serializable whenever an instance is serialized.
     */
    private LiveModel avroom;

    public String getAvatar() {
        return avatar;
    }

    public LiveModel getAvroom() {
        return avroom;
    }

    public String getFans() {
        return fans;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRename() {
        return rename;
    }

    public String getUid() {
        return uid;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvroom(LiveModel avroom) {
        this.avroom = avroom;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * avroom is concatenated implicitly, so a null avroom, for example for a user with no room,
     * prints as "null" instead of throwing.
     */
    @Override
    public String toString() {
        return "SearchModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", level='" + level + '\'' +
                ", fans='" + fans + '\'' +
                ", follow=" + follow +
                ", rename='" + rename + '\'' +
                ", avroom=" + avroom +
                '}';
    }

    /**
     * Room data with its own field types. Here rid, createTime, avRoomId, timeSpan and watchCount
     * are ints. In RoomListParcelable, createTime and avRoomId are Strings, so values cannot be
     * copied across without conversion.
     */
    public static class AvroomBean {

        private int rid;
        /**
         * Held as an int, so any value beyond Integer.MAX_VALUE (2147483647) cannot be stored
         * here.
         */
        private int createTime;
        private String title;
        private String cover;
        private LbsBean lbs;
        private HostBean host;
        private int admireCount;
        private String room_password;
        private String chatRoomId;
        private String family;
        private int avRoomId;
        private int timeSpan;
        private int watchCount;
        private List<String> steamurl;

        public int getAdmireCount() {
            return admireCount;
        }

        public int getAvRoomId() {
            return avRoomId;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getCover() {
            return cover;
        }

        public int getCreateTime() {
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

        public int getWatchCount() {
            return watchCount;
        }

        public void setAdmireCount(int admireCount) {
            this.admireCount = admireCount;
        }

        public void setAvRoomId(int avRoomId) {
            this.avRoomId = avRoomId;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(int createTime) {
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

        public void setWatchCount(int watchCount) {
            this.watchCount = watchCount;
        }

        /**
         * lbs and host are concatenated through their own toString. Their classes do not override
         * it, so they print in Object's default ClassName@hash form, or as "null". steamurl prints
         * in List form, such as "[a, b]".
         */
        @Override
        public String toString() {
            return "AvroomBean{" +
                    "rid=" + rid +
                    ", createTime=" + createTime +
                    ", title='" + title + '\'' +
                    ", cover='" + cover + '\'' +
                    ", lbs=" + lbs +
                    ", host=" + host +
                    ", admireCount=" + admireCount +
                    ", room_password='" + room_password + '\'' +
                    ", chatRoomId='" + chatRoomId + '\'' +
                    ", family='" + family + '\'' +
                    ", avRoomId=" + avRoomId +
                    ", timeSpan=" + timeSpan +
                    ", watchCount=" + watchCount +
                    ", steamurl=" + steamurl +
                    '}';
        }

        /**
         * A separate type from RoomListParcelable.LbsBean despite the same name and fields. It is
         * not Parcelable, and the two cannot be assigned to each other.
         */
        public static class LbsBean {

            private String longitude;
            private String latitude;
            private String address;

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
         * Unlike RoomListParcelable.HostBean, uid is an int here, so a string id from elsewhere
         * must be parsed before setUid.
         */
        public static class HostBean {

            private int uid;
            private String avatar;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public int getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
