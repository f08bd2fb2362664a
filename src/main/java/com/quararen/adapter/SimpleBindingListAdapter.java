/*
 * Ready-made BindingListAdapter that uses the plain BindingViewHolder for binding type B. A list
 * can then be shown from a layout id alone, without writing a subclass.
 */
package com.quararen.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class SimpleBindingListAdapter<T, B extends ViewDataBinding> extends BindingListAdapter<T, BindingViewHolder<T, B>> {
    public SimpleBindingListAdapter(@LayoutRes int layoutResId) {
        // Starts from a fresh empty ArrayList when no list is given.
        super(layoutResId, new ArrayList());
    }

    public SimpleBindingListAdapter(@LayoutRes int layoutResId, @Nullable List<T> list) {
        super(layoutResId, list);
    }
}
