/*
 * Displays gift-info messages in a vertical list that fills from the bottom, backed by a
 * GiftInfoMsgOtherAdapter bound to the messages list. addMessage filters each incoming message,
 * appends it to that shared list, signals the insertion and then scrolls toward the newest item
 * through scrollToItem, while clearMessages empties the list and refreshes the adapter.
 * setLiveModel hands the room to the adapter and setPkView forwards a PK view to the inner
 * ChatLineRecyclerView.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrovel.live.R;
import com.calrovel.live.adapter.GiftInfoMsgOtherAdapter;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.galmeto.base.bean.live.LiveModel;

import java.util.ArrayList;

/**
 *   评论
 * */
public class GiftInfoChatLineView  extends RelativeLayout {
    protected Context context;
    protected ChatLineRecyclerView chatRecyclerView;
    protected GiftInfoMsgOtherAdapter adapter;
    protected LinearLayoutManager layoutManager;
    /**
     * Same list instance the adapter is built with, so adding to or clearing it, followed by a
     * notify call, is what changes the display.
     */
    private ArrayList<GiftInfoMsgModel> messages = new ArrayList<>();


    public GiftInfoChatLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(getContext(), R.layout.live_room_giftinfo_chatline, null);
        addView(view);
        chatRecyclerView = (ChatLineRecyclerView) view.findViewById(R.id.giftInfoChatLine);

        layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        layoutManager.setStackFromEnd(true);//设置翻转排列，从下往上
        chatRecyclerView.setLayoutManager(layoutManager);
        adapter=new GiftInfoMsgOtherAdapter(context,R.layout.gift_info_msg,messages);
        chatRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Type 2 messages whose multiple parses below 1 are dropped; a non-numeric multiple throws
     * NumberFormatException here. The list is still scrolled even when nothing was added.
     */
    public void addMessage(GiftInfoMsgModel msg) {
        //筛选屏蔽 judge
        if(msg.getType()==2&&Integer.parseInt(msg.getMultiple())<1){
            //不添加

        }else {
            messages.add(msg);
            if(adapter!=null){
                // After the add, the last adapter position is the new message: a list of 3 becomes
                // 4 and position 3 is reported as inserted.
                adapter.notifyItemInserted(adapter.getItemCount() -1);
            }
        }


        if(adapter!=null){
            //更新列表
            scrollToItem(adapter.getItemCount()-1);
        }

    }

    public void clearMessages(){
        if (messages != null){
            messages.clear();
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }


    public void setLiveModel(LiveModel liveModel) {
        adapter.liveRoom= liveModel;

    }

    public void setPkView(MyFrameLayout pkView) {
        if (chatRecyclerView != null){
            chatRecyclerView.setPkView(pkView);
        }
    }

    /**
     * Brings the given position into view: at or above the first visible row, or below the last,
     * it jumps with scrollToPosition; inside the visible range it scrolls by that row's top offset
     * so the row lands at the top.
     */
    private void scrollToItem(int selectPosition){
        int topIndex=layoutManager.findFirstVisibleItemPosition();
        int lastIndex=layoutManager.findLastVisibleItemPosition();
        if (selectPosition <= topIndex){
            chatRecyclerView.scrollToPosition(selectPosition);
        }else if (selectPosition <= lastIndex){
            // Child views are indexed from the first visible row, so with rows 5 to 9 showing,
            // position 7 is child 2.
            View selectView= chatRecyclerView.getChildAt(selectPosition-topIndex);
            int top=selectView.getTop();
            chatRecyclerView.scrollBy(0,top);
        }else{
            chatRecyclerView.scrollToPosition(selectPosition);
        }
    }
}
