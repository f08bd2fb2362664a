/*
 * Fragment base that binds the inflated container view to a data binding of type B and stores it
 * in binding. It hooks into createContainerView after the superclass has built the view.
 */
package com.quararen.frame.bind;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quararen.frame.FinalFragment;

public abstract class FinalBindFragment<B extends ViewDataBinding> extends FinalFragment {
    protected B binding;

    protected B createBinding(View view) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof String) {
                // 这里关联layout的时候要求layout 标签中必须带tag 来标识是否是DataBinding
                // 例如<layout tag="true">
                binding = DataBindingUtil.bind(view);
            }
        }
        // Returns null when the view is null or its root tag is not a String, so subclasses should
        // check binding before using it.
        return binding;
    }

    @Override
    protected View createContainerView(LayoutInflater inflater, ViewGroup container, int containerLayoutId) {
        View containerView = super.createContainerView(inflater, container, containerLayoutId);
        createBinding(containerView);
        return containerView;
    }
}
