package com.quararen.prouter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

/**
 * Adapts ARouter navigation events to PRouterCallBack; onFound() is left empty, and onLost(),
 * onInterrupt() and onArrival() report LOSTURL, INTERRUPT and success respectively.
 */
class NavigationCallbackImpl implements NavigationCallback {

    PRouterCallBack callback;

    public NavigationCallbackImpl(
            PRouterCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFound(Postcard postcard) {

    }

    @Override
    public void onLost(Postcard postcard) {
        if (null != callback) {
            callback.onFailure(PRouterCallBack.TYPE.LOSTURL, null);
        }
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        if (null != callback) {
            callback.onFailure(PRouterCallBack.TYPE.INTERRUPT, null);
        }
    }

    @Override
    public void onArrival(Postcard postcard) {
        if (null != callback) {
            callback.onSuccess();
        }
    }

}
