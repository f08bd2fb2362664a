/*
 * Binds manager entries to rows of item_nowords_manager in a BaseQuickAdapter list. Each row shows
 * the nickname, an ID label with the uid, the formatted join time and the avatar. The
 * constructor's position sets the action button's caption for every row. Clicks on that button go
 * through the adapter's child-click listener.
 */
package com.calrovel.live.external.manager

import android.text.Html
import android.widget.Button
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.MangerModel

class ManagerAdapter(position: Int) : BaseQuickAdapter<MangerModel, BaseViewHolder>(R.layout.item_nowords_manager) {

    /**
     * Fixed for the adapter's lifetime, so every row gets the same caption.
     */
    private var manageType: Int = position

    override fun convert(holder: BaseViewHolder, comment: MangerModel) {

        holder.setText(com.renleno.living.R.id.nickname, comment.nickname)
        // toString turns the Spanned into a plain String, so only the tag text " ID " reaches the
        // view, followed directly by the uid.
        holder.setText(com.renleno.living.R.id.userId, (Html.fromHtml("<font color='" + ContextCompat.getColor(mContext, R.color.font_b) + "'> ID </font>").toString() + comment.uid).toString())
        val join_time = comment.join_time
        // join_time is converted with toLong before Utility.formatTimestamp formats it.
        val time = Utility.formatTimestamp(join_time.toLong())

        // The add_time resource is filled with a colour int by String.format. The result is
        // flattened to plain text and the formatted time is appended.
        holder.setText(com.galmeto.im.R.id.content, (
                Html.fromHtml(String.format(mContext.getString(R.string.add_time),
                        ContextCompat.getColor(mContext, R.color.color_929292))).toString() + time).toString())

        val avatar = comment.avatar
        val view = holder.getView<ImageView>(com.renleno.living.R.id.headImg)
        GlideHelper.loadAvatar(view, avatar)
        // Types 1 and 2 label the button "移除" and type 3 labels it "解除". Any other value leaves
        // the layout's own text.
        when (manageType) {
            1 -> {
                holder.itemView.findViewById<Button>(R.id.btnFollow).text = ("移除")
            }
            2 -> {
                holder.itemView.findViewById<Button>(R.id.btnFollow).text = ("移除")
            }
            3 -> {
                holder.itemView.findViewById<Button>(R.id.btnFollow).text = ("解除")
            }
        }
        // Registers the button as a child-click target, so the host handles removal through the
        // adapter's item-child-click listener.
        holder.addOnClickListener(com.renleno.living.R.id.btnFollow)
    }
}
