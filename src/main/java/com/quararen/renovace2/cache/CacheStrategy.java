/*
 * Names three cache strategies, each with a string label that getLabel returns.
 */
package com.quararen.renovace2.cache;

/**
 * @Description 缓存策略
 */

public enum CacheStrategy {

    None("none"),

    CacheFirst("CacheFirst"),

    NetWorkFirst("NetWorkFirst");


    String label;

    CacheStrategy(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
