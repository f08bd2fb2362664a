/*
 * Holds the data for one live room so it can travel between Android components inside a Parcel.
 * writeToParcel writes every field in one fixed order, and the Parcel-reading constructor reads
 * them back in that same order. The room's host and location are nested Parcelable types, HostBean
 * and LbsBean, written with writeParcelable and rebuilt by their own CREATOR objects. There is no
 * setter-free way to build an instance: the only constructor takes a Parcel, and the setters
 * change fields afterwards.
 */
package com.calrovel.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoomListParcelable implements Parcelable {

    private String createTime;
    private String title;
    private String cover;
    private int admireCount;
    private String chatRoomId;
    private String avRoomId;
    private int timeSpan;
    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them,
     * because a Parcel stores values by position, not by name. If the two orders drift apart, the
     * values land in the wrong fields. For example, swapping timeSpan and watchCount in only one
     * method would silently exchange the two ints. Putting an int where a String was written would
     * misread every later field.
     */
    protected RoomListParcelable(Parcel in) {
        createTime = in.readString();
        title = in.readString();
        cover = in.readString();
        admireCount = in.readInt();
        chatRoomId = in.readString();
        avRoomId = in.readString();
        timeSpan = in.readInt();
        // These fields are declared below the constructor, but Java allows assigning them here
        // because field declarations have no ordering constraint within a class.
        watchCount = in.readInt();
        xanchor = in.readString();
        level = in.readInt();
        vip_level = in.readString();
        // writeStringList wrote either a length followed by the strings, or a null marker.
        // createStringArrayList returns a new ArrayList in the first case and null in the second,
        // so an unset steamurl stays null after the round trip.
        steamurl = in.createStringArrayList();
        // readParcelable uses the given class loader to find the HostBean CREATOR by the class
        // name that writeParcelable stored. A host that was null when written comes back as null.
        host = in.readParcelable(HostBean.class.getClassLoader());
        lbs = in.readParcelable(LbsBean.class.getClassLoader());
        room_password = in.readString();
        family = in.readString();
    }

    private int watchCount;
    private String xanchor;
    private int level;
    private String vip_level;
    private List<String> steamurl;
    private HostBean host;
    private LbsBean lbs;
    private String room_password;
    private String family;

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

    public String getVip_level() {
        return vip_level;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public String getXanchor() {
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

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }




    /**
     * Android looks up this static CREATOR field by name to rebuild instances. Without it, reading
     * a RoomListParcelable from a Parcel or Bundle fails at runtime.
     */
    public static final Creator<RoomListParcelable> CREATOR = new Creator<RoomListParcelable>() {
        @Override
        public RoomListParcelable createFromParcel(Parcel in) {
            return new RoomListParcelable(in);
        }

        @Override
        public RoomListParcelable[] newArray(int size) {
            // The array slots are left null; the framework fills them when it unparcels an array
            // of rooms.
            return new RoomListParcelable[size];
        }
    };

    /**
     * Returning 0 declares that no file descriptors are embedded in the parcelled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is passed on unchanged to the nested writeParcelable calls so that host
     * and lbs are written under the same flags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(createTime);
        parcel.writeString(title);
        parcel.writeString(cover);
        parcel.writeInt(admireCount);
        parcel.writeString(chatRoomId);
        parcel.writeString(avRoomId);
        parcel.writeInt(timeSpan);
        parcel.writeInt(watchCount);
        parcel.writeString(xanchor);
        parcel.writeInt(level);
        parcel.writeString(vip_level);
        // Pairs with createStringArrayList in the constructor, and the two must stay at the same
        // position in both sequences.
        parcel.writeStringList(steamurl);
        // writeParcelable records the class name before the object's own fields, which is why the
        // constructor needs a class loader to read it back.
        parcel.writeParcelable(host,i);
        parcel.writeParcelable(lbs,i);
        parcel.writeString(room_password);
        parcel.writeString(family);
    }


    /**
     * Host data nested inside a room. It is Parcelable on its own so that RoomListParcelable can
     * embed it with writeParcelable. Its three strings follow the same write and read order rule
     * as the outer class.
     */
    public static class HostBean implements Parcelable{

        private String uid;
        private String avatar;
        private String username;

        /**
         * Reads uid, avatar and username in the order writeToParcel writes them.
         */
        protected HostBean(Parcel in) {
            uid = in.readString();
            avatar = in.readString();
            username = in.readString();
        }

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


        public static final Creator<HostBean> CREATOR = new Creator<HostBean>() {
            @Override
            public HostBean createFromParcel(Parcel in) {
                return new HostBean(in);
            }

            @Override
            public HostBean[] newArray(int size) {
                return new HostBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(uid);
            parcel.writeString(avatar);
            parcel.writeString(username);
        }
    }

    /**
     * Location data nested inside a room. It uses the same parcel pattern as HostBean: three
     * strings written and read in the same order. longitude and latitude are kept as strings, so
     * any numeric use has to parse them.
     */
    public static class LbsBean implements Parcelable{

        private String longitude;
        private String latitude;
        private String address;

        protected LbsBean(Parcel in) {
            longitude = in.readString();
            latitude = in.readString();
            address = in.readString();
        }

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

        public static final Creator<LbsBean> CREATOR = new Creator<LbsBean>() {
            @Override
            public LbsBean createFromParcel(Parcel in) {
                return new LbsBean(in);
            }

            @Override
            public LbsBean[] newArray(int size) {
                return new LbsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes longitude, latitude and address in the order the constructor reads them back.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(longitude);
            parcel.writeString(latitude);
            parcel.writeString(address);
        }
    }
}
