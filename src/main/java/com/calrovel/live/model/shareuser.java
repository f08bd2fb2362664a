/*
 * Serializable bean holding a share path, an untyped list and a money amount kept as a String.
 * Because share_list is declared List<?>, the setter accepts a list of any element type and
 * readers get its elements only as Object.
 */
package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

public class shareuser implements Serializable {
    private String share_path;
    private List<?> share_list;
    private String count_money;

    public String getShare_path() {
        return share_path;
    }

    public void setShare_path(String share_path) {
        this.share_path = share_path;
    }

    public List<?> getShare_list() {
        return share_list;
    }

    public void setShare_list(List<?> share_list) {
        this.share_list = share_list;
    }

    public String getCount_money() {
        return count_money;
    }

    public void setCount_money(String count_money) {
        this.count_money = count_money;
    }
}
