/*
 * Delays a subclass's data load until the fragment has both its activity and its first visible
 * hint, as a ViewPager gives for the page it shows. Both onActivityCreated and the first visible
 * hint call loadDataOnce. The first call only sets loaded, and every later call runs onLazyLoad,
 * so loading happens on whichever event comes second. Later visibility changes go to onShow and
 * onHide, with the first hide sent to onFirstHide instead.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类 配合ViewPager加载，只获取第一次可见加载数据，其他情况下皆不加载数据
 */
@NBSInstrumented
public class BaseLazyFragment extends BaseFragment implements View.OnClickListener {
    private boolean loaded = false;
    private boolean hintPending = true;
    private boolean firstHintHidden = true;
    private boolean isSkipFirstResume=true;

    //初始化数据，子类实现方法
    public void onLazyLoad() {

    }

    /**
     * 当Activity与Fragment建立关联时调用此方法
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDataOnce();
    }

    @Override
    public void onResume(){
        super.onResume();
        //跳过第一次onResume
        if(isSkipFirstResume){
            isSkipFirstResume=false;
            return;
        }
        // Only the second and later onResume calls reach this line. The first one clears
        // isSkipFirstResume and returns early, after super.onResume has already run.
        MobclickAgent.onResume(getActivity());
    }


    @Override
    public void onPause(){
        super.onPause();
        // onHide is reported on pause only when the fragment is currently marked visible to the
        // user.
        if (getUserVisibleHint()) {
            onHide();
        }
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 界面的初始化工作
     */
    public synchronized void loadDataOnce() {
        // Example: onActivityCreated runs first and only sets loaded, then the first visible hint
        // calls onLazyLoad. If the fragment is never made visible, onLazyLoad never runs.
        if (loaded) {
            onLazyLoad();
        } else {
            loaded = true;
        }
    }

    /**
     * 当前 Fragment 是否处于可见状态标志，防止因ViewPager的缓存机制而导致回调函数的执行
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first visible hint goes to loading instead of onShow, so onShow covers only
            // later returns to view.
            if (hintPending) {
                hintPending = false;
                loadDataOnce();
            } else {
                onShow();
            }
        } else {
            if (firstHintHidden) {
                firstHintHidden = false;
                onFirstHide();
            } else {
                onHide();
            }
        }
    }

    /**
     * 当前 Fragment 再次对用户可见时调用
     */
    public void onShow() {

    }

    /**
     * 第一次切换至后台（即第一次不可见）
     */
    public void onFirstHide() {

    }


    /**
     * 切换至后台（即 不可见）
     */
    public void onHide() {

    }

    @Override
    public void onClick(View v) {
    }
}
