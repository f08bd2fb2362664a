/*
 * Shows filter thumbnails numbered from 1. The row at selectedPosition gets the selected alpha
 * overlay, white number text and the selected container background; other rows get a transparent
 * overlay, black text and the unselected background. Selection is a stored index that takes effect
 * on the next bind, and clicks reach a shared listener through a position tag.
 */
package com.quararen.beautify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararen.beautify.R;
import com.quararen.beautify.view.FilterItem;
import com.quararen.beautify.view.RoundImageView;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
    Context context;

    List<FilterItem> items;
    private View.OnClickListener onItemClickListener;
    /**
     * Defaults to 0, so the first filter starts highlighted.
     */
    private int selectedPosition = 0;

    public FilterAdapter(List<FilterItem> list, Context context) {
        this.items = list;
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;
        filterViewHolder.image.setImageBitmap(this.items.get(position).thumbnail);
        // The label is the one-based position, so position 0 shows "1".
        filterViewHolder.text.setText(String.valueOf(position + 1));
        filterViewHolder.text.setTextColor(Color.parseColor("#000000"));
        // Hides the overlay by zeroing the alpha of whatever background it currently holds,
        // including a selected drawable installed by an earlier bind of this holder.
        filterViewHolder.alphaView.getBackground().setAlpha(0);
        // The unselected container background is set on every bind, so a reused holder loses the
        // selected frame.
        filterViewHolder.container.setBackground(this.context.getResources().getDrawable(R.drawable.bg_filter_view_unselected));
        viewHolder.itemView.setSelected(this.selectedPosition == position);
        if (this.selectedPosition == position) {
            // A new overlay drawable is installed for the selected row, replacing the background
            // that was made transparent above.
            filterViewHolder.alphaView.setBackground(this.context.getResources().getDrawable(R.drawable.bg_filter_alpha_selected));
            filterViewHolder.text.setText(String.valueOf(position + 1));
            filterViewHolder.text.setTextColor(Color.parseColor("#ffffff"));
            filterViewHolder.container.setBackground(this.context.getResources().getDrawable(R.drawable.bg_filter_view_selected));
        }
        if (this.onItemClickListener != null) {
            // The tag carries the position for the listener to read back. It is set only when a
            // listener has been supplied.
            viewHolder.itemView.setTag(Integer.valueOf(position));
            viewHolder.itemView.setOnClickListener(this.onItemClickListener);
            viewHolder.itemView.setSelected(this.selectedPosition == position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the layout attributes of the row's XML root are not
        // applied.
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_item, null));
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView alphaView;
        LinearLayout container;
        View itemView;
        RoundImageView image;
        TextView text;

        /**
         * Looks up the thumbnail, number, overlay and container views once per holder.
         */
        public FilterViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.image = (RoundImageView) view.findViewById(R.id.iv_filter_image);
            this.text = (TextView) view.findViewById(R.id.filter_text);
            this.alphaView = (ImageView) view.findViewById(R.id.iv_alpha_view);
            this.container = (LinearLayout) view.findViewById(R.id.ll_filter_image);
        }
    }
}
