package com.calrovel.live.model;

import java.io.Serializable;

/**
 * Holds a tab entry as plain strings: title, image, link, start time, end time and timespan. It
 * has getters and setters and implements Serializable. Nothing is parsed or checked, so callers
 * must convert the time fields themselves. Fields never set stay null.
 */
public class ActiveTabModel implements Serializable {
    private String title;
    private String start_time;
    private String end_time;
    private String url;
    private String img;

    private String timespan;

    public String getEnd_time() {
        return end_time;
    }

    public String getImg() {
        return img;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTimespan() {
        return timespan;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
