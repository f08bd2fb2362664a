/*
 * Binds live rooms to rows with a lock marker, the host avatar and name, and an animated image.
 * The list passed to the constructor is kept so each bind can check its size and decide whether
 * the animation runs.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.renleno.living.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.live.LiveModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LiveCornRecyclerAdapter extends CommonAdapter<LiveModel> {
    private Context context;
    /**
     * The same list the base adapter binds from, used only for its size.
     */
    private List<LiveModel> models;

    public LiveCornRecyclerAdapter(Context context, int layoutId, List<LiveModel> list) {
        super(context, layoutId, list);
        this.context = context;
        this.models = list;
    }

    @Override
    protected void convert(ViewHolder holder, LiveModel liveModel, int position) {
        // A room_password value of "1" shows the lock marker, and null or any other value hides
        // it.
        if (liveModel.getRoom_password() != null && liveModel.getRoom_password().equals("1")) {
            holder.getView(R.id.iv_scret_img).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_scret_img).setVisibility(View.GONE);
        }

        String avatar = liveModel.getHost().getAvatar();
        ImageView headImg = holder.getView(R.id.headImg);
        GlideHelper.loadAvatar(headImg, avatar);
        ImageView imageView =  holder.getView(com.calrovel.live.R.id.iv_gif_anim);
        // The animation is started for a row only while the list holds 8 items or fewer. With 9 or
        // more, the image is hidden instead.
        if(models.size() <=8){
            startAnimation(imageView);
        }else {
            imageView.setVisibility(View.GONE);
        }
        holder.setText(R.id.nickname, liveModel.getHost().getUsername());
    }

    /**
     * The view's drawable must be an AnimationDrawable, or the cast throws ClassCastException. A
     * null drawable throws when start is called.
     */
    private void startAnimation(ImageView view) {

        AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
        animationDrawable.start();
    }
}
