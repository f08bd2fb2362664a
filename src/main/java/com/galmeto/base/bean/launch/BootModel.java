/*
 * Splash data kept as plain strings.
 */
package com.galmeto.base.bean.launch;

import java.io.Serializable;

/**
 * 开屏广告：图片、点击跳转地址和标题
 */
public class BootModel implements Serializable {

    public String img;
    public String href;
    public String title;

}
