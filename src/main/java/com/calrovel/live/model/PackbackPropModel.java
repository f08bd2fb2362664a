/*
 * Describes one prop entry with id, category, text, image and link fields and an int count, each
 * behind a getter and setter, plus a toString for logging. Unlike the other models in this package
 * it does not implement Serializable.
 */
package com.calrovel.live.model;

public class PackbackPropModel {

    private String prid;
    private String cateid;
    private String prop;
    private String img;
    private String linkurl;
    private String desctxt;
    /**
     * Defaults to 0 when unset.
     */
    private int num;

    public String getNewer() {
        return newer;
    }

    public void setNewer(String newer) {
        this.newer = newer;
    }

    /**
     * Declared after its accessors; where a field sits in the source has no effect on behaviour.
     */
    private String newer;
    private String pid;//分组的 ID

    public String getCateid() {
        return cateid;
    }

    public String getDesctxt() {
        return desctxt;
    }

    public String getImg() {
        return img;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public int getNum() {
        return num;
    }

    public String getPid() {
        return pid;
    }

    public String getPrid() {
        return prid;
    }

    public String getProp() {
        return prop;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public void setDesctxt(String desctxt) {
        this.desctxt = desctxt;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    @Override
    public String toString() {
        // Prints every field, with num wrapped in quotes like the strings; a null field appears as
        // the text null.
        return "PackbackPropModel{" +
                "prid='" + prid + '\'' +
                ", cateid='" + cateid + '\'' +
                ", prop='" + prop + '\'' +
                ", img='" + img + '\'' +
                ", linkurl='" + linkurl + '\'' +
                ", desctxt='" + desctxt + '\'' +
                ", num='" + num + '\'' +
                ", newer='" + newer + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }
}
