/*
 * Holds only a familyname string, which stays null until setFamilyname is called.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class JoinFamilyModel implements Serializable {
    private String familyname;

    public String getFamilyname() {
        return familyname;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }

}
