/*
 * Holds the data for one live room as mutable fields with getters and setters, plus two nested
 * value types for location and host. Objects cross Android component boundaries through the
 * Parcelable contract. writeToParcel flattens every field in a fixed sequence, the protected
 * Parcel constructor reads them back in that same sequence, and CREATOR is the entry point that
 * rebuilds one object or an array. LbsBean and HostBean follow the same pattern and are embedded
 * through writeParcelable and readParcelable. The format is positional, so any field that is added
 * or reordered must be changed in both methods together.
 */
package com.galmeto.base.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Room summary for a live stream, passed between Android components as a Parcelable and also
 * marked Serializable; the parcel carries every field, with the later additions appended at the
 * end as noted below.
 */
public class LiveModel implements Parcelable, Serializable {
    /**
     * Read through both isShow() and getShow(), which return this same field, and written only by
     * setShow.
     */
    private boolean isShow;
    private boolean room_show_newshell;
    private String createTime;
    private String title;
    private String cover;
    /**
     * Nested Parcelable. A null lbs or host is written by writeParcelable as a null marker and
     * comes back from readParcelable as null, so callers must check before using it.
     */
    private LbsBean lbs;
    private HostBean host;
    private int admireCount;
    private String chatRoomId;
    private String avRoomId;
    private int timeSpan;//直播开启的时间
    /**
     * watchCount and plane_expire_time are longs and must be written with writeLong and read with
     * readLong, while admireCount, timeSpan, level, redPackageNum and rank are ints. A mismatch in
     * width would misalign every field that follows in the parcel.
     */
    private long watchCount;
    private String xanchor;
    private int level;
    private String vip_level;
    private String npi;
    private String accumulatePoints;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so the receiver gets a
     * new ArrayList, not the list object that was written.
     */
    private List<String> steamurl;
    private String room_password;
    private String family;
    /**
     * Starts as an empty string only for objects built by the no-arg constructor. The Parcel
     * constructor overwrites it with whatever was written, so a null set through setPass before
     * parceling comes back as null.
     */
    private String pass = "";
    private String pre;
    private int redPackageNum; //是否有红包
    private long plane_expire_time; //飞机票失效时间
    private String rid; //房间号
    private String distance;//距离
    private String anchor_level; //主播等级图片URL
    private String tag;
    private int rank;//1:歌手 2:闪星 3:车头
    private boolean isFollow;
    /**
     * Defaults to true for new objects. The Parcel constructor replaces it with the stored byte,
     * so a copy whose flag was set to false stays false.
     */
    private boolean isShowCover = true;
    private String star;//是否开通星光守护 0:未开通；1：开通
    private String pk_uid;//连麦主播uid
    private String newStar;//第三方唯一标识
    private String pk_uid_avatar;

    public String getPk_uid_avatar() {
        return pk_uid_avatar;
    }

    public void setPk_uid_avatar(String pk_uid_avatar) {
        this.pk_uid_avatar = pk_uid_avatar;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getNewStar() {
        return newStar;
    }

    public void setNewStar(String newStar) {
        this.newStar = newStar;
    }

    public boolean isShowCover() {
        return isShowCover;
    }

    public void setShowCover(boolean showCover) {
        isShowCover = showCover;
    }

    public String getPk_uid() {
        return pk_uid;
    }

    public void setPk_uid(String pk_uid) {
        this.pk_uid = pk_uid;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTag() {
        return tag;
    }

    public String getAnchor_level() {
        return anchor_level;
    }

    public void setAnchor_level(String anchor_level) {
        this.anchor_level = anchor_level;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getRedPackageNum() {
        return redPackageNum;
    }

    public void setRedPackageNum(int redPackageNum) {
        this.redPackageNum = redPackageNum;
    }

    public long getPlane_expire_time() {
        return plane_expire_time;
    }

    public void setPlane_expire_time(long plane_expire_time) {
        this.plane_expire_time = plane_expire_time;
    }

    public String getPre() {
        return pre;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getRoom_password() {
        return room_password;
    }

    public void setRoom_password(String room_password) {
        this.room_password = room_password;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public boolean isRoom_show_newshell() {
        return room_show_newshell;
    }

    public void setRoom_show_newshell(boolean room_show_newshell) {
        this.room_show_newshell = room_show_newshell;
    }

    public List<String> getSteamurl() {
        return steamurl;
    }

    public void setSteamurl(List<String> steamurl) {
        this.steamurl = steamurl;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Same value as isShow(), so either name reads one flag.
     */
    public boolean getShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public LbsBean getLbs() {
        return lbs;
    }

    public void setLbs(LbsBean lbs) {
        this.lbs = lbs;
    }

    public HostBean getHost() {
        return host;
    }

    public void setHost(HostBean host) {
        this.host = host;
    }

    public int getAdmireCount() {
        return admireCount;
    }

    public void setAdmireCount(int admireCount) {
        this.admireCount = admireCount;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getAvRoomId() {
        return avRoomId;
    }

    public void setAvRoomId(String avRoomId) {
        this.avRoomId = avRoomId;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public long getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(long watchCount) {
        this.watchCount = watchCount;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getNpi() {
        return npi;
    }

    public void setNpi(String npi) {
        this.npi = npi;
    }

    public String getAccumulatePoints() {
        return accumulatePoints;
    }

    public void setAccumulatePoints(String accumulatePoints) {
        this.accumulatePoints = accumulatePoints;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    /**
     * Prints only fields up to pre, skipping room_show_newshell and pass as well as rid and every
     * field declared after pre. Two objects that differ only in those fields therefore print the
     * same; lbs and host are rendered through their own toString.
     */
    @Override
    public String toString() {
        return "LiveModel{" +
                "isShow=" + isShow +
                ", createTime='" + createTime + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", lbs=" + lbs +
                ", host=" + host +
                ", admireCount=" + admireCount +
                ", chatRoomId='" + chatRoomId + '\'' +
                ", avRoomId='" + avRoomId + '\'' +
                ", timeSpan=" + timeSpan +
                ", watchCount=" + watchCount +
                ", xanchor='" + xanchor + '\'' +
                ", level=" + level +
                ", vip_level='" + vip_level + '\'' +
                ", npi='" + npi + '\'' +
                ", accumulatePoints='" + accumulatePoints + '\'' +
                ", steamurl=" + steamurl +
                ", room_password='" + room_password + '\'' +
                ", family='" + family + '\'' +
                ", pre='" + pre + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable reports here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel layout: rid first, then three flags, then the
     * remaining fields. The Parcel constructor must read the same types in the same order, or
     * every later value shifts and is decoded as the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rid);
        // Booleans go out as one byte, 1 for true and 0 for false. The reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.room_show_newshell ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowCover ? (byte) 1 : (byte) 0);
        dest.writeString(this.createTime);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        // The incoming flags are passed on, so the nested beans are flattened under the same
        // conditions as this object.
        dest.writeParcelable(this.lbs, flags);
        dest.writeParcelable(this.host, flags);
        dest.writeInt(this.admireCount);
        dest.writeString(this.chatRoomId);
        dest.writeString(this.avRoomId);
        dest.writeInt(this.timeSpan);
        dest.writeLong(this.watchCount);
        dest.writeString(this.xanchor);
        dest.writeInt(this.level);
        dest.writeString(this.vip_level);
        dest.writeString(this.npi);
        dest.writeString(this.accumulatePoints);
        dest.writeStringList(this.steamurl);
        dest.writeString(this.room_password);
        dest.writeString(this.family);
        // pass is written directly after family and before pre, matching the read in the
        // constructor.
        dest.writeString(this.pass);
        dest.writeString(this.pre);
        dest.writeInt(this.redPackageNum);
        dest.writeLong(this.plane_expire_time);
        dest.writeInt(this.rank);
        dest.writeString(this.star);
        dest.writeString(this.pk_uid);
        // tag, distance, anchor_level, isFollow and newStar are appended after pk_uid_avatar, so
        // the earlier positions stay as they were.
        dest.writeString(this.pk_uid_avatar);
        dest.writeString(this.tag);
        dest.writeString(this.distance);
        dest.writeString(this.anchor_level);
        // The last flag uses the same 1/0 byte encoding as the three at the top.
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeString(this.newStar);
    }

    /**
     * Leaves every field at its Java default except pass and isShowCover, which get their declared
     * initial values.
     */
    public LiveModel() {
    }

    /**
     * Mirrors writeToParcel read for read. Field initializers run first and each read then
     * overwrites them, so no default survives a parcel round trip.
     */
    protected LiveModel(Parcel in) {
        this.rid = in.readString();
        // Any nonzero byte counts as true; for example, the byte 1 written for a shown room yields
        // isShow == true.
        this.isShow = in.readByte() != 0;
        this.room_show_newshell = in.readByte() != 0;
        this.isShowCover = in.readByte() != 0;
        this.createTime = in.readString();
        this.title = in.readString();
        this.cover = in.readString();
        // The nested class's loader is supplied so that the class name stored in the parcel can be
        // resolved when it is read in another component.
        this.lbs = in.readParcelable(LbsBean.class.getClassLoader());
        this.host = in.readParcelable(HostBean.class.getClassLoader());
        this.admireCount = in.readInt();
        this.chatRoomId = in.readString();
        this.avRoomId = in.readString();
        this.timeSpan = in.readInt();
        this.watchCount = in.readLong();
        this.xanchor = in.readString();
        this.level = in.readInt();
        this.vip_level = in.readString();
        this.npi = in.readString();
        this.accumulatePoints = in.readString();
        // Rebuilds steamurl as a fresh ArrayList in the slot where writeStringList put it.
        this.steamurl = in.createStringArrayList();
        this.room_password = in.readString();
        this.family = in.readString();
        this.pass = in.readString();
        this.pre = in.readString();
        this.redPackageNum = in.readInt();
        this.plane_expire_time = in.readLong();
        this.rank = in.readInt();
        this.star = in.readString();
        this.pk_uid = in.readString();
        // From here the reads follow the appended order, pk_uid_avatar first and newStar last,
        // exactly as written.
        this.pk_uid_avatar = in.readString();
        this.tag = in.readString();
        this.distance = in.readString();
        this.anchor_level = in.readString();
        this.isFollow = in.readByte() != 0;
        this.newStar = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR. createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<LiveModel> CREATOR = new Creator<LiveModel>() {
        @Override
        public LiveModel createFromParcel(Parcel source) {
            return new LiveModel(source);
        }

        @Override
        public LiveModel[] newArray(int size) {
            return new LiveModel[size];
        }
    };

    /**
     * Location attached to a room. The coordinates are kept as strings, so no numeric parsing or
     * range check is applied here, and the parcel order equals the declaration order: longitude,
     * latitude, address.
     */
    public static class LbsBean implements Serializable, Parcelable {
        private String longitude;
        private String latitude;
        private String address;

        public LbsBean() {
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public String toString() {
            return "LbsBean{" +
                    "longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", address='" + address + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The three strings are written in the same order in which the Parcel constructor below
         * reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.longitude);
            dest.writeString(this.latitude);
            dest.writeString(this.address);
        }

        /**
         * Reads longitude, latitude and address back in write order; reordering either side would
         * swap the coordinates.
         */
        protected LbsBean(Parcel in) {
            this.longitude = in.readString();
            this.latitude = in.readString();
            this.address = in.readString();
        }

        /**
         * Used by readParcelable in LiveModel to rebuild lbs.
         */
        public static final Creator<LbsBean> CREATOR = new Creator<LbsBean>() {
            @Override
            public LbsBean createFromParcel(Parcel source) {
                return new LbsBean(source);
            }

            @Override
            public LbsBean[] newArray(int size) {
                return new LbsBean[size];
            }
        };

    }

    /**
     * Host identity shown with the room. Its parcel order is uid, avatar, username, which differs
     * from the declaration order. writeToParcel and the Parcel constructor agree on that order,
     * and both must change together.
     */
    public static class HostBean implements Serializable, Parcelable {
        private String avatar;
        private String uid;
        private String username;

        public HostBean() {
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            return "HostBean{" +
                    "uid='" + uid + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", username='" + username + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * uid goes first, unlike the field declarations; the constructor below relies on this
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.uid);
            dest.writeString(this.avatar);
            dest.writeString(this.username);
        }

        /**
         * Reads uid, avatar, username in the same order writeToParcel used, so each string lands
         * in its own field.
         */
        protected HostBean(Parcel in) {
            this.uid = in.readString();
            this.avatar = in.readString();
            this.username = in.readString();
        }

        /**
         * Used by readParcelable in LiveModel to rebuild host.
         */
        public static final Creator<HostBean> CREATOR = new Creator<HostBean>() {
            @Override
            public HostBean createFromParcel(Parcel source) {
                return new HostBean(source);
            }

            @Override
            public HostBean[] newArray(int size) {
                return new HostBean[size];
            }
        };
    }
}
