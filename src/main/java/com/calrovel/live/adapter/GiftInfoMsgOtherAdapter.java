/*
 * Shows gift messages like GiftInfoMsgAdapter but with shorter wording: type 2 leaves out the room
 * name, and a receiver who is not the streamer is shown by name without the 用户 suffix. Type 1
 * names the room and type 2 adds the multiplier. Other types build colored HTML and switch to a
 * big-win line when the multiplier exceeds 500 and the price exceeds 2000.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.galmeto.base.bean.live.LiveModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GiftInfoMsgOtherAdapter extends CommonAdapter<GiftInfoMsgModel> {


    /**
     * Set by the caller. While it is null, every gift names the receiver directly.
     */
    public LiveModel liveRoom;

    public GiftInfoMsgOtherAdapter(Context context, int layoutId, List<GiftInfoMsgModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GiftInfoMsgModel giftInfo, int position) {

        // A null item leaves the row as it was last bound.
        if (giftInfo == null){
            return;
        }
        int msgType=giftInfo.getType();

        if (msgType == 1) {
            holder.setTextColor(R.id.gift_info_msg, Color.parseColor("#FD6A86"));
            holder.setText(R.id.gift_info_msg, giftInfo.getSenderName() + "  在  " + giftInfo.getReceiveName() + "直播间送出了 " + giftInfo.getGiftName());
        } else if (giftInfo.getType() == 2) {
            holder.setTextColor(R.id.gift_info_msg, Color.parseColor("#FD6A86"));
            holder.setText(R.id.gift_info_msg, giftInfo.getSenderName() +  "送出了 " + giftInfo.getGiftName() +" 中了 " + giftInfo.getMultiple() + "倍大奖" );
        } else {

            TextView textView = (TextView) holder.getView(com.calrovel.live.R.id.gift_info_msg);

            // Example: multiple "800" with price "3000" shows the big-win line, but "800" with
            // "2000" does not because the check is strictly greater. Non-numeric text throws
            // NumberFormatException.
            if (giftInfo.getMultiple()!=null && Integer.valueOf(giftInfo.getMultiple()) > 500 && Integer.valueOf(giftInfo.getPrice())> 2000){
                textView.setText(Html.fromHtml("<font color='#d8d8d8'>"+TextUtils.htmlEncode(String.valueOf(giftInfo.getSenderName()))+ "  送出了"+"</font>" +
                        "<font color='#ffd800'>"+giftInfo.getGiftName()+" "+giftInfo.getGiftCount()+"  个"
                         +" 中了 "+"</font>"+"<font color='#ffd800'>"+giftInfo.getMultiple()+"  倍大奖"+"</font>"));
            }else{


                // 有直播间且接收者名字为空时也按送给主播处理
                boolean sendToStreamer = liveRoom != null;//赠送给主播

                // Example: with host "Ann", receiver "Bob" is shown as "Bob", while receiver "Ann"
                // or an empty name becomes "主播".
                if (liveRoom!=null){
                    String receiveName = giftInfo.getReceiveName();
                    String hostName = liveRoom.getHost().getUsername();
                    if (!TextUtils.isEmpty(receiveName)){
                        sendToStreamer = receiveName.equals(hostName);
                    }
                }

                // The receiver's name is HTML-escaped so it cannot add markup.
                String receiveName = sendToStreamer ? "主播" :TextUtils.htmlEncode(String.valueOf(giftInfo.getReceiveName()));

                // Colors come from the font tags, not from setTextColor.
                textView.setText(Html.fromHtml("<font color='#d8d8d8'>"+TextUtils.htmlEncode(String.valueOf(giftInfo.getSenderName()))+ "  送给"+receiveName+"</font>" +
                        "<font color='#ffd800'>"+giftInfo.getGiftName()+" "+giftInfo.getGiftCount()+"  个" +"</font>"));
            }
        }



    }
}
