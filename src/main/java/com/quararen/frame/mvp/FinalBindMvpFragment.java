/*
 * Presenter-backed fragment that binds its inflated container view to a data binding of type B.
 * Subclasses get a presenter from FinalMvpFragment plus a binding field.
 */
package com.quararen.frame.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * @param <P> presenter
 * @param <B> binding
 */
public abstract class FinalBindMvpFragment<P extends FinalMvpPresenter, B extends ViewDataBinding>
        extends FinalMvpFragment<P> {
    protected B binding;


    /**
     * Empty override; subclasses put their view setup in their own override.
     */
    @Override
    protected void initView(View view) {
    }

    @Override
    protected View createContainerView(LayoutInflater inflater, ViewGroup container, int containerLayoutId) {
        View containerView = super.createContainerView(inflater, container, containerLayoutId);
        // Called after super so the view exists. With a null view or a non-String root tag,
        // binding is left unchanged.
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
        return binding;
    }
}
