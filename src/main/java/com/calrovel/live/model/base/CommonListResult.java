/*
 * Paged list response that adds a typed data list and several string lists to the common status
 * fields; hasData is true only for a non-null, non-empty data list.
 */
package com.calrovel.live.model.base;

import java.util.List;

public class CommonListResult<T> extends CommonModel {
    public List<T> data;

    public List<T> coinGrabs;

    public List<String> vipGrabLimit;

    public List<String> luckyGrabsPrivileges;
    public List<String> multiLick;

    public boolean hasData() {
        return data != null && data.size() > 0;
    }
}
