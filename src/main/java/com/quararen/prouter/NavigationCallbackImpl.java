package com.quararen.prouter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

/**
 * Adapts ARouter navigation events to PRouterCallBack; a() is left empty, and b(), c() and d()
 * report LOSTURL, INTERRUPT and success respectively.
 */
class NavigationCallbackImpl implements NavigationCallback {

    PRouterCallBack callback;

    public NavigationCallbackImpl(
            PRouterCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void a(Postcard postcard) {

    }

    @Override
    public void b(Postcard postcard) {
        if (null != callback) {
            callback.onFailure(PRouterCallBack.TYPE.LOSTURL, null);
        }
    }

    @Override
    public void c(Postcard postcard) {
        if (null != callback) {
            callback.onFailure(PRouterCallBack.TYPE.INTERRUPT, null);
        }
    }

    @Override
    public void d(Postcard postcard) {
        if (null != callback) {
            callback.onSuccess();
        }
    }

}
