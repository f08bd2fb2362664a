/*
 * Presenter base that holds a view reference between attachView and detach, and reaches Android
 * APIs through that view's handler.
 */
package com.quararen.frame.mvp;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.quararen.frame.IActivityHandler;
import com.quararen.logger.LogUtil;

public abstract class FinalMvpPresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected V view;

    @Override
    public IActivityHandler getActivityHandler() {
        if (isViewDetached()) {
            LogUtil.log("you must call attach first or ui has finish");
            // When detached, it logs and returns a placeholder handler instead of null.
            return new EmptyActivityHandlerImpl();
        }
        return view.getActivityHandler();
    }

    protected Lifecycle getViewLifecycle() {
        // The result depends on what kind of object the view is; LifecycleUtil may throw or return
        // null.
        return LifecycleUtil.lifecycleOfView(view);
    }

    public abstract boolean checkIntent(Intent intent);

    public boolean isViewDetached() {
        return view == null;
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void attachView(V v) {
        this.view = v;
    }
}
