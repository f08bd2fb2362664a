/*
 * Describes one gift, with every attribute kept as a String, plus a local select flag.
 * GiftAnimationModel's factories read it: they compare multi_click and is_luck to "0" and parse
 * id, cid and price with Integer.valueOf. Those three must therefore hold decimal int text, and
 * multi_click and is_luck must be non-null, whenever a GiftModel is passed to those factories.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class GiftModel implements Serializable{
    private String id;
    private String multi_click;
    private String is_luck;
    private String cid;
    private String img;
    private String name;
    private String price;
    private String comment;
    private String charge_assign;
    private String svga;

    /**
     * The only non-String field; it defaults to false, changes only through setSelect, and the
     * GiftAnimationModel factories do not copy it.
     */
    private boolean select;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMulti_click() {
        return multi_click;
    }

    public void setMulti_click(String multi_click) {
        this.multi_click = multi_click;
    }

    public String getIs_luck() {
        return is_luck;
    }

    public void setIs_luck(String is_luck) {
        this.is_luck = is_luck;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCharge_assign() {
        return charge_assign;
    }

    public void setCharge_assign(String charge_assign) {
        this.charge_assign = charge_assign;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
