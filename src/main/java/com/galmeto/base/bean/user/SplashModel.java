/*
 * Pairs a BootModel and an AutoLoginModel in one Serializable object. The only constructor takes
 * both, so there is no no-argument constructor.
 */
package com.galmeto.base.bean.user;

import com.galmeto.base.bean.launch.BootModel;

import java.io.Serializable;

/**
 * @Describe(开机自动登录)
 */
public class SplashModel implements Serializable {

    /**
     * Serializing this object succeeds only if both referenced objects are serializable at runtime
     * or are null.
     */
    private BootModel bootimg;
    private AutoLoginModel autoLogin;


    public SplashModel(BootModel bootModel,AutoLoginModel autoLogin){
        this.bootimg = bootModel;
        this.autoLogin = autoLogin;
    }

    public AutoLoginModel getAutoLogin() {
        return autoLogin;
    }

    public BootModel getBootimg() {
        return bootimg;
    }


    public void setAutoLogin(AutoLoginModel autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setBootimg(BootModel bootimg) {
        this.bootimg = bootimg;
    }
}
