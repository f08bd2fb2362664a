/*
 * Binds each HonorModel to one row of item_honor_layout in three passes over the same item view.
 * First mType picks how the image is shown, then the presence of shell_limit or time_limit picks
 * between plain acquisition text and a requirement line with a progress bar, and finally
 * item.status sets the state button. The passes must run in this order, because the status pass
 * reads the visibility of tvHonorlimit set by the requirement pass. The state button's id is
 * registered as a child click target, so taps on it reach the host through the adapter's child
 * click listener.
 */
package com.calrovel.live.external.honor

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.HonorModel
import com.galmeto.base.helper.UserInfoManager

/**
 * The mType value is fixed for the adapter's lifetime; "1" gives medal rows with wear labels, and
 * any other value gives full effect images with use labels.
 */
class HonorAdapter(private val mType: String) :
    BaseQuickAdapter<HonorModel, BaseViewHolder>(R.layout.item_honor_layout) {
    override fun convert(helper: BaseViewHolder, item: HonorModel) {
        if ("1" == mType) {
            // Medal mode shows the small honor image next to the current user's name, read from
            // UserInfoManager on every bind, and hides the effect view.
            helper.itemView.findViewById<RelativeLayout>(R.id.medal)!!.visibility = View.VISIBLE
            helper.itemView.findViewById<ImageView>(R.id.effects)!!.visibility = View.GONE
            GlideHelper.loadImage(helper.itemView.findViewById<ImageView>(R.id.ivHonorImg), item.sub_img)
            helper.itemView.findViewById<TextView>(R.id.nickname)!!.text = UserInfoManager.userName + ":"
        } else {
            // Effect mode loads sub_img straight into the effects view with Glide, using that
            // view's own context, and hides the medal block.
            helper.itemView.findViewById<ImageView>(R.id.effects)!!.visibility = View.VISIBLE
            helper.itemView.findViewById<RelativeLayout>(R.id.medal)!!.visibility = View.GONE
            Glide.with(helper.itemView.findViewById<ImageView>(R.id.effects)!!.context).load(item.sub_img)
                .into(helper.itemView.findViewById<ImageView>(R.id.effects)!!)
        }
        helper.itemView.findViewById<TextView>(R.id.tvHonorName)!!.text = item.glory_name
        //判断是默认的的荣誉还是有进度条的   time_limit: 荣誉累计时长
        //shell_limit: 荣誉累计收入
        if (TextUtils.isEmpty(item.shell_limit) && TextUtils.isEmpty(item.time_limit)) {
            //默认的荣誉，不显示进度条
            helper.itemView.findViewById<TextView>(R.id.tvHonorInfo)!!.visibility = View.VISIBLE
            // Neither limit is set, so this is a default honor: only the desc text is shown, and
            // the requirement line and progress bar are hidden.
            helper.itemView.findViewById<TextView>(R.id.tvHonorlimit)!!.visibility = View.GONE
            helper.itemView.findViewById<ProgressBar>(R.id.progressbar)!!.visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.tvHonorInfo)!!.text = "获取方式:" + item.desc
        } else {
            //有进度条的荣誉
            helper.itemView.findViewById<TextView>(R.id.tvHonorInfo)!!.visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.tvHonorlimit)!!.visibility = View.VISIBLE
            helper.itemView.findViewById<ProgressBar>(R.id.progressbar)!!.visibility = View.VISIBLE
            val time_limit = item.time_limit
            val shell_limit = item.shell_limit
            val progress = item.progress
            val stringBuilder = StringBuilder()
            stringBuilder.append("获取方式:")
            // The requirement line is built from whichever limits are present; for example,
            // shell_limit "500" and time_limit "10h" give "获取方式:累计收入500,累计直播时长：10h".
            if (!TextUtils.isEmpty(shell_limit)) {
                stringBuilder.append("累计收入$shell_limit")
            }
            if (!TextUtils.isEmpty(time_limit)) {
                stringBuilder.append(",累计直播时长：$time_limit")
            }
            helper.itemView.findViewById<TextView>(R.id.tvHonorlimit)!!.text = stringBuilder
            //百分比进度，取 "%" 前的数字
            if (!TextUtils.isEmpty(progress)) {
                try {
                    // Only the text before the first "%" is parsed; for example, "75%" splits into
                    // ["75", ""], so the bar gets 75.
                    val raw = progress.split("%").toTypedArray()
                    val progress_int = raw[0].toInt()
                    helper.itemView.findViewById<ProgressBar>(R.id.progressbar)!!.progress = progress_int
                } catch (e: Exception) {
                    e.printStackTrace()
                    //异常了，进度为0
                    helper.itemView.findViewById<ProgressBar>(R.id.progressbar)!!.progress = 0
                }
            } else {
                helper.itemView.findViewById<ProgressBar>(R.id.progressbar)!!.progress = 0
            }
            // The label shows the raw progress string as received, not the parsed number; for
            // example, "75%" becomes "已完成75%".
            helper.itemView.findViewById<TextView>(R.id.progressbar_tv)!!.text =
                "已完成${progress}"
        }
        // For a not-yet-obtained honor, the progress bar and its label stay visible only when the
        // requirement pass made tvHonorlimit visible. Both branches disable the button and give it
        // the same look.
        if ("0" == item.status) {
            //未获得
            if (helper.itemView.findViewById<TextView>(R.id.tvHonorlimit)!!.visibility == View.VISIBLE) {
                helper.itemView.findViewById<TextView>(R.id.progressbar_tv)!!.visibility = View.VISIBLE
                helper.itemView.findViewById<ProgressBar>(R.id.progressbar)!!.visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.isClickable = false
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.isEnabled = false
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.text = "未获得"
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.setTextColor(Color.parseColor("#ffffff"))
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!
                    .setBackgroundResource(R.drawable.btn_click_honor_unget_bg)
            } else {
                helper.itemView.findViewById<TextView>(R.id.progressbar_tv)!!.visibility = View.GONE
                helper.itemView.findViewById<ProgressBar>(R.id.progressbar)!!.visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.isClickable = false
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.isEnabled = false
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.text = "未获得"
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.setTextColor(Color.parseColor("#ffffff"))
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!
                    .setBackgroundResource(R.drawable.btn_click_honor_unget_bg)
            }
        } else if ("1" == item.status) {
            //使用中
            helper.itemView.findViewById<TextView>(R.id.progressbar_tv)!!.visibility = View.GONE
            helper.itemView.findViewById<ProgressBar>(R.id.progressbar)!!.visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.isClickable = true
            helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.isEnabled = true
            if ("1" == mType) {
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.text = "已佩戴"
            } else {
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.text = "已使用"
            }
            helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.setTextColor(Color.parseColor("#FE214D"))
            helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!
                .setBackgroundResource(R.drawable.btn_click_honor_use_bg)
        } else {
            //已获得，未使用
            helper.itemView.findViewById<TextView>(R.id.progressbar_tv)!!.visibility = View.GONE
            helper.itemView.findViewById<ProgressBar>(R.id.progressbar)!!.visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.isClickable = true
            helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.isEnabled = true
            if ("1" == mType) {
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.text = "佩戴"
            } else {
                helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.text = "使用"
            }
            helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!.setTextColor(Color.parseColor("#ffffff"))
            helper.itemView.findViewById<TextView>(R.id.tvHonorState)!!
                .setBackgroundResource(R.drawable.btn_click_honor_unuse_bg)
        }
        // The id passed here comes from the com.renleno.living R class, not from the
        // com.calrovel.live R class used elsewhere in this file.
        helper.addOnClickListener(com.renleno.living.R.id.tvHonorState)
    }
}
