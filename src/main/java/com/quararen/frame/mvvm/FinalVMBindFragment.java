/*
 * Fragment counterpart of the binding activity. The container view built by the parent fragment
 * goes to createBinding, which stores a data binding for it in binding when the view qualifies.
 */
package com.quararen.frame.mvvm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * <p>
 * 需要继承使用ViewModel的使用DataBinding功能，请继承此类
 */
public abstract class FinalVMBindFragment<M extends BaseViewModel, B extends ViewDataBinding>
        extends FinalVMFragment<M> {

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
            // A String tag marks a root inflated from a data-binding layout. Without it,
            // DataBindingUtil.bind is skipped and the previous binding, null at first, is
            // returned.
            if (tag != null && tag instanceof String) {

                binding = DataBindingUtil.bind(view);
            }
        }
        return binding;
    }

    @Override
    protected View createContainerView(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        View view = super.createContainerView(inflater, parent, layoutId);
        // The view is returned whether or not a binding was made, so binding may still be null
        // here.
        createBinding(view);
        return view;
    }
}
