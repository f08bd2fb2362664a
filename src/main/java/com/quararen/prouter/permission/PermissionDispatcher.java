/*
 * Process-wide singleton that fans a denied-permission event out to registered listeners.
 * Listeners are held through weak references, so registering does not keep them alive. addCallback
 * skips duplicates and nulls, and notifyDenied prunes cleared references while it delivers.
 */
package com.quararen.prouter.permission;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述: 权限拦截类分发器
 **/
public class PermissionDispatcher {

    public interface PermissionInterceptorCallback {
        void onDenied(FragmentActivity context, String permission);
    }

    private static final PermissionDispatcher INSTANCE = new PermissionDispatcher();

    private PermissionDispatcher() {

    }

    public static PermissionDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Weak references let a registered listener, such as an activity, be collected without first
     * being removed.
     */
    private List<WeakReference<PermissionInterceptorCallback>> callbacks
        = new ArrayList<>(4);

    public void addCallback(PermissionInterceptorCallback callback) {
        // Duplicates are judged by identity, so adding the same listener twice stores one
        // reference.
        if (!containsReference(callbacks, callback) && callback != null) {
            callbacks.add(new WeakReference<>(callback));
        }
    }

    public void notifyDenied(FragmentActivity context, String permission) {
        Iterator<WeakReference<PermissionInterceptorCallback>> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            WeakReference<PermissionInterceptorCallback> next = iterator.next();
            if (next.get() == null) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // pruning during the loop.
                iterator.remove();
            }
            PermissionInterceptorCallback realCallback = next.get();
            if (realCallback != null) {
                realCallback.onDenied(context, permission);
            }
        }
    }

    /**
     * Cleared references are skipped, so a collected listener never matches.
     */
    private static boolean containsReference(List list, Object item) {
        for (Object ref : list) {
            if (ref instanceof WeakReference) {
                WeakReference weakRef = (WeakReference) ref;

                if (weakRef.get() != null) {
                    if (weakRef.get() == item) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
