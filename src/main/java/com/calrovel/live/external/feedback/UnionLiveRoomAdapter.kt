/*
 * Binds LiveModel rows that show a cover image and an overlay frame whose visibility and drawable
 * depend on adapter-wide state. By default the frame marks the row whose rid matches the uid given
 * at construction. After setSelection(position, true) it instead marks the row at that list index.
 * The frame drawable comes from the family level string. The setters only store state, so their
 * changes appear when rows are next bound.
 */
package com.calrovel.live.external.feedback

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.live.LiveModel

class UnionLiveRoomAdapter(private var uid: String) : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_family_live_room) {

    override fun convert(holder: BaseViewHolder, item: LiveModel) {
        val image = holder.getView<View>(R.id.iv_family_liver_img) as ImageView
        GlideHelper.loadImage(image, item.cover, 2)
        if (!selectionByPosition) {
            if (uid == item.rid.toString()) {
                holder.setVisible(R.id.iv_family_shape, true)
            } else {
                holder.setVisible(R.id.iv_family_shape, false)
            }
        } else {
            // indexOf finds the first equal element. With setSelection(2, true), the row whose
            // item first appears at index 2 shows the frame and every other row hides it.
            if (selectedPosition == data.indexOf(item)) {
                holder.setVisible(R.id.iv_family_shape, true)
            } else {
                holder.setVisible(R.id.iv_family_shape, false)
            }
        }
        when (familyLevel) {
            "S" -> holder.setImageResource(R.id.iv_family_shape, R.drawable.family_level1_room_shape)
            "A" -> holder.setImageResource(R.id.iv_family_shape, R.drawable.family_level2_room_shape)
            "B" -> holder.setImageResource(R.id.iv_family_shape, R.drawable.family_level3_room_shape)
            "C", "D" -> holder.setImageResource(R.id.iv_family_shape, R.drawable.family_level4_room_shape)
            else -> holder.setImageResource(R.id.iv_family_shape, R.drawable.family_level0_room_shape)
        }
    }

    private var selectedPosition = 0
    private var selectionByPosition = false

    fun setSelection(position: Int, selected: Boolean) {
        selectedPosition = position
        selectionByPosition = selected
    }

    private var familyLevel = "0"
    fun setFamilyLevel(familyLevel: String) {
        this.familyLevel = familyLevel
    }

}
