package com.quararen.frame.mvp;

import com.quararen.frame.IActivityHandler;

/**
 * 主要用于 MVP（model、View、Presenter）设计模式中，作为  Presenter 层接口
 */
public interface IBasePresenter<V extends IBaseView> {

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    IActivityHandler getActivityHandler();

    /**
     * 关联View 和 presenter
     *
     * @param v 对应的view
     */
    void attachView(V v);

    /**
     * 解除 View 与 presenter 的关联
     */
    void detach();
}
