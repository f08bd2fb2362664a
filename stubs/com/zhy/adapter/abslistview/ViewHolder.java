// Stands in for zhy base-adapter 3.x (com.zhy.adapter.abslistview.ViewHolder): the row holder of a
// ListView/GridView adapter, kept in the row view's tag and caching its child views.
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    /** The same view lookup as the RecyclerView holder of the sister library. */
    private final com.zhy.adapter.recyclerview.base.ViewHolder mViews;
    protected int mPosition;
    protected Context mContext;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        mContext = context;
        mViews = new com.zhy.adapter.recyclerview.base.ViewHolder(context, itemView);
        mPosition = position;
        itemView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new ViewHolder(context, itemView, parent, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public <T extends View> T getView(int viewId) {
        return mViews.getView(viewId);
    }

    public View getConvertView() {
        return mViews.getConvertView();
    }

    public ViewHolder setText(int viewId, String text) {
        mViews.setText(viewId, text);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        mViews.setOnClickListener(viewId, listener);
        return this;
    }
}
