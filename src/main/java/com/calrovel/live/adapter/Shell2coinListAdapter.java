/*
 * Fills a ListView-style adapter with shell-to-coin exchange options. Each row shows its shell and
 * coin amounts through format strings rendered as HTML, next to an exchange button. A tap on the
 * button passes that option's shell value to the CallBack given at construction, if there is one.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.calrovel.live.R;
import com.calrovel.live.model.Shell2coinListModel;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class Shell2coinListAdapter extends CommonAdapter<Shell2coinListModel> {
    private CallBack callBack;

    public Shell2coinListAdapter(Context context, int layoutId, List<Shell2coinListModel> datas, CallBack callBack){
        super(context, layoutId, datas);
        this.callBack = callBack;
    }

    @Override
    protected void convert(ViewHolder holder, final Shell2coinListModel shellCoinModel, int i) {
        ((TextView) holder.getView(com.renleno.living.R.id.strShell)).setText(Html.fromHtml(String.format(mContext.getString(R.string.shell_user_pearl), shellCoinModel.getShell())));
        ((TextView) holder.getView(com.renleno.living.R.id.strCoins)).setText(Html.fromHtml(String.format(mContext.getString(R.string.shell_user_coins), shellCoinModel.getCoin())));
        // The listener captures the model this row was bound with, so onExchange receives the
        // shell shown in that row.
        holder.setOnClickListener(com.renleno.living.R.id.btnExchange, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(callBack != null){
                    callBack.onExchange(shellCoinModel.getShell());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Receives the shell amount as the string the model returns.
     */
    public interface CallBack{
        void onExchange(String shell);
    }
}
