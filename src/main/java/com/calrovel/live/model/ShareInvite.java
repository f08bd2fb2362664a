/*
 * Serializable holder for sharing details: avatar, title, link and content strings, an int person
 * and a boolean finish. It has only accessors.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class ShareInvite implements Serializable {
    /**
     * A primitive boolean, so an instance that was never set reads as false rather than as
     * unknown.
     */
    private boolean finish;
    private String avatar;
    private String title;
    private String link;
    private String content;
    /**
     * An int that defaults to 0 when it is never set.
     */
    private int person;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public int getPerson() {
        return person;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
