/*
 * Finds the Lifecycle behind an MVP view by checking whether it is an activity, a fragment or a
 * plain View, the last through its Context. Cases it cannot resolve throw when Constants.debug is
 * set, and otherwise log and return null.
 */
package com.quararen.frame.mvp;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.quararen.logger.LogUtil;
import com.quararen.ut.constans.Constants;

public class LifecycleUtil {
    public static Lifecycle lifecycleOfContext(Context context) {
        // Only a FragmentActivity context works; a context that merely wraps one falls through to
        // the failure branch.
        if (context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getLifecycle();
        } else {
            if (Constants.debug) {
                throw new RuntimeException("lifecycle is null, check your Activity or Fragment");
            } else {
                LogUtil.log("lifecycle is null, check your Activity or Fragment");
            }
        }
        return null;
    }

    public static Lifecycle lifecycleOfView(IBaseView view) {
        if (view instanceof FragmentActivity) {
            return ((FragmentActivity) view).getLifecycle();
        } else if (view instanceof Fragment) {
            return ((Fragment) view).getLifecycle();
        } else if (view instanceof View) {
            // A custom View reports the lifecycle of the context it was created with.
            return lifecycleOfContext(((View) view).getContext());
        } else {
            if (Constants.debug) {
                throw new RuntimeException("lifecycle is null, check your Activity or Fragment");
            } else {
                LogUtil.log("lifecycle is null, check your Activity or Fragment");
            }
        }
        return null;
    }
}
