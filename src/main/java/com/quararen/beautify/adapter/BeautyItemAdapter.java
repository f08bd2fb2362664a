/*
 * Shows beauty items as rows of icon, title and index. The row at selectedPosition is highlighted
 * with purple text and the item's selected image; other rows get white text and the normal image.
 * Selection is only a stored index: setSelectedPosition does not notify the RecyclerView, so rows
 * change only when they are rebound. When a click listener is set, each row is tagged with its
 * position so the shared listener can tell which row was clicked.
 */
package com.quararen.beautify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararen.beautify.R;
import com.quararen.beautify.view.BeautyItem;

import java.util.ArrayList;

public class BeautyItemAdapter extends RecyclerView.Adapter {
    Context context;

    ArrayList<BeautyItem> items;
    private View.OnClickListener onItemClickListener;
    /**
     * Defaults to 0, so the first row starts highlighted.
     */
    private int selectedPosition = 0;

    public BeautyItemAdapter(Context context, ArrayList<BeautyItem> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BeautyItemViewHolder beautyItemViewHolder = (BeautyItemViewHolder) viewHolder;
        beautyItemViewHolder.description.setText(this.items.get(position).getTitle());
        // String concatenation turns the numeric index into text. Passing an int straight to
        // setText would select the resource-id overload instead.
        beautyItemViewHolder.subscription.setText(this.items.get(position).getIndex() + "");
        // White text and the normal image are applied on every bind, because a recycled holder may
        // still carry the highlight from another position.
        beautyItemViewHolder.description.setTextColor(Color.parseColor("#ffffff"));
        beautyItemViewHolder.subscription.setTextColor(Color.parseColor("#ffffff"));
        beautyItemViewHolder.icon.setImageBitmap(this.items.get(position).getNormalImage());
        viewHolder.itemView.setSelected(this.selectedPosition == position);
        if (this.selectedPosition == position) {
            beautyItemViewHolder.subscription.setTextColor(Color.parseColor("#bc47ff"));
            beautyItemViewHolder.description.setTextColor(Color.parseColor("#bc47ff"));
            beautyItemViewHolder.icon.setImageBitmap(this.items.get(position).getSelectedImage());
        }
        if (this.onItemClickListener != null) {
            // The position is boxed as an Integer tag for the listener to read back. It is reset
            // on every bind because a holder moves between positions.
            viewHolder.itemView.setTag(Integer.valueOf(position));
            viewHolder.itemView.setOnClickListener(this.onItemClickListener);
            viewHolder.itemView.setSelected(this.selectedPosition == position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the layout attributes of the row's XML root are not
        // applied.
        return new BeautyItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.beauty_item, null));
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    /**
     * Caches the three child views once per holder so that binding does not repeat the lookups.
     */
    static class BeautyItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView description;

        ImageView icon;
        TextView subscription;

        public BeautyItemViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.description = (TextView) view.findViewById(R.id.beauty_item_description);
            this.subscription = (TextView) view.findViewById(R.id.beauty_item_subscription);
            this.icon = (ImageView) view.findViewById(R.id.beauty_item_iv);
        }
    }
}
