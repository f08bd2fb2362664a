/*
 * Carries one code string, which stays null until setCode or a parser fills it.
 */
package com.galmeto.base.bean.user;

/**
 * Describe: (邀请码) the user's invitation code.
 */
public class InvideCodeModel {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
