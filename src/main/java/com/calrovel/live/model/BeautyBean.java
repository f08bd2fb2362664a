/*
 * Holds one filter option: a display name, an int previewImg, a filterCode and a selected flag.
 * Only setSelected changes the flag, so the caller keeps track of which option is chosen.
 */
package com.calrovel.live.model;

/**
 * 美眼美白滤镜bean
 */
public class BeautyBean {

    /**
     * 类型
     */
    private String name;
    /**
     * 类型对应的图片
     */
    private int previewImg;

    /**
     * 滤镜code
     */
    private String filterCode;

    /**
     * 是否选中
     */
    private boolean selected;

    /**
     * Takes name, image and code in that order. selected is not set here and starts false.
     */
    public BeautyBean(String name, int previewImg,String filterCode) {
        this.previewImg = previewImg;
        this.name = name;
        this.filterCode = filterCode;
    }

    public String getFilterCode() {
        return filterCode;
    }

    public void setFilterCode(String filterCode) {
        this.filterCode = filterCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPreviewImg() {
        return previewImg;
    }

    public void setPreviewImg(int previewImg) {
        this.previewImg = previewImg;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
