/*
 * Shows sticker rows that allow several selections at once: selection is read from the selections
 * array, and setSelected is driven from it. Each row also reflects its sticker's state, switching
 * between the normal, downloading and loading views. isSelected indexes the array directly by
 * position, so resizeSelections must keep the array at least as long as the item list after the
 * list changes. Every bound row is tagged with its position and wired to the shared click
 * listener.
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
import java.util.HashMap;
import java.util.Map;

public class NewStickerAdapter extends RecyclerView.Adapter {
    Context context;
    private View.OnClickListener onItemClickListener;
    // one entry per position, 1 marks a selected sticker
    public int[] selections;

    ArrayList<StickerItem> items;
    public Map<Integer, Integer> stateByPosition = new HashMap();
    private int selectedPosition = 0;

    public NewStickerAdapter(ArrayList<StickerItem> arrayList, Context context) {
        this.items = arrayList;
        this.context = context;
        // Sized to the list at construction and filled with zeros, so no sticker starts selected.
        this.selections = new int[arrayList.size()];
    }

    /**
     * Does nothing for a null item. Each branch changes views only when its check shows the target
     * view is not already in place, so rebinding a row in the same state makes no view calls.
     */
    private void updateItemState(StickerItem stickerItem, FilterViewHolder filterViewHolder, int position) {
        if (stickerItem != null) {
            switch (stickerItem.state) {
                case NORMAL_STATE:
                    // Only normalState's visibility is checked; the loading container is reset
                    // only when normalState was not already visible.
                    if (filterViewHolder.normalState.getVisibility() != View.VISIBLE) {
                        filterViewHolder.normalState.setVisibility(View.VISIBLE);
                        filterViewHolder.downloadingState.setVisibility(View.INVISIBLE);
                        filterViewHolder.downloadingState.setActivated(false);
                        filterViewHolder.loadingStateParent.setVisibility(View.INVISIBLE);
                        return;
                    }
                    return;
                case LOADING_STATE:
                    // Loading shows the downloading icon, activated, together with its parent
                    // container, and hides the normal icon.
                    if (filterViewHolder.downloadingState.getVisibility() != View.VISIBLE) {
                        filterViewHolder.normalState.setVisibility(View.INVISIBLE);
                        filterViewHolder.downloadingState.setActivated(true);
                        filterViewHolder.downloadingState.setVisibility(View.VISIBLE);
                        filterViewHolder.loadingStateParent.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                case DONE_STATE:
                    // Done hides all three state views, leaving only the sticker icon. It acts
                    // when either icon is still not invisible.
                    if (filterViewHolder.normalState.getVisibility() != View.INVISIBLE || filterViewHolder.downloadingState.getVisibility() != View.INVISIBLE) {
                        filterViewHolder.normalState.setVisibility(View.INVISIBLE);
                        filterViewHolder.downloadingState.setVisibility(View.INVISIBLE);
                        filterViewHolder.downloadingState.setActivated(false);
                        filterViewHolder.loadingStateParent.setVisibility(View.INVISIBLE);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public StickerItem getItem(int position) {
        // Positions outside the list, such as -1 or the list size, yield null rather than
        // throwing.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;
        filterViewHolder.icon.setImageBitmap(this.items.get(position).image);
        // Selection comes from the array, so several rows can be selected at once.
        viewHolder.itemView.setSelected(isSelected(position, this.selections));
        // Unlike the single-selection adapters, the tag is set on every bind whether or not a
        // listener exists.
        viewHolder.itemView.setTag(Integer.valueOf(position));
        updateItemState(getItem(position), filterViewHolder, position);
        // The listener is reassigned on each bind, so a listener set after a holder was created
        // still reaches that holder.
        viewHolder.itemView.setOnClickListener(this.onItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FilterViewHolder filterViewHolder = new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_item, null));
        // The listener is attached at creation too. If none has been set yet, this sets a null
        // listener until the next bind.
        filterViewHolder.itemView.setOnClickListener(this.onItemClickListener);
        return filterViewHolder;
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    /**
     * Copies the first min(old, new) entries and leaves any added entries at 0. Old [1,0,1]
     * becomes [1,0,1,0,0] for length 5 and [1,0] for length 2.
     */
    public void resizeSelections(int length) {
        int[] resized = new int[length];
        int index = 0;
        while (index < length) {
            int[] current = this.selections;
            if (index >= current.length) {
                break;
            }
            resized[index] = current[index];
            index++;
        }
        this.selections = resized;
    }

    /**
     * Returns true for an empty array, since no entry equals 1.
     */
    public boolean isNoneSelected(int[] selectionArray) {
        for (int i = 0; i < selectionArray.length; i++) {
            if (selectionArray[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false for a null or empty array. Otherwise position must be below the array length.
     */
    public boolean isSelected(int position, int[] selectionArray) {
        if (selectionArray != null && selectionArray.length > 0) {
            return selectionArray[position] == 1;
        }
        return false;
    }

    /**
     * Zeroes the entries in place and keeps the array's length. Rows show the change only when
     * they are rebound.
     */
    public void clearSelections() {
        int i = 0;
        while (true) {
            int[] current = this.selections;
            if (i >= current.length) {
                return;
            }
            current[i] = 0;
            i++;
        }
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView downloadingState;

        ImageView icon;
        View itemView;
        ViewGroup loadingStateParent;
        ImageView normalState;

        /**
         * Looks up the icon and the three state views once per holder, for updateItemState to
         * toggle.
         */
        public FilterViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.icon = (ImageView) view.findViewById(R.id.icon);
            this.normalState = (ImageView) view.findViewById(R.id.normalState);
            this.downloadingState = (ImageView) view.findViewById(R.id.downloadingState);
            this.loadingStateParent = (ViewGroup) view.findViewById(R.id.loadingStateParent);
        }
    }
}
