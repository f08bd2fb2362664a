/*
 * Shows past search strings as tappable rows and passes the tapped text to an optional listener.
 * setData replaces the backing list and clear empties it in place, and each is followed by a full
 * refresh. A null list counts as zero rows.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.renleno.living.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends CommonAdapter<String> {

    private historyClickListener listener;

    public interface historyClickListener {
        void onHistoryClick(String item);
    }

    public SearchHistoryAdapter(Context context, int layoutId, List<String> list) {
        super(context, layoutId, list);
    }

    /**
     * 清除所有
     */
    public void clear(){
        // There is nothing to clear when no list is set.
        if(mDatas == null){
            return;
        }
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setListener(historyClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final String item, int position) {
        TextView historyItem = (TextView) holder.getView(R.id.tv_search_history_item);
        historyItem.setText(item);
        historyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener is looked up when the tap happens, so one set after binding still
                // gets the text.
                if (listener != null) {
                    listener.onHistoryClick(item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setData(ArrayList<String> strings) {
        // The given list itself becomes the backing list, so a later clear empties the caller's
        // list too.
        this.mDatas = strings;
        notifyDataSetChanged();
    }
}
