package com.calrovel.live.model;

import java.io.Serializable;

/**
 * Serializable record for one message entry: title, href, a hits string and a long pubtime. It has
 * plain accessors only.
 */
public class SystemmsgModel implements Serializable {

    /**
     * hits is a String, so counting or sorting by it needs parsing.
     */
    private String hits;
    private String href;
    /**
     * Kept as a long, so large epoch-style values do not overflow as they would in an int.
     */
    private long pubtime;
    private String title;

    public String getHits() {
        return hits;
    }

    public String getHref() {
        return href;
    }

    public long getPubtime() {
        return pubtime;
    }

    public String getTitle() {
        return title;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setPubtime(long pubtime) {
        this.pubtime = pubtime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
