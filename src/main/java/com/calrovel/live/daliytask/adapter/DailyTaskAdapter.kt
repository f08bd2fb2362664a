/*
 * Binds each daily task row, switching the tips label, claim button and progress bar according to
 * the item's status code. Only statuses 1 and 3 make the button clickable through the adapter's
 * child-click listener. Any other status value leaves the row's views unchanged.
 */
package com.calrovel.live.daliytask.adapter

import android.annotation.SuppressLint
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.galmeto.base.bean.live.DetailTaskModel
import kotlinx.android.synthetic.main.item_daily_task.view.*

class DailyTaskAdapter : BaseQuickAdapter<DetailTaskModel, BaseViewHolder>(R.layout.item_daily_task, ArrayList()) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: DetailTaskModel) {
        helper.itemView.condition.text = item.new_desctxt
        // Status 0 hides the button and shows the item's own progress; for example, progress 40
        // shows "40%".
        if (item.status == 0) {//未完成
            helper.itemView.strTips1.visibility = View.VISIBLE
            helper.itemView.submitTask1.visibility = View.GONE
            helper.itemView.strTips1.text = "0/1"
            // Rows are recycled, so the hidden button is still disabled, since an earlier bind for
            // status 1 or 3 may have enabled it.
            helper.itemView.submitTask1.isEnabled = false
            helper.itemView.daily_task_progress.progress = item.progress
            helper.itemView.daily_task_progress_num.text = "${item.progress}%"
        } else if (item.status == 1) {//未领取
            helper.itemView.submitTask1.text = "领取"
            helper.itemView.strTips1.visibility = View.GONE
            helper.itemView.submitTask1.visibility = View.VISIBLE
            helper.itemView.submitTask1.setBackgroundResource(R.drawable.shape_dialog_item_btn)
            helper.itemView.submitTask1.isEnabled = true
            helper.addOnClickListener(com.renleno.living.R.id.submitTask1)
            helper.itemView.daily_task_progress.progress = 100
            helper.itemView.daily_task_progress_num.text = "100%"
        } else if (item.status == 2) { //已领取
            helper.itemView.submitTask1.text = "已领取"
            helper.itemView.strTips1.visibility = View.GONE
            helper.itemView.submitTask1.visibility = View.VISIBLE
            helper.itemView.submitTask1.setBackgroundResource(R.drawable.btn_click_bg_gray)
            helper.itemView.submitTask1.isEnabled = false
            helper.itemView.daily_task_progress.progress = 100
            helper.itemView.daily_task_progress_num.text = "100%"
        } else if (item.status == 3) {
            helper.itemView.submitTask1.text = "领取"
            helper.itemView.strTips1.visibility = View.GONE
            helper.itemView.submitTask1.visibility = View.VISIBLE
            helper.itemView.submitTask1.setBackgroundResource(R.drawable.shape_dialog_item_btn)
            helper.itemView.submitTask1.isEnabled = true
            helper.addOnClickListener(com.renleno.living.R.id.submitTask1)
            helper.itemView.daily_task_progress.progress = 100
            helper.itemView.daily_task_progress_num.text = "100%"
        }
    }

}
