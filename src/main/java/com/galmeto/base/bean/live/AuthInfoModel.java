/*
 * Holds two strings, authstatus and authName, with plain getters and setters. authstatus stays a
 * string, so compare it with equals.
 */
package com.galmeto.base.bean.live;

public class AuthInfoModel {

    /**
     * authstatus : 1
     * authName : 王某某
     */

    private String authstatus;
    private String authName;

    public String getAuthName() {
        return authName;
    }

    public String getAuthstatus() {
        return authstatus;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthstatus(String authstatus) {
        this.authstatus = authstatus;
    }
}
