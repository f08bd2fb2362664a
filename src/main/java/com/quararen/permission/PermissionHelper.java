/*
 * Requests Android runtime permissions one at a time through RxPermissions, bound to either an
 * activity or a fragment, and reports the result to a PermissionCallback. The map, set and
 * iterator variants walk their permissions recursively: each permission already granted is
 * skipped, each other one is requested, and only a grant moves on to the next, so at most one
 * system request is open per chain. The callback gets one onGranted after the last permission, or
 * one onDenied for the first refusal or error. Denial text comes either from the caller or from a
 * string resource formatted with the app's label, which is read through a weak reference to the
 * activity.
 */
package com.quararen.permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PermissionHelper {

    /**
     * Created in either constructor and used by every request method, so all requests in this
     * helper go through this one instance.
     */
    private RxPermissions rxPermissions = null;
    /**
     * Held weakly so the helper does not keep the activity alive; once the reference is cleared,
     * tips built by formatDeniedTips become empty strings.
     */
    private WeakReference<Context> activityRef = null;

    public PermissionHelper(@NonNull FragmentActivity activity) {
        rxPermissions = new RxPermissions(activity);
        activityRef = new WeakReference<>(activity);
    }

    public PermissionHelper(@NonNull Fragment fragment) {
        rxPermissions = new RxPermissions(fragment);
        // getActivity() returns null for a fragment that is not attached, so the reference is
        // empty from the start and denial tips from this helper are empty.
        activityRef = new WeakReference<>(fragment.getActivity());
    }


    /**
     * 通过一个权限Map申请权限，值为拒绝时的提示
     */
    public void requestPermissionsFromMap(@NonNull Map<String, String> perMap,
            PermissionCallback callback) {
        // Permissions are requested in the map's iteration order, so a LinkedHashMap keeps
        // insertion order while a HashMap's order is unspecified.
        requestEntries(perMap.entrySet().iterator(), callback);
    }

    /**
     * Walks the iterator recursively: entries whose check through isGranted() passes are skipped without a
     * request, and the next entry is requested only after the current one is granted. The callback
     * fires exactly once, with onGranted after the last entry or onDenied for the first refusal;
     * an empty iterator grants at once.
     */
    public void requestEntries(@NonNull final Iterator<Map.Entry<String, String>> it,
            final PermissionCallback callback) {
        if (!it.hasNext()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        final Map.Entry<String, String> entry = it.next();
        // Example: for CAMERA (already granted) and then RECORD_AUDIO with the message "mic
        // needed", CAMERA recurses on without a request, RECORD_AUDIO is requested, and a refusal
        // yields onDenied(RECORD_AUDIO, "mic needed").
        if (rxPermissions.isGranted(entry.getKey())) {
            requestEntries(it, callback);
            return;
        }

        // The next entry is requested from inside the result consumer, so the chain advances
        // asynchronously and keeps using the caller's iterator until it ends.
        rxPermissions.request(entry.getKey()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    if (callback != null) {
                        callback.onDenied(entry.getKey(), entry.getValue());
                    }
                } else {
                    requestEntries(it, callback);
                }
            }
        }, new Consumer<Throwable>() {
            // A stream error counts as a denial of the current entry, and that entry's map value
            // is passed as the message.
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    callback.onDenied(entry.getKey(), entry.getValue());
                }
            }
        });
    }

    /**
     * 通过一个权限Set申请权限
     */
    public void requestPermissionsFromSet(@NonNull Set<String> set, PermissionCallback callback) {
        Iterator<String> it = set.iterator();
        // The set's iteration order decides the request sequence, as with the map variant.
        requestPermissionsFromIterator(it, callback);
    }

    /**
     * 通过一个权限迭代器来申请权限
     */
    public void requestPermissionsFromIterator(@NonNull final Iterator<String> it,
            final PermissionCallback callback) {
        if (!it.hasNext()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        final String permission = it.next();
        // Works like requestEntries, but a denial here carries the generated resource tip instead
        // of a message from the caller.
        if (rxPermissions.isGranted(permission)) {
            requestPermissionsFromIterator(it, callback);
            return;
        }

        rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    if (callback != null) {
                        callback
                                .onDenied(permission,
                                        formatDeniedTips(activityRef.get(),
                                                R.string.permissions_denied_tips));
                    }
                } else {
                    requestPermissionsFromIterator(it, callback);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    callback
                            .onDenied(permission, formatDeniedTips(activityRef.get(),
                                    R.string.permissions_denied_tips));
                }
            }
        });
    }


    /**
     * Requests a single permission without any prior check through isGranted(), so the request is issued
     * even if it was already granted.
     */
    public void requestPermission(@NonNull final String permission, final PermissionCallback callback) {
        rxPermissions.request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            if (callback != null) {
                                // A refusal and a stream error both report the same resource-based
                                // tip.
                                callback.onDenied(permission,
                                        formatDeniedTips(activityRef.get(),
                                                R.string.permissions_denied_tips));
                            }
                        } else {
                            if (callback != null) {
                                callback.onGranted();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onDenied(permission,
                                    formatDeniedTips(activityRef.get(),
                                            R.string.permissions_denied_tips));
                        }
                    }
                });
    }

    /**
     * Passes the app label as the only format argument to the string resource; a null context,
     * such as a cleared weak reference, gives an empty string.
     */
    private static String formatDeniedTips(Context context, int resId) {
        if (context == null) {
            return "";
        }
        return String.format(context.getString(resId), getAppLabel(context));
    }

    /**
     * Works like requestPermission, which also skips the isGranted() check, but reports the
     * caller's message on a refusal or an error.
     */
    public void requestPermissionWithMessage(@NonNull final String permission,
            @NonNull final String message,
            final PermissionCallback callback) {
        rxPermissions.request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            if (callback != null) {
                                callback.onDenied(permission, message);
                            }
                        } else {
                            if (callback != null) {
                                callback.onGranted();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onDenied(permission, message);
                        }
                    }
                });
    }

    /**
     * Reads the label from the application's labelRes resource id through the same context.
     */
    private static String getAppLabel(Context context) {
        if (context == null) {
            return "";
        }
        return context.getString(context.getApplicationInfo().labelRes);
    }
}
