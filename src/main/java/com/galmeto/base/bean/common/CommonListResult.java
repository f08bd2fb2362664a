package com.galmeto.base.bean.common;

import java.util.List;

/**
 * Adds a typed data list and extra list fields to CommonModel; hasData returns true only for a
 * non-null, non-empty data list.
 */
public class CommonListResult<T> extends CommonModel {

    public List<T> data;

    public List<String> multiLick;//多倍抢倍数
    public List<String> vipGrabLimit;//vip可抢倍数(抢包)
    public List<T> coinGrabs;//倍数对应可抢多少个金币(抢包)
    public List<String> luckyGrabsPrivileges;//vip每日抢包特权

    public boolean hasData() {
        return data != null && data.size() > 0;
    }

}
