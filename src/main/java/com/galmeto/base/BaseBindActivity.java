package com.galmeto.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * Activity that also creates a data binding for the content view that createContainerView returns.
 */
public abstract class BaseBindActivity<M extends BaseViewModel, B extends ViewDataBinding> extends BaseActivity<M> {

  protected B mBinding;

  /**
   * 创建数据绑定类, 如果只想改变View的话，请重写
   * 
   * @see BaseBindActivity#createContainerView(LayoutInflater, int)
   * @param containerView contentView
   * @return the binding class
   */
  protected B createBinding(View containerView) {

    // A binding is made only when the root view carries a String tag. Otherwise mBinding keeps its
    // previous value, which starts as null.
    if (containerView != null) {
      Object tag = containerView.getTag();
      if (tag != null && tag instanceof String) {// 数据绑定布局的根视图带有字符串 tag
        mBinding = DataBindingUtil.bind(containerView);
      }
    }
    return mBinding;

  }

  /**
   * 创建 contentView 可重载改变 view
   *
   * @param inflater inflater
   * @param contentId resId
   * @return the view
   */
  @Override
  protected View createContainerView(LayoutInflater inflater, int contentId) {
    // The binding is created right after inflation, so mBinding is set before the view is returned
    // to the base class.
    View containerView = super.createContainerView(inflater, contentId);
    createBinding(containerView);
    return containerView;
  }
}
