/*
 * Binds each red-packet claim record to a list row: it shows the nickname, the amount abbreviated
 * and followed by the 欢币 suffix, and the avatar, and it switches two badges per record.
 */
package com.calrovel.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.bean.RedPacketRecordModel;
import com.galmeto.base.helper.UserInfoManager;

public class RedPacketRecordAdapter extends BaseQuickAdapter<RedPacketRecordModel.ListBean, BaseViewHolder> {
    public RedPacketRecordAdapter() {
        super(R.layout.item_packet_record_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketRecordModel.ListBean item) {
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_packet_coins, Utility.abbreviateCountDecimal(item.getAmount()) + "欢币");
        // Each badge gets a visibility in both branches because rows are recycled, so a badge left
        // over from an earlier record is always reset.
        if(item.isIs_big()){
            helper.setVisible(R.id.iv_best_luck,true);
        }else {
            helper.setVisible(R.id.iv_best_luck,false);
        }
        // The mine badge shows only when the logged-in user's id, as a string, equals the record's
        // uid.
        if(UserInfoManager.INSTANCE.getUserIdtoString().equals(item.getUid())){
            helper.setVisible(R.id.iv_mine,true);
        }else {
            helper.setVisible(R.id.iv_mine,false);
        }
        GlideHelper.loadAvatar((ImageView) helper.getView(R.id.iv_cover), item.getAvatar());
    }
}
