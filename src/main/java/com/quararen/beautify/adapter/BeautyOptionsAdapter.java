/*
 * Shows beauty option labels in a list. The row at selectedPosition gets a visible selection flag
 * and purple title; every other row gets a hidden flag and white title. Each position is reported
 * as its own view type, and clicks reach a shared listener through a position tag set on each row.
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
import com.quararen.beautify.view.BeautyOptionsItem;

import java.util.ArrayList;

public class BeautyOptionsAdapter extends RecyclerView.Adapter {
    Context context;

    ArrayList<BeautyOptionsItem> items;
    private View.OnClickListener onItemClickListener;
    /**
     * Defaults to 0, so the first option starts marked. Changing it redraws nothing until rows are
     * rebound.
     */
    private int selectedPosition = 0;

    public BeautyOptionsAdapter(ArrayList<BeautyOptionsItem> arrayList, Context context) {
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
        filterViewHolder.title.setText(this.items.get(position).label);
        filterViewHolder.title.setTextColor(Color.parseColor("#ffffff"));
        // The flag is hidden and the title reset on every bind, so a reused holder drops the
        // marking from its previous position.
        filterViewHolder.selectedFlag.setVisibility(View.INVISIBLE);
        viewHolder.itemView.setSelected(this.selectedPosition == position);
        if (this.selectedPosition == position) {
            filterViewHolder.selectedFlag.setVisibility(View.VISIBLE);
            filterViewHolder.title.setTextColor(Color.parseColor("#bc47ff"));
        }
        if (this.onItemClickListener != null) {
            // The tag is the Integer position the listener reads to find the clicked option. It is
            // set only when a listener exists.
            viewHolder.itemView.setTag(Integer.valueOf(position));
            viewHolder.itemView.setOnClickListener(this.onItemClickListener);
            viewHolder.itemView.setSelected(this.selectedPosition == position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the layout attributes of the row's XML root are not
        // applied.
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.beauty_options_item, null));
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Returning the position makes every row its own view type, so a holder is never reused for a
     * different position, at the cost of one holder per row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class FilterViewHolder2 extends RecyclerView.ViewHolder {
        public FilterViewHolder2(View view) {
            super(view);
        }
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView selectedFlag;
        TextView title;

        /**
         * The title and flag views are looked up once here and reused on every bind.
         */
        public FilterViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.title = (TextView) view.findViewById(R.id.iv_beauty_options);
            this.selectedFlag = (ImageView) view.findViewById(R.id.iv_select_flag);
        }
    }
}
