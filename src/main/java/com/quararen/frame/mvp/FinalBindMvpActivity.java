/*
 * Presenter-backed activity that also creates a data binding of type B from the container view, so
 * a subclass gets both a presenter field and a binding field.
 */
package com.quararen.frame.mvp;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * @param <P> presenter
 * @param <B> binding
 */
public abstract class FinalBindMvpActivity<P extends FinalMvpPresenter, B extends ViewDataBinding>
        extends FinalMvpActivity<P> {
    protected B binding;

    /**
     * Left empty; any view setup a subclass needs goes in its own override.
     */
    @Override
    protected void initView(View view) {
    }

    @Override
    protected View createContainerView(LayoutInflater inflater, int containerLayoutId) {
        View containerView = super.createContainerView(inflater, containerLayoutId);
        createBinding(containerView);
        return containerView;
    }

    protected B createBinding(View view) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof String) {
                // 这里关联layout的时候要求layout 标签中必须带tag 来标识是否是DataBinding
                // 例如<layout tag="true">
                binding = DataBindingUtil.bind(view);
            }
        }
        // Stays null when the root tag is absent or not a String.
        return binding;
    }
}
