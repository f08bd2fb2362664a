/*
 * Plain holder for an entry's aid, numeric type, link, title, icon, description text and package
 * name, read and written only through getters and setters.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class FoundModel implements Serializable {

    private String aid;
    /**
     * The only primitive field here. It reads 0 when never set, while every String field reads
     * null, so a stored 0 cannot be told apart from an unset type.
     */
    private int type;
    private String linkurl;
    private String title;
    private String icon;
    private String desctxt;
    private String packagename;

    public String getAid() {
        return aid;
    }

    public String getDesctxt() {
        return desctxt;
    }

    public String getIcon() {
        return icon;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDesctxt(String desctxt) {
        this.desctxt = desctxt;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
