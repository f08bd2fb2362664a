package com.galmeto.base.bean.launch;

import java.io.Serializable;

/**
 * Describe: 开屏广告 (boot image): the picture shown at start, the page it links to and that page's title.
 */
public class BootModel implements Serializable {

    private String img;
    private String href;
    private String title;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
