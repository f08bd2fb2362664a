/*
 * Exposes four public String fields that callers read and assign directly, with no accessors.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

/**
 * 数据的总model
 */
public class UsepropConfigModel implements Serializable {

    public String remainCoins;
    public String broadcast;
    public String barrage;

    public String transfer;
}
