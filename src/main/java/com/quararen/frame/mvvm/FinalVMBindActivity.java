/*
 * Adds data binding to the ViewModel activity. After the parent inflates the container view,
 * createBinding attaches a binding to it and keeps it in binding.
 */
package com.quararen.frame.mvvm;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * <p>
 * 需要继承使用ViewModel的Activity，请继承此类
 */
public abstract class FinalVMBindActivity<M extends BaseViewModel, B extends ViewDataBinding>
        extends FinalVMActivity<M> {

    /**
     * 通过DataBinding获取的视图绑定实例
     */
    protected B binding;

    /**
     * 内联创建DataBinding的视图绑定实例
     */
    protected B createBinding(View view) {
        if (view != null) {
            Object tag = view.getTag();
            // Only a root with a String tag is bound, which is the tag data-binding layouts give
            // their root. For any other view, or null, binding keeps its earlier value, which
            // starts as null.
            if (tag != null && tag instanceof String) {
                binding = DataBindingUtil.bind(view);
            }
        }
        return binding;
    }

    @Override
    protected View createContainerView(LayoutInflater inflater, int layoutId) {
        View view = super.createContainerView(inflater, layoutId);
        createBinding(view);
        return view;
    }
}
