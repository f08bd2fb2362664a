/*
 * View holder that tries to attach a data binding to its row view. On bind it sets the item as the
 * layout's item variable and applies the pending bindings at once.
 */
package com.quararen.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

public class BindingViewHolder<T, B extends ViewDataBinding> extends BaseViewHolder {
    protected B binding;

    public BindingViewHolder(View view) {
        super(view);
        // If binding setup throws, binding stays null and bind does nothing for this holder.
        try {
            this.binding = DataBindingUtil.bind(view);
        } catch (Exception ignored) {
        }
    }

    public void bind(T item) {
        if (this.binding != null) {
            this.binding.setVariable(BR.item, item);
            // Applying the bindings immediately keeps a recycled row from briefly showing its
            // previous item.
            this.binding.executePendingBindings();
        }
    }
}
