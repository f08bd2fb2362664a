package com.quararen.frame.mvp;

import com.quararen.frame.IActivityHandler;

/**
 * 用于 MVP 设计模式中的视图接口
 */
public interface IBaseView {
    /**
     * 关联前端 View 下的 Presenter 对象
     *
     * @return IBasePresenter Instance
     */
    IBasePresenter getPresenter();

    /**
     * 获取上下文
     *
     * @return IActivityHandler 接口
     */
    IActivityHandler getActivityHandler();
}
