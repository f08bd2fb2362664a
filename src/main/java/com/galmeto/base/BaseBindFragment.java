package com.galmeto.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * Fragment counterpart of BaseBindActivity. It binds the inflated view when the root carries a
 * String tag.
 */
public abstract class BaseBindFragment<M extends BaseViewModel, B extends ViewDataBinding> extends BaseFragment<M> {

  protected B mBinding;

  /**
   * 创建数据绑定类
   * 
   * @param containerView contentView
   * @see BaseBindFragment#createContainerView(LayoutInflater, ViewGroup, int)
   * @return B
   */
  protected B createBinding(View containerView) {
    // For a null view or a view without a String tag, mBinding is left unchanged.
    if (containerView != null) {
      Object tag = containerView.getTag();
      if (tag != null && tag instanceof String) {
        mBinding = DataBindingUtil.bind(containerView);
      }
    }
    return mBinding;
  }

  /**
   * 创建 contentView 可重载改变 view
   *
   * @param inflater inflater
   * @param container 父布局
   * @param contentId 子布局
   * @return the view
   */
  @Override
  protected View createContainerView(LayoutInflater inflater, ViewGroup container, int contentId) {
    // Binding happens immediately after inflation, before the view is handed back.
    View view = super.createContainerView(inflater, container, contentId);
    createBinding(view);
    return view;
  }

}
