/*
 * Holds a summary of a finished live session: gain and time totals as ready-made text, a points
 * value, a force-exit flag and a nested RecordBean describing the session, its host and its
 * location. Every class here implements Serializable and has only field accessors, so the whole
 * object graph is meant to be passed with Java serialization. Nothing is computed or validated,
 * and any field not set stays null, 0 or false.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;
import java.util.List;

public class EndLiveModel implements Serializable{

    /**
     * record : RecordBean
     * todayGain : 0金币
     * currentLiveTime : 0时0分0秒
     * todayTimeSpan : 0时0分1秒
     * currentLiveGain : 0金币
     * today_points : 10
     * isForceExit : true
     */

    private RecordBean record;
    /**
     * todayGain, currentLiveTime, todayTimeSpan and currentLiveGain are plain strings with their
     * units inside the text, as the sample values above show, so they must be parsed before any
     * comparison or arithmetic, and each may be null.
     */
    private String todayGain;
    private String currentLiveTime;
    private String todayTimeSpan;
    private String currentLiveGain;
    /**
     * today_points is a String even though the sample value is a bare number such as 10, so
     * callers must parse it and handle null or non-numeric text.
     */
    private String today_points;
    /**
     * The accessors are named isForceExit and setForceExit, so tools that go through accessors see
     * a property called forceExit, while tools that read fields directly see isForceExit.
     */
    private boolean isForceExit;

    public RecordBean getRecord() {
        return record;
    }

    public String getTodayGain() {
        return todayGain;
    }

    public String getCurrentLiveTime() {
        return currentLiveTime;
    }

    public String getTodayTimeSpan() {
        return todayTimeSpan;
    }

    public String getCurrentLiveGain() {
        return currentLiveGain;
    }

    public String getToday_points() {
        return today_points;
    }

    public boolean isForceExit() {
        return isForceExit;
    }


    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public void setTodayGain(String todayGain) {
        this.todayGain = todayGain;
    }

    public void setCurrentLiveTime(String currentLiveTime) {
        this.currentLiveTime = currentLiveTime;
    }

    public void setTodayTimeSpan(String todayTimeSpan) {
        this.todayTimeSpan = todayTimeSpan;
    }

    public void setCurrentLiveGain(String currentLiveGain) {
        this.currentLiveGain = currentLiveGain;
    }

    public void setToday_points(String today_points) {
        this.today_points = today_points;
    }

    public void setForceExit(boolean forceExit) {
        isForceExit = forceExit;
    }

    /**
     * Holds the session record: title, cover, room identifiers, counts, level values, the host,
     * the location and a list of stream urls. Java serialization of it succeeds only if the
     * objects held in steamurl and xanchor are themselves serializable; any other value makes
     * writeObject throw NotSerializableException.
     */
    public static class RecordBean implements Serializable{
        /**
         * title
         * cover
         * chatRoomId
         * avRoomId
         * host : HostBean
         * steamurl : list of stream urls
         * admireCount : 0
         * watchCount : 0
         * timeSpan : 0
         * level : 1
         * vip_level :
         * lbs : LbsBean
         * createTime
         * xanchor : null
         */

        private String title;
        private String cover;
        private String chatRoomId;
        private String avRoomId;
        private HostBean host;
        private int admireCount;
        private int watchCount;
        /**
         * timeSpan is an int, while the outer model keeps its time values as formatted strings, so
         * the two are not directly comparable.
         */
        private int timeSpan;
        private int level;
        private String vip_level;
        private LbsBean lbs;
        private String createTime;
        /**
         * xanchor is typed Object and the sample value is null, so callers must check for null and
         * test the runtime type before casting.
         */
        private Object xanchor;
        /**
         * getSteamurl returns this same List reference and setSteamurl stores the caller's
         * reference, so changes made through either side show up in this bean.
         */
        private List<String> steamurl;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getAvRoomId() {
            return avRoomId;
        }

        public HostBean getHost() {
            return host;
        }

        public int getAdmireCount() {
            return admireCount;
        }

        public int getWatchCount() {
            return watchCount;
        }

        public int getTimeSpan() {
            return timeSpan;
        }

        public int getLevel() {
            return level;
        }

        public String getVip_level() {
            return vip_level;
        }

        public LbsBean getLbs() {
            return lbs;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getXanchor() {
            return xanchor;
        }

        public List<String> getSteamurl() {
            return steamurl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public void setAvRoomId(String avRoomId) {
            this.avRoomId = avRoomId;
        }

        public void setHost(HostBean host) {
            this.host = host;
        }

        public void setAdmireCount(int admireCount) {
            this.admireCount = admireCount;
        }

        public void setWatchCount(int watchCount) {
            this.watchCount = watchCount;
        }

        public void setTimeSpan(int timeSpan) {
            this.timeSpan = timeSpan;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public void setLbs(LbsBean lbs) {
            this.lbs = lbs;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setXanchor(Object xanchor) {
            this.xanchor = xanchor;
        }

        public void setSteamurl(List<String> steamurl) {
            this.steamurl = steamurl;
        }

        /**
         * Carries the host's uid, avatar and username as strings; it implements Serializable so
         * that a RecordBean holding it can still be serialized.
         */
        public static class HostBean implements Serializable{
            /**
             * uid
             * avatar
             * username
             */

            private String uid;
            private String avatar;
            private String username;

            public String getUid() {
                return uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }


            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * latitude and longitude are kept as strings, so they must be parsed to numbers before any
         * distance or map calculation, and either may be null.
         */
        public static class LbsBean implements Serializable{
            /**
             * address
             * latitude
             * longitude
             */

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
