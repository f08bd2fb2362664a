/*
 * Groups gifts into named pages: each inner list in pageDatas holds the GiftModels of one page.
 * Beside them it keeps a list of strings, and the getters return the stored lists themselves.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftPageModel implements Serializable {

    private String name;
    private ArrayList<ArrayList<GiftModel>> pageDatas;
    private ArrayList<String> multiLickDatas;

    public ArrayList<String> getMultiLickDatas() {
        return multiLickDatas;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ArrayList<GiftModel>> getPageDatas() {
        return pageDatas;
    }

    public void setMultiLickDatas(ArrayList<String> multiLickDatas) {
        this.multiLickDatas = multiLickDatas;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageDatas(ArrayList<ArrayList<GiftModel>> pageDatas) {
        this.pageDatas = pageDatas;
    }
}
