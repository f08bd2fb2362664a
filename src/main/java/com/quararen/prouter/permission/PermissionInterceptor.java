/*
 * Router interceptor that gates navigation on runtime permissions. For each route it reads the
 * Permission annotation on the destination class, and it lets navigation continue when there is
 * none or the context is not a FragmentActivity. Otherwise it requests the listed permissions on
 * the UI thread and continues on grant. On denial it notifies PermissionDispatcher listeners
 * first, then interrupts with PermissionDeniedException.
 */
package com.quararen.prouter.permission;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.quararen.logger.LogUtil;
import com.quararen.permission.PermissionCallback;
import com.quararen.permission.PermissionHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@Interceptor(priority = 1)
public class PermissionInterceptor implements IInterceptor {

    private static final String TAG = "PermissionInterceptor";


    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        final Context context = postcard == null ? null : postcard.getContext();
        // With no callback there is nothing to continue or interrupt, so the route is left
        // untouched.
        if (callback == null) {
            return;
        }
        // A FragmentActivity is needed both for runOnUiThread and to build PermissionHelper; other
        // contexts, such as an application context, pass through unchecked.
        if (postcard == null || context == null || !(context instanceof FragmentActivity)) {
            callback.onContinue(postcard);
            LogUtil.tag(TAG).e("postcard is empty or context is not Activity");
            return;
        }
        Class<?> destination = postcard.getDestination();
        if (destination == null) {
            callback.onContinue(postcard);
            LogUtil.tag(TAG).e("destination class is null");
            return;
        }
        // The lookup works because Permission has runtime retention, and it sees only the class's
        // own annotation, since Permission is not marked inherited.
        Permission annotation = destination.getAnnotation(Permission.class);
        if (annotation == null) {
            callback.onContinue(postcard);
            LogUtil.tag(TAG).d("no permission annotation");
            return;
        }
        String[] permissions = annotation.value();
        if (permissions.length == 0) {
            callback.onContinue(postcard);
            LogUtil.tag(TAG).e("permissions is empty");
            return;
        }
        // The set drops repeated names, so an annotation listing the same permission twice leads
        // to one request for it.
        final Set<String> set = new HashSet<>(6);
        set.addAll(Arrays.asList(permissions));

        ((FragmentActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new PermissionHelper((FragmentActivity)context).requestPermissionsFromSet(set, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        callback.onContinue(postcard);
                    }

                    @Override
                    public void onDenied(String permission, String tips) {
                        super.onDenied(permission, tips);
                        // Listeners are told before the interrupt, so their handling runs ahead of
                        // any failure handling on the navigation side.
                        PermissionDispatcher.getInstance().notifyDenied((FragmentActivity)context, permission);
                        callback.onInterrupt(new PermissionDeniedException(permission));
                    }
                });
            }
        });

    }

    @Override
    public void init(Context context) {

    }
}
