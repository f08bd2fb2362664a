/*
 * Holds count_money, share_path and share_list as Serializable bean fields, set and read through
 * plain accessors with no checks.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

public class ShareUserModel implements Serializable {

    private String count_money;
    private String share_path;
    /**
     * The wildcard lets any list be set, but elements come back only as Object; serializing this
     * bean needs every element to be serializable.
     */
    private List<?> share_list;

    public String getCount_money() {
        return count_money;
    }

    public List<?> getShare_list() {
        return share_list;
    }

    public String getShare_path() {
        return share_path;
    }

    public void setCount_money(String count_money) {
        this.count_money = count_money;
    }

    public void setShare_list(List<?> share_list) {
        this.share_list = share_list;
    }

    public void setShare_path(String share_path) {
        this.share_path = share_path;
    }

}
