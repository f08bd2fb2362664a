/*
 * Activity base that, after the superclass inflates the container view, tries to attach a data
 * binding of type B to that root view and keeps it in binding for subclasses.
 */
package com.quararen.frame.bind;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quararen.frame.FinalActivity;

public abstract class FinalBindActivity<B extends ViewDataBinding> extends FinalActivity {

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
        // When the root tag is missing or not a String, binding keeps its previous value, which is
        // null unless it was set before.
        return binding;
    }

    @Override
    protected View createContainerView(LayoutInflater inflater, int containerLayoutId) {
        View containerView = super.createContainerView(inflater, containerLayoutId);
        createBinding(containerView);
        return containerView;
    }
}
