// Stands in for zhy flowlayout-lib (com.zhy.view.flowlayout.TagFlowLayout): a FlowLayout filled
// from a TagAdapter; a tap goes to the OnTagClickListener and, unless it returns true, toggles the
// tag's selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setDuplicateParentStateEnabled(false);
            addView(tagView);
            tagView.setSelected(adapter.setSelected(i, adapter.getItem(i)));
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only in this stub does the listener's return value decide the toggle; the
                    // library's TagFlowLayout toggles selection first, within its max_select
                    // limit, then calls the listener and ignores what it returns.
                    boolean handled = mOnTagClickListener != null
                            && mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    if (!handled) {
                        tagView.setSelected(!tagView.isSelected());
                    }
                }
            });
        }
    }
}
