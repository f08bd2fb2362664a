/*
 * Binds one room-manager row per MangerModel: nickname, avatar, a role label and three action
 * buttons. The row whose uid matches the signed-in user is labelled as the room owner and keeps
 * the manager button, while every other row is labelled as a room manager and hides it. Each
 * button opens FragmentMgrActivity, passing a fragment name and the row's uid.
 */
package com.calrovel.live.external.manager

import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.helper.UserInfoManager

class LiveRoomManagerAdapter: BaseQuickAdapter<MangerModel, BaseViewHolder>(R.layout.item_live_room_manager) {
    override fun convert(holder: BaseViewHolder, comment: MangerModel) {
        val nickName = comment.nickname
        val baseView = holder.itemView
        baseView.findViewById<TextView>(R.id.nickname).text = nickName
        val headUrl = comment.avatar
        val btnManagerBtn: TextView = holder.getView(R.id.btnManager)
        val desTV: TextView = holder.getView(com.galmeto.im.R.id.content)
        val head = holder.getView<View>(com.renleno.living.R.id.headImg) as ImageView
        GlideHelper.loadAvatar(head,headUrl)
        // Both branches set the enabled state and visibility, because recycled holders may still
        // carry the other branch's state.
        if (comment.uid == UserInfoManager.userIdtoString) {
            // Html.fromHtml renders the role word in blue after the fixed prefix.
            desTV.text = Html.fromHtml("我的身份是 "+"<font color=\"#159DFF\"> "+"房主"+"</font>")
            btnManagerBtn.isEnabled = true
            btnManagerBtn.visibility = View.VISIBLE
        } else {
            desTV.text = Html.fromHtml("我的身份是 "+"<font color=\"#159DFF\"> "+"房间管理"+"</font>")
            btnManagerBtn.isEnabled = false
            btnManagerBtn.setTextColor(Color.parseColor("#159DFF"))
            btnManagerBtn.visibility = View.GONE
        }

        // The three listeners differ only in the FRAGMENTNAME extra, and fragmentData always
        // carries the uid of the row bound in this call.
        holder.setOnClickListener(R.id.btnGag,View.OnClickListener {
            val mintent = Intent(mContext, FragmentMgrActivity::class.java)
            mintent.putExtra("FRAGMENTNAME","ManagerFragment1")
            mintent.putExtra("fragmentData",comment.uid)
            mContext.startActivity(mintent)
        })

       holder.setOnClickListener(R.id.btnBlackList,View.OnClickListener {
           val mintent = Intent(mContext, FragmentMgrActivity::class.java)
           mintent.putExtra("FRAGMENTNAME","ManagerFragment2")
           mintent.putExtra("fragmentData",comment.uid)
           mContext.startActivity(mintent)
       })

        // This listener is reachable only on the owner's row, because the button is GONE on every
        // other row.
        holder.setOnClickListener(R.id.btnManager,View.OnClickListener {
            val mintent = Intent(mContext, FragmentMgrActivity::class.java)
            mintent.putExtra("FRAGMENTNAME","ManagerFragment3")
            mintent.putExtra("fragmentData",comment.uid)
            mContext.startActivity(mintent)
        })

    }

}
