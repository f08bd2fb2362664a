/*
 * Holds one flag, false until set, telling whether a check must be passed before going on.
 */
package com.galmeto.base.bean.safenum;

/**
 * Describe: (是否需要输入安全账号验证) whether the user must enter the safe number before going on.
 */
public class InputSafeNumModel {

    private boolean needCheck;

    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }
}
