/*
 * Base list adapter whose convert step hands each item to its BindingViewHolder, so row rendering
 * lives in the holder's data binding rather than in adapter subclasses.
 */
package com.quararen.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BindingListAdapter<T, V extends BindingViewHolder<T, ? extends ViewDataBinding>> extends BaseQuickAdapter<T, V> {
    @Override
    protected void convert(@NonNull V holder, T item) {
        holder.bind(item);
    }

    public BindingListAdapter(@LayoutRes int layoutResId) {
        // The layout-only form starts from a fresh empty ArrayList that items can be added to
        // later.
        super(layoutResId, new ArrayList());
    }

    public BindingListAdapter(@LayoutRes int layoutResId, @Nullable List list) {
        super(layoutResId, list);
    }
}
