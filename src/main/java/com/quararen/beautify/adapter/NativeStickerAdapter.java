/*
 * Shows sticker images in a list. Selection is signalled only through the row view's selected
 * state for the row at selectedPosition, so any visible highlight comes from how the row layout
 * reacts to that state. Clicks reach a shared listener through a position tag set on each bound
 * row.
 */
package com.quararen.beautify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararen.beautify.R;
import com.quararen.beautify.view.StickerItem;

import java.util.ArrayList;

public class NativeStickerAdapter extends RecyclerView.Adapter {
    Context context;

    ArrayList<StickerItem> items;
    private View.OnClickListener onItemClickListener;
    /**
     * Defaults to 0, so the first sticker starts in the selected state.
     */
    private int selectedPosition = 0;

    public NativeStickerAdapter(ArrayList<StickerItem> arrayList, Context context) {
        this.items = arrayList;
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
        filterViewHolder.icon.setImageBitmap(this.items.get(position).image);
        // The selected state is recomputed on every bind, so a reused holder does not keep another
        // position's selection.
        viewHolder.itemView.setSelected(this.selectedPosition == position);
        if (this.onItemClickListener != null) {
            // The tag and listener are attached only when a listener exists. Rows bound before
            // setOnItemClickListener stay without them until they are rebound.
            viewHolder.itemView.setTag(Integer.valueOf(position));
            viewHolder.itemView.setOnClickListener(this.onItemClickListener);
            viewHolder.itemView.setSelected(this.selectedPosition == position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the layout attributes of the row's XML root are not
        // applied.
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_sticker_item, null));
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        View itemView;

        public FilterViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.icon = (ImageView) view.findViewById(R.id.icon);
        }
    }
}
