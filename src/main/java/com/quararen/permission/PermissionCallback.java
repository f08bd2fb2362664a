/*
 * Callback for a permission request: subclasses must implement onGranted, while onDenied does
 * nothing unless it is overridden.
 */
package com.quararen.permission;

/**
 * 权限申请结果
 */
public abstract class PermissionCallback {

    public abstract void onGranted();

    /**
     * @param permission 被拒绝的权限
     * @param tips       拒绝时的提示
     */
    public void onDenied(String permission, String tips) {
    }
}
