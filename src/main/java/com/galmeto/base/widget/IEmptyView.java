/*
 * Lets list screens tell their empty view which error type to show.
 */
package com.galmeto.base.widget;

/**
 * 列表空白页，按类型显示（1 无网络，2 其它失败）
 */
public interface IEmptyView {

    void setErrorType(int type);
}
