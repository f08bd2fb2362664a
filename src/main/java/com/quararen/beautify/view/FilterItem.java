/*
 * Bundles a filter's display name, its thumbnail bitmap and the key string that identifies it, all
 * as public fields.
 */
package com.quararen.beautify.view;

import android.graphics.Bitmap;

public class FilterItem {
    public Bitmap thumbnail;
    public String name;
    public String filterKey;

    public FilterItem(String name, Bitmap thumbnail, String key) {
        this.name = name;
        this.thumbnail = thumbnail;
        filterKey = key;
    }
}
