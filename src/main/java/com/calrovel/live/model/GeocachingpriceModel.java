/*
 * Holds category, price and free, all as text. Callers must parse price before any arithmetic and
 * decide for themselves how to read free, since nothing here validates either.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class GeocachingpriceModel implements Serializable {


    private String category;
    private String price;
    private String free;

    public String getCategory() {
        return category;
    }

    public String getFree() {
        return free;
    }

    public String getPrice() {
        return price;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
