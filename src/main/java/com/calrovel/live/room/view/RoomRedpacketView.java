/*
 * Shows a red-packet icon with a count label and reports clicks on it to a single listener set by
 * setRedpacketClickListener. The caller controls what is shown through three setters: one switches
 * the whole packet area on or off, one switches only the count label, and one sets the icon
 * background. NBS enter/exit calls surround the click handling.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;

@NBSInstrumented
public class RoomRedpacketView extends RelativeLayout implements View.OnClickListener {
    protected Context context;
    protected ChatLineRecyclerView chatLineView;
    private LinearLayout packetLayout;

    ImageView packetIcon;
    TextView packetNumText;

    private OnRedpacketClickListener clickListener;


    public RoomRedpacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(getContext(), R.layout.live_room_room_redpacket, null);
        addView(view);
        packetLayout = view.findViewById(R.id.ll_live_room_packet);
        packetIcon = view.findViewById(R.id.iv_live_packet);
        packetNumText = view.findViewById(R.id.tv_live_packet_num);
        // Only the packet area is wired to this class as click listener, so it is the only id the
        // switch in onClick handles.
        packetLayout.setOnClickListener(this);
    }

    public void setRedpacketClickListener(OnRedpacketClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_live_room_packet:
                // If no listener has been set, clicks are ignored.
                if (clickListener != null) {
                    clickListener.onRedpacketClick();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Hides or shows only the count text; the icon stays as it is.
     */
    public void setLivePacketHintVisibility(boolean visible) {
        if (visible) {
            packetNumText.setVisibility(VISIBLE);
        } else {
            packetNumText.setVisibility(GONE);
        }
    }

    //设置红包的背景
    public void setLivePacketResource(@DrawableRes int drawableId) {
        if (packetIcon != null)
            packetIcon.setBackgroundResource(drawableId);
    }

    /**
     * GONE removes the whole packet area, including the icon and the count, from layout.
     */
    public void setLivePacketVisibility(boolean visible) {
        if (visible) {
            packetLayout.setVisibility(VISIBLE);
        } else {
            packetLayout.setVisibility(GONE);
        }
    }


    public interface OnRedpacketClickListener {

        void onRedpacketClick();
    }


}
