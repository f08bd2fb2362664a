/*
 * Binds red-packet rows and decides, on each bind, which action the row's btn_packet button stands
 * for, storing it in the item as one of the TYPE_ constants. The wait is measured against a
 * deadline per packet id kept in deadlines, so the countdown keeps shrinking across rebinds. Share
 * and gift packets not yet claimable show a share or send-gift action; otherwise a running wait
 * gives the countdown type, and once it ends the received flag picks grab or record.
 */
package com.calrovel.live.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.live.R;
import com.calrovel.live.view.CountdownView.CountdownTime;
import com.calrovel.live.view.CountdownView.CountdownView;
import com.galmeto.base.bean.RedPacketModel;

import java.util.HashMap;
import java.util.Map;

public class RedPacketListAdapter extends BaseQuickAdapter<RedPacketModel, BaseViewHolder> {
    /**
     * convert writes these strings into each item's type; the countdown listener writes
     * TYPE_RED_PACKET when the wait ends.
     */
    private static final String TYPE_PACKET_RECORD = "packet_record";
    private static final String TYPE_RED_PACKET = "red_packet";
    private static final String TYPE_SHARE_ANCHOR = "share_anchor";
    private static final String TYPE_SEND_GIFT = "send_gift";
    private static final String TYPE_COUNTDOWN_END = "countdown_time_end";
    // Local deadline (ms) of each packet id, taken at its first bind from the server's end_time - now.
    private final Map<String, Long> deadlines = new HashMap<>();

    public RedPacketListAdapter() {
        super(R.layout.item_red_packet_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketModel item) {
        // Registers btn_packet with the adapter's child-click listener, so taps reach that
        // listener rather than one set here.
        helper.addOnClickListener(R.id.btn_packet);
        // Seconds still left before the packet opens; positive means the packet is not open yet.
        long now = System.currentTimeMillis();
        // E.g. end_time 1000 and now 940 store the local time plus 60000 ms; a rebind 20 s later
        // then reads 40 s left.
        if (!deadlines.containsKey(item.getId())) {
            deadlines.put(item.getId(), now + (item.getEnd_time() - item.getNow()) * 1000);
        }
        // Integer division truncates, so 1999 ms left reads as 1 and anything under 1000 ms reads
        // as 0.
        Long endtime = (deadlines.get(item.getId()) - now) / 1000;
        // A red_type other than 0, 1 or 2 matches no case: no text is set and the item's type
        // stays as it was.
        switch (item.getRed_type()) {
            case 0:
                helper.setText(R.id.tv_nickname, item.getNickname() + "的普通红包");
                helper.getView(R.id.tv_packet_info).setVisibility(View.GONE);
                helper.setText(R.id.btn_packet, "抢红包");
                helper.setBackgroundRes(R.id.btn_packet, R.drawable.btn_click_red_packet_list_bg);

                if (endtime > 0) {
                    //倒计时
                    item.setType(TYPE_COUNTDOWN_END);
                } else {
                    // Once the wait is over, received 0 means the packet can still be grabbed; any
                    // other value marks it as already grabbed.
                    if (item.getReceived() == 0) {
                        helper.setText(R.id.btn_packet, "抢红包");
                        item.setType(TYPE_RED_PACKET);
                    } else {
                        helper.setText(R.id.btn_packet, "已抢过");
                        item.setType(TYPE_PACKET_RECORD);
                    }
                }
                break;
            case 1:
                helper.setText(R.id.tv_nickname, item.getNickname() + "的分享红包");
                helper.setText(R.id.tv_packet_info, "分享主播即可领取");
                helper.setVisible(R.id.tv_packet_info, true);
                // Any can_recevice other than 1 means the share must happen first, whatever the
                // countdown says.
                if (item.getCan_recevice() == 1) {
                    //可以抢红包
                    helper.setText(R.id.btn_packet, "抢红包");
                    helper.setBackgroundRes(R.id.btn_packet, R.drawable.btn_click_red_packet_list_bg);
                    if (endtime > 0) {
                        //倒计时
                        item.setType(TYPE_COUNTDOWN_END);
                    } else {
                        if (item.getReceived() == 0) {
                            helper.setText(R.id.btn_packet, "抢红包");
                            item.setType(TYPE_RED_PACKET);
                        } else {
                            helper.setText(R.id.btn_packet, "已抢过");
                            item.setType(TYPE_PACKET_RECORD);
                        }
                    }
                } else {
                    //需要分享
                    helper.setText(R.id.btn_packet, "去分享");
                    helper.setBackgroundRes(R.id.btn_packet, R.drawable.btn_click_red_packet_list_bg_un);
                    item.setType(TYPE_SHARE_ANCHOR);
                }
                break;
            case 2:
                helper.setText(R.id.tv_nickname, item.getNickname() + "的送礼红包");
                helper.setText(R.id.tv_packet_info, "给主播送礼即可领取");
                helper.setVisible(R.id.tv_packet_info, true);

                // Same flow as the share packet, with sending a gift as the condition.
                if (item.getCan_recevice() == 1) {
                    //可以抢红包
                    helper.setText(R.id.btn_packet, "抢红包");
                    helper.setBackgroundRes(R.id.btn_packet, R.drawable.btn_click_red_packet_list_bg);
                    if (endtime > 0) {
                        //倒计时
                        item.setType(TYPE_COUNTDOWN_END);
                    } else {
                        if (item.getReceived() == 0) {
                            helper.setText(R.id.btn_packet, "抢红包");
                            item.setType(TYPE_RED_PACKET);
                        } else {
                            helper.setText(R.id.btn_packet, "已抢过");
                            item.setType(TYPE_PACKET_RECORD);
                        }
                    }
                } else {
                    helper.setText(R.id.btn_packet, "去送礼");
                    helper.setBackgroundRes(R.id.btn_packet, R.drawable.btn_click_red_packet_list_bg_un);
                    item.setType(TYPE_SEND_GIFT);
                }
                break;
        }

        // The timer is started from the bound row on every bind, so rebinding restarts it with the
        // time still left.
        if (endtime > 0) {
            CountdownView countdownView = helper.getView(R.id.tv_countdown);
            // The countdown gets the seconds left, the packet id and this row's adapter position,
            // which comes back in onOver.
            countdownView.startCountdown(endtime, item.getId(), helper.getAdapterPosition());
            countdownView.setTiemOverListener(new CountdownTime.OnTimeCountdownOverListener() {
                @Override
                public void onOver(int drawerPosition) {
                    // onOver only changes the item's type; the row is not rebound here. A position
                    // no longer in the data throws, which is caught and printed.
                    try {
                        getData().get(drawerPosition).setType(TYPE_RED_PACKET);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
