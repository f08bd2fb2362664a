/*
 * Groups four lists of GiftModel, four lists of Strings, a String coin value, an int VIP level,
 * the String lucky_star_switch and one boolean into a Serializable object with plain accessors.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance succeeds only if every GiftModel in the four lists is itself
 * Serializable; otherwise ObjectOutputStream throws NotSerializableException.
 */
public class NewGiftModel implements Serializable {

    /**
     * Getters return these list objects themselves and setters keep the caller's list, so adding
     * to or clearing a list from either side changes what this object holds.
     */
    private ArrayList<GiftModel> lucklist;
    private ArrayList<GiftModel> memberlist;
    private ArrayList<GiftModel> speciallist;
    private ArrayList<GiftModel> luxuriouslist;
    /**
     * myCoins is a String and needs parsing before any arithmetic, while vipLevel is an int that
     * defaults to 0, unlike the String vip_level used by other models in this package.
     */
    private String myCoins;
    private int vipLevel;
    private String lucky_star_switch;

    private ArrayList<String> luckyGrabsPrivileges;
    /**
     * PropModel has a field of the same name and the same ArrayList<String> type.
     */
    private ArrayList<String> multiLick;
    private ArrayList<String> vipGrabLimit;
    private ArrayList<String> noLimitGrab;
    /**
     * The only boolean here; it is false until setCan_use_mystical_grab(true) runs.
     */
    private boolean can_use_mystical_grab;

    public ArrayList<GiftModel> getLucklist() {
        return lucklist;
    }

    public ArrayList<String> getLuckyGrabsPrivileges() {
        return luckyGrabsPrivileges;
    }

    public String getLucky_star_switch() {
        return lucky_star_switch;
    }

    public ArrayList<GiftModel> getLuxuriouslist() {
        return luxuriouslist;
    }

    public ArrayList<GiftModel> getMemberlist() {
        return memberlist;
    }

    public ArrayList<String> getMultiLick() {
        return multiLick;
    }

    public String getMyCoins() {
        return myCoins;
    }

    public ArrayList<String> getNoLimitGrab() {
        return noLimitGrab;
    }

    public ArrayList<GiftModel> getSpeciallist() {
        return speciallist;
    }

    public ArrayList<String> getVipGrabLimit() {
        return vipGrabLimit;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isCan_use_mystical_grab() {
        return can_use_mystical_grab;
    }

    public void setCan_use_mystical_grab(boolean can_use_mystical_grab) {
        this.can_use_mystical_grab = can_use_mystical_grab;
    }

    public void setLucklist(ArrayList<GiftModel> lucklist) {
        this.lucklist = lucklist;
    }

    public void setLuckyGrabsPrivileges(ArrayList<String> luckyGrabsPrivileges) {
        this.luckyGrabsPrivileges = luckyGrabsPrivileges;
    }

    public void setLucky_star_switch(String lucky_star_switch) {
        this.lucky_star_switch = lucky_star_switch;
    }

    public void setLuxuriouslist(ArrayList<GiftModel> luxuriouslist) {
        this.luxuriouslist = luxuriouslist;
    }

    public void setMemberlist(ArrayList<GiftModel> memberlist) {
        this.memberlist = memberlist;
    }

    public void setMultiLick(ArrayList<String> multiLick) {
        this.multiLick = multiLick;
    }

    public void setMyCoins(String myCoins) {
        this.myCoins = myCoins;
    }

    public void setNoLimitGrab(ArrayList<String> noLimitGrab) {
        this.noLimitGrab = noLimitGrab;
    }

    public void setSpeciallist(ArrayList<GiftModel> speciallist) {
        this.speciallist = speciallist;
    }

    public void setVipGrabLimit(ArrayList<String> vipGrabLimit) {
        this.vipGrabLimit = vipGrabLimit;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
