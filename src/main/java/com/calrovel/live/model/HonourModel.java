/*
 * Holds a list of honour entries and an onuse value. Each HonourListBean carries its progress,
 * images, text fields and a worn flag. toString on the outer model includes each entry's own
 * toString through the list.
 */
package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

public class HonourModel implements Serializable {

    /**
     * The fields here and in HonourListBean have no access modifier, so other classes in the same
     * package can read and change them directly without going through the setters.
     */
    String onuse;
    List<HonourListBean> items;

    public List<HonourListBean> getItems() {
        return items;
    }

    public String getOnuse() {
        return onuse;
    }

    public void setItems(List<HonourListBean> items) {
        this.items = items;
    }

    public void setOnuse(String onuse) {
        this.onuse = onuse;
    }

    @Override
    public String toString() {
        return "HonourModel{" +
                "onuse='" + onuse + '\'' +
                ", items=" + items +
                '}';
    }

    public static class HonourListBean {
        /**
         * The only numeric value in an entry, a double that reads 0.0 when unset.
         */
        double process;
        String medals;
        String img;
        String onimg;
        String field;
        String desctxt;

        /**
         * 是否佩戴 默认没有
         */
        boolean isPeidai=false;

        public String getDesctxt() {
            return desctxt;
        }

        public String getField() {
            return field;
        }

        public String getImg() {
            return img;
        }

        public String getMedals() {
            return medals;
        }

        public String getOnimg() {
            return onimg;
        }

        public double getProcess() {
            return process;
        }

        /**
         * The getter is isPeidai and the setter is setPeidai, so bean-style tools see a property
         * named peidai rather than isPeidai.
         */
        public boolean isPeidai() {
            return isPeidai;
        }

        public void setDesctxt(String desctxt) {
            this.desctxt = desctxt;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }

        public void setPeidai(boolean peidai) {
            isPeidai = peidai;
        }

        public void setProcess(double process) {
            this.process = process;
        }

        @Override
        public String toString() {
            // Leaves out isPeidai, so the printed text is the same whether or not the entry is
            // worn; process prints as a double, such as 0.5 or 0.0.
            return "HonourListBean{" +
                    "process=" + process +
                    ", medals='" + medals + '\'' +
                    ", img='" + img + '\'' +
                    ", onimg='" + onimg + '\'' +
                    ", field='" + field + '\'' +
                    ", desctxt='" + desctxt + '\'' +
                    '}';
        }
    }
}
