/*
 * A chat panel that shows ChatLineModel rows in a bottom-stacked ChatLineRecyclerView and appends
 * new lines at the end. The send methods build a line for the signed-in user, serialise a MsgModel
 * into its msg field and hand it to addMessage. addMessage filters the line, inserts it into the
 * list shared with the adapter and scrolls to the new row. It also raises onSuperAdminTip when the
 * parsed message carries the super admin marker. Row taps come back from the adapter through
 * AdapterCallBack.onSelected and go out to the listener as onNewMessage.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrovel.live.R;
import com.calrovel.live.adapter.ChatMsgOhterAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.funaction.AdapterCallBack;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.MsgModel;
import com.calrovel.live.utils.JsonUtil;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;

public class ChatLineView extends RelativeLayout implements AdapterCallBack {
    /**
     * Backing list passed by reference to the adapter, so every change here must be followed by an
     * adapter notify call.
     */
    protected  ArrayList<ChatLineModel>  chatLines=new ArrayList<>();
    protected LinearLayoutManager layoutManager;
    protected ChatMsgOhterAdapter adapter;
    protected Context context;
    protected ChatLineRecyclerView recyclerView;
    protected OnChatLineChangeListener changeListener;
    public ChatLineView(Context context, AttributeSet attrs){
        super(context, attrs) ;
        this.context=context;
        View v = View.inflate(getContext(), R.layout.live_room_chatline, null);
        this.addView(v);
        recyclerView = (ChatLineRecyclerView) v.findViewById(R.id.rcvChatLine);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        // Stacking from the end anchors rows to the bottom, so a short chat sits at the bottom
        // edge and new lines appear there.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);//设置布局管理器
        adapter = new ChatMsgOhterAdapter(context, R.layout.item_chat_line, chatLines, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * 发送用户信息
     */
    public void sendUserMessage(int userAction,String normal_Msg,String from){
        // Fills the line from UserInfoManager and the App flags. It then serialises a MsgModel
        // carrying the user's level, VIP level and text into msg, which addMessage later parses
        // back.
        UserInfoModel userInfo= UserInfoManager.INSTANCE.getUserInfo();
        ChatLineModel chatLineModel=new ChatLineModel();;
        chatLineModel.userAction=userAction;
        chatLineModel.userId= userInfo.getUid();
        chatLineModel.headPic=userInfo.getAvatar();
        chatLineModel.nickName=userInfo.getNickname();
        chatLineModel.vipLevel=userInfo.getVip_level();
        chatLineModel.isNewAgent=(App.isNewAgent?1:0);
        chatLineModel.isPotential=(App.isPotential?1:0);
        chatLineModel.normal_Msg=normal_Msg;
        MsgModel msgModel=new MsgModel(String.valueOf(userInfo.getLevel()),userInfo.getVip_level(),normal_Msg,userInfo);
        chatLineModel.msg= JsonUtil.getInstance().toJson(msgModel);
        addMessage(chatLineModel,from);
    }
    @Override
    public void onSelected(String selectedId) {
        //点中某人
        if(changeListener!=null){
            // Despite the callback name, the id selected in the adapter is passed on, not message
            // text.
            changeListener.onNewMessage(selectedId);
        }
    }
    public void clearChatLines() {
        if (chatLines != null) {
            chatLines.clear();
            if (adapter != null) {
                // A full refresh is used because every row was removed at once.
                adapter.notifyDataSetChanged();
            }
        }
    }
    public void setOnChatLineChangeListener(OnChatLineChangeListener listener){
        this.changeListener=listener;
    }
    public interface OnChatLineChangeListener{
        void onNewMessage(String msg);
        void onSuperAdminTip();
    }
    /**
     * 发送用户信息
     */
    public void sendUserMessageWithParams(int userAction,String normal_Msg,String params1,String params2,String params3,String params4,String from){
        UserInfoModel userInfo=UserInfoManager.INSTANCE.getUserInfo();
        ChatLineModel chatLineModel=new ChatLineModel();;
        chatLineModel.userAction=userAction;
        chatLineModel.userId= userInfo.getUid();
        chatLineModel.headPic=userInfo.getAvatar();
        chatLineModel.nickName=userInfo.getNickname();
        chatLineModel.vipLevel=userInfo.getVip_level();
        chatLineModel.isNewAgent=(App.isNewAgent?1:0);
        chatLineModel.isPotential=(App.isPotential?1:0);
        chatLineModel.normal_Msg=normal_Msg;
        // Unlike sendUserMessage, the MsgModel here is built from four extra parameter strings
        // instead of the whole user record.
        MsgModel msgModel=new MsgModel(String.valueOf(userInfo.getLevel()),userInfo.getVip_level(),normal_Msg,params1,params2,params3,params4);
        chatLineModel.msg= JsonUtil.getInstance().toJson(msgModel);
        addMessage(chatLineModel,from);
    }
    public void addMessage(ChatLineModel chatLineModel, String from){
        try {
            // A line whose sender id equals from is dropped. from must be non-null, because a
            // NullPointerException would escape the catch below, which handles only
            // ArrayIndexOutOfBoundsException.
            if(from.equals(String.valueOf(chatLineModel.userId))){
                return;
            }
            if(chatLines==null){
                return;
            }
            if(chatLines.size()>0){
                ChatLineModel chatLineModelTail=chatLines.get(chatLines.size()-1);
            }
            // The current user's own lines with userAction 262 are not shown.
            if(chatLineModel.userId==UserInfoManager.INSTANCE.getUserId()&&chatLineModel.userAction==262){
                return;
            }
            chatLines.add(chatLineModel);
            if(adapter!=null) {
                // After the add, the last adapter position is the new row. A list of 4 grows to 5,
                // so position 4 is inserted and scrolled to.
                adapter.notifyItemInserted(adapter.getItemCount() - 1);
                scrollToPosition(adapter.getItemCount()-1);
            }
            // The JSON in msg is parsed back to look for the super admin marker text, which raises
            // onSuperAdminTip once for each such line.
            MsgModel msgModel = JsonUtil.getInstance().fromJson(chatLineModel.msg, MsgModel.class);
            if(msgModel!=null&&msgModel.isManagerStr!=null&&msgModel.isManagerStr.equals("是超管")){
                if(changeListener!=null){
                    changeListener.onSuperAdminTip();
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
    private void scrollToPosition(int index) {
        // On an empty or not yet laid-out list both positions are NO_POSITION (-1), so index 0
        // falls through to the last branch.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (index <= firstItem) {
            // The item is at or above the first visible item
            recyclerView.scrollToPosition(index);
        } else if (index <= lastItem) {
            // The item is visible: scroll by its offset from the top
            int top = recyclerView.getChildAt(index - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // The item is below the last visible item
            recyclerView.scrollToPosition(index);
        }
    }
}
