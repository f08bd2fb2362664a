/*
 * Holds a single boolean, need_safety_account, which stays false until set. It is neither
 * Serializable nor Parcelable.
 */
package com.galmeto.base.bean.safenum;

/**
 * Describe: (是否需要靓号)
 */
public class NeedSafeNumModel {

    private boolean need_safety_account;

    public boolean isNeed_safety_account() {
        return need_safety_account;
    }

    public void setNeed_safety_account(boolean need_safety_account) {
        this.need_safety_account = need_safety_account;
    }
}
