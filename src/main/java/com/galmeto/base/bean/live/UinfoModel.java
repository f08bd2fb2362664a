/*
 * Holds a profile-style set of String fields, counters, role flags, a nested LiveModel and a
 * nested MedalsBean as plain fields with getters and setters, with nothing computed between them.
 * Serializing an instance also writes live_info and medals, so it succeeds only if LiveModel is
 * Serializable or live_info is null. The class declares no serialVersionUID, so changing its
 * fields makes bytes written earlier unreadable.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

public class UinfoModel implements Serializable {

    private String avatar;
    private String nickname;
    private String sex;
    private String xanchor;
    private String vip_level;
    private String sign;
    private String agent_id;
    /**
     * Kept by reference: getLive_info returns the stored LiveModel itself, so changes made through
     * it show in this object.
     */
    private LiveModel live_info;
    private String type;
    private String rename;
    private String concern;
    /**
     * concern, fans, star, gain and give are Strings, so counting or adding them needs parsing:
     * Integer.parseInt("12") gives 12, while null or "" throws NumberFormatException.
     */
    private String fans;
    private String star;
    private String gain;
    private String give;
    private String showId;
    /**
     * level and anchor_level are ints that default to 0, while anchor_star and vip_level stay
     * Strings that are null until set.
     */
    private int level;
    private int anchor_level;
    private String anchor_star;
    /**
     * The five booleans from myconcern to lucky_star, and the three after medals, default to false
     * until set.
     */
    private boolean myconcern;
    private boolean ismanager;
    private boolean is_agent;
    private boolean is_vice_agent;
    private boolean lucky_star;
    /**
     * MedalsBean is Serializable, so it is written along with this object when medals is
     * non-null.
     */
    private MedalsBean medals;
    /**
     * Accessors drop the field's is prefix: setLiveManage writes isLiveManage, and setNoWords_live
     * and setNoWords_all write isNoWords_live and isNoWords_all, so bean tools see properties
     * named liveManage, noWords_live and noWords_all.
     */
    private boolean isLiveManage;
    private boolean isNoWords_live;
    private boolean isNoWords_all;

    public String getAgent_id() {
        return agent_id;
    }

    public int getAnchor_level() {
        return anchor_level;
    }

    public String getAnchor_star() {
        return anchor_star;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConcern() {
        return concern;
    }

    public String getFans() {
        return fans;
    }

    public String getGain() {
        return gain;
    }

    public String getGive() {
        return give;
    }

    public int getLevel() {
        return level;
    }

    public LiveModel getLive_info() {
        return live_info;
    }

    /**
     * Returns the nested bean itself, or null when none was set, so check it before reading img,
     * onimg or medals from it.
     */
    public MedalsBean getMedals() {
        return medals;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRename() {
        return rename;
    }

    public String getSex() {
        return sex;
    }

    public String getShowId() {
        return showId;
    }

    public String getSign() {
        return sign;
    }

    public String getStar() {
        return star;
    }

    public String getType() {
        return type;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getXanchor() {
        return xanchor;
    }

    public boolean isIs_agent() {
        return is_agent;
    }

    /**
     * is_agent and is_vice_agent are separate flags with no check between them, so both can be
     * true at once.
     */
    public boolean isIs_vice_agent() {
        return is_vice_agent;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public boolean isLiveManage() {
        return isLiveManage;
    }

    public boolean isLucky_star() {
        return lucky_star;
    }

    public boolean isMyconcern() {
        return myconcern;
    }

    public boolean isNoWords_all() {
        return isNoWords_all;
    }

    public boolean isNoWords_live() {
        return isNoWords_live;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setAnchor_level(int anchor_level) {
        this.anchor_level = anchor_level;
    }

    public void setAnchor_star(String anchor_star) {
        this.anchor_star = anchor_star;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public void setIs_agent(boolean is_agent) {
        this.is_agent = is_agent;
    }

    public void setIs_vice_agent(boolean is_vice_agent) {
        this.is_vice_agent = is_vice_agent;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLiveManage(boolean liveManage) {
        isLiveManage = liveManage;
    }

    public void setLive_info(LiveModel live_info) {
        this.live_info = live_info;
    }

    public void setLucky_star(boolean lucky_star) {
        this.lucky_star = lucky_star;
    }

    /**
     * Keeps the given bean by reference; passing null clears it, and the object then serializes
     * without medal data.
     */
    public void setMedals(MedalsBean medals) {
        this.medals = medals;
    }

    public void setMyconcern(boolean myconcern) {
        this.myconcern = myconcern;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoWords_all(boolean noWords_all) {
        isNoWords_all = noWords_all;
    }

    public void setNoWords_live(boolean noWords_live) {
        isNoWords_live = noWords_live;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    /**
     * Serializable, like the class that contains it.
     */
    public static class MedalsBean implements Serializable {

        private String img;
        private String onimg;
        /**
         * A String, while the UinfoModel field that holds this bean is a MedalsBean, so
         * uinfo.getMedals().getMedals() reads this value.
         */
        private String medals;

        public String getImg() {
            return img;
        }

        public String getMedals() {
            return medals;
        }

        public String getOnimg() {
            return onimg;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }
    }



}
