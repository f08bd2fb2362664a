/*
 * Binds family live-room cards: each row loads the room cover, shows or hides a selection frame,
 * and picks that frame's drawable from the family level. A row is selected in one of two modes:
 * its room id matches currentRoomId, or its index matches selectedPosition. setSelection switches
 * the mode and setLevel sets the frame style. Both only change fields, so rows show the change
 * only after they are bound again.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.live.LiveModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FamilyLiveRoomAdapter extends CommonAdapter<LiveModel> {

    private String currentRoomId;
    /**
     * Starts at 0, so if the constructor turns position mode on, the first row is framed until
     * setSelection picks another.
     */
    private int selectedPosition;
    private boolean selectByPosition;

    /**
     * Stays 0 until setLevel is called, which selects the level-0 frame.
     */
    private int level;

    public FamilyLiveRoomAdapter(Context context, int layoutId, List<LiveModel> datas,String currentRoomId,boolean selectByPosition) {
        super(context, layoutId, datas);
        this.currentRoomId = currentRoomId;
        this.selectByPosition = selectByPosition;
    }

    public void setLevel(String level){
        // Parses with Integer.valueOf, so "3" gives level 3 and non-numeric text throws
        // NumberFormatException.
        this.level = Integer.valueOf(level);
    }

    @Override
    protected void convert(ViewHolder holder, LiveModel liveModel, int position) {
        //直播间封面
        GlideHelper.loadImage((ImageView) holder.getView(R.id.iv_family_liver_img),liveModel.getCover(),2);

        //选中状态
        if(!selectByPosition){
            // Room-id mode: only the row whose rid equals the id given at construction is framed.
            if(currentRoomId.equals(liveModel.getRid())){
                holder.setVisible(R.id.iv_family_shape,true);
            }else {
                holder.setVisible(R.id.iv_family_shape,false);
            }
        }else{
            if(selectedPosition == position){
                holder.setVisible(R.id.iv_family_shape,true);
            }else {
                holder.setVisible(R.id.iv_family_shape,false);
            }
        }

        // Levels 1 to 4 each have their own frame, and 0 or any other value uses the level-0
        // frame. The drawable is set even when the frame is hidden.
        switch (level){
            case 1:
                holder.setImageResource(R.id.iv_family_shape,R.drawable.family_level1_room_shape);
                break;
            case 2:
                holder.setImageResource(R.id.iv_family_shape,R.drawable.family_level2_room_shape);
                break;
            case 3:
                holder.setImageResource(R.id.iv_family_shape,R.drawable.family_level3_room_shape);
                break;
            case 4:
                holder.setImageResource(R.id.iv_family_shape,R.drawable.family_level4_room_shape);
                break;
            default:
               holder.setImageResource(R.id.iv_family_shape,R.drawable.family_level0_room_shape);
               break;
        }

    }

    public void setSelection(int position, boolean selectFromPositionOrSelectFromParentRoomId) {
        // Rows are not redrawn here, so the caller must rebind them, for example with
        // notifyDataSetChanged.
        this.selectedPosition = position;
        this.selectByPosition = selectFromPositionOrSelectFromParentRoomId;
    }
}
