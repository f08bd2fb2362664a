/*
 * Lists browse-history entries on the search screen. Each row shows the host's avatar and name
 * plus a live marker, and a row tap goes to an optional listener. setData swaps the data list and
 * clear empties it, and both refresh the whole list. getItemCount reports zero while the list is
 * null, so a null list draws no rows.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.renleno.living.R;
import com.calrovel.live.model.SearchBroweModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchBrowseAdapter extends CommonAdapter<SearchBroweModel> {

    private searchBrowseListener listener;

    public interface searchBrowseListener {
        void onItemClick(SearchBroweModel item);
    }

    public SearchBrowseAdapter(Context context, int layoutId, List list) {
        super(context, layoutId, list);
    }

    /**
     * 清除所有
     */
    public void clear(){
        // A null list is left alone. Otherwise the current list is emptied in place, which also
        // empties any list a caller handed to setData.
        if(mDatas ==null){
            return;
        }
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setListener(searchBrowseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final SearchBroweModel model, int position) {
        TextView userName = (TextView) holder.getView(R.id.tv_search_browse_name);
        TextView livingSign = (TextView) holder.getView(R.id.tv_search_browse_live);
        ImageView userIamge = (ImageView) holder.getView(R.id.iv_search_browse_head);
        // Only status 1 shows the live marker; every other value hides it.
        if (model.getStatus() == 1) {
            livingSign.setVisibility(View.VISIBLE);
        } else {
            livingSign.setVisibility(View.GONE);
        }
        // Avatar and name both come from livedata's host, and they are skipped when either
        // livedata or the host is null.
        if (model.getLivedata() != null && model.getLivedata().getHost() != null) {
            GlideHelper.loadHeadImage(userIamge, model.getLivedata().getHost().getAvatar());
            userName.setText(model.getLivedata().getHost().getUsername());
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener field is read at click time, so a listener set after binding still
                // receives taps.
                if (listener != null && model != null) {
                    listener.onItemClick(model);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setData(List<SearchBroweModel> list) {
        mDatas = list;
        notifyDataSetChanged();
    }
}
