/*
 * Unchecked exception whose message is "permission denied: " followed by the permission name.
 */
package com.quararen.prouter.permission;

/**
 * 路由因权限被拒绝而中断
 */
public class PermissionDeniedException extends RuntimeException {

    public PermissionDeniedException(String permission) {
        super("permission denied: " + permission);
    }
}
