/*
 * Holds a single String, coin_ramin, behind a getter and setter; unlike the neighbouring models it
 * is not Serializable.
 */
package com.galmeto.base.bean.live;

public class MyCoinNum {

    /**
     * coin_ramin : 0
     */

    private String coin_ramin;

    public String getCoin_ramin() {
        return coin_ramin;
    }

    public void setCoin_ramin(String coin_ramin) {
        this.coin_ramin = coin_ramin;
    }
}
