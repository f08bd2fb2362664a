/*
 * Binds daily task rows, each showing the task description and a progress bar with a percentage;
 * the task status decides the rest. Status 0 shows a "0/1" tip and partial progress from the
 * ratio. Status 1 shows a claim button whose click passes the task's inx, cate and coins to the
 * drawLinstener. Status 2 shows a grey claimed button with its click listener cleared.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.renleno.living.R;
import com.calrovel.live.model.DailyTasksCommonModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class DailyTasksAdapter extends CommonAdapter<DailyTasksCommonModel> {
    private drawLinstener listener;

    public DailyTasksAdapter(Context context, int layoutId, List<DailyTasksCommonModel> datas, drawLinstener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final DailyTasksCommonModel model, int position) {
        holder.setText(R.id.condition, model.getDesctxt());
        // The ratio passes through its decimal string before rounding half-up to two places; for
        // example, 0.4567 becomes 0.46 and the bar then shows 46%.
        BigDecimal bigDecimal = new BigDecimal(new Double(model.getRatio()).toString());
        double ratio = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (model.getStatus() == 0) {
            holder.setVisible(R.id.strTips1, true);
            holder.setVisible(R.id.submitTask1, false);
            holder.setText(R.id.strTips1, "0/1");
            // Only ratios strictly between 0 and 1 set a partial value; zero or a negative ratio
            // shows 0%.
            if (model.getRatio() > 0 && model.getRatio() < 1) {
                holder.setProgress(R.id.daily_task_progress, new Double(ratio * 100).intValue());
                holder.setText(R.id.daily_task_progress_num, new Double(ratio * 100).intValue() + "%");
            } else if (model.getRatio() <= 0) {
                holder.setProgress(R.id.daily_task_progress, 0);
                holder.setText(R.id.daily_task_progress_num, "0%");
            }


        } else if (model.getStatus() == 1) {
            holder.setText(R.id.submitTask1, "领取");
            holder.setVisible(R.id.strTips1, false);
            holder.setVisible(R.id.submitTask1, true);
            holder.setBackgroundRes(R.id.submitTask1, com.calrovel.live.R.drawable.shape_dialog_item_btn);
            holder.setProgress(R.id.daily_task_progress, 100);
            holder.setText(R.id.daily_task_progress_num, "100%");
            // The listener is reattached on every bind, so a recycled button always reports this
            // row's task.
            holder.setOnClickListener(R.id.submitTask1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onTaskSubmit(model.getInx(), model.getCate(), model.getCoins());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else if (model.getStatus() == 2) {
            holder.setText(R.id.submitTask1, "已领取");
            holder.setVisible(R.id.strTips1, false);
            holder.setVisible(R.id.submitTask1, true);
            holder.setBackgroundRes(R.id.submitTask1, com.calrovel.live.R.drawable.btn_click_bg_gray);
            holder.setProgress(R.id.daily_task_progress, 100);
            holder.setText(R.id.daily_task_progress_num, "100%");
            // Clearing the listener stops a recycled button from carrying a previous row's claim
            // action.
            holder.setOnClickListener(R.id.submitTask1, null);
        }
    }

    /**
     * Receives a finished task's inx, cate and coins when its claim button is tapped.
     */
    public interface drawLinstener {
        void onTaskSubmit(int inx, String cate, String coins);

    }

}
