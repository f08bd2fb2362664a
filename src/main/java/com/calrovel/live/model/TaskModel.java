/*
 * Serializable record for one task: an int status, string id tid, name tname, and reward and shell
 * strings. It has plain accessors only.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class TaskModel implements Serializable {
    /**
     * An int status that defaults to 0 when it is not set; this file gives no meaning to
     * particular values.
     */
    private int status;
    private String reward;
    private String shell;
    private String tname;
    private String tid;

    public String getReward() {
        return reward;
    }

    public String getShell() {
        return shell;
    }

    public int getStatus() {
        return status;
    }

    public String getTid() {
        return tid;
    }

    public String getTname() {
        return tname;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }
}
