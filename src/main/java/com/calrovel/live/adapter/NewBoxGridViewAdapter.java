/*
 * Binds gift-box props into grid cells and draws at most one cell as selected. The selection is
 * keyed by group and position: setSelection records both, and a cell is drawn selected only when
 * this adapter's groupId matches that group and its layout position matches. Props with cateid "1"
 * show their count; others show the nobility icon when is_used is "1".
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.live.BoxModel;

import java.util.List;

public class NewBoxGridViewAdapter extends BaseQuickAdapter<BoxModel.DataBean.PropBean, BaseViewHolder> {

    //动画
    private Animation scaleAnimation;
    //选中Item 的下标
    private int selectedPosition = 0;

    //存储当前数据
    private int groupId;
    /**
     * Both selection fields start at 0, so before any setSelection the adapter built with groupId
     * 0 draws its first cell as selected.
     */
    private int selectedGroup;

    public NewBoxGridViewAdapter(int layoutResId, @Nullable List<BoxModel.DataBean.PropBean> data, int groupId, Context context) {
        super(layoutResId, data);
        this.mData = data;
        this.groupId = groupId;
        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_select_scale_anim);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoxModel.DataBean.PropBean item) {
        int position = helper.getLayoutPosition();

        // This local holds the giftView image, not the view whose id is iv_nobility_icon; the
        // selection animation runs on it.
        ImageView iv_nobility_icon = helper.getView(R.id.giftView);
        GlideHelper.loadImage(iv_nobility_icon, item.getImg());
        helper.setText(R.id.strName, item.getProp());
        // Every cell first gets the unselected background so a recycled cell does not keep the
        // selected one.
        helper.setBackgroundRes(R.id.rootGiftView, R.drawable.giftview_tre);

        //获取礼物箱的礼物cateid为1 的数量
        if (item.getCateid().equals("1")){
            helper.setVisible(R.id.strNum, true);
            helper.setGone(R.id.iv_nobility_icon, false);
            helper.setText(R.id.strNum, item.getNum());
        }else {
            helper.setVisible(R.id.iv_nobility_icon, false);
            helper.setGone(R.id.strNum,false);
        }

        //礼物箱贵族  cateid=!1 并且是贵族的时候is_used 为1
        if (!item.getCateid().equals("1") && item.getIs_used().equals("1")) {
            helper.setVisible(R.id.iv_nobility_icon, true);
            helper.setGone(R.id.strNum, false);
        }

        if (groupId == selectedGroup && position == selectedPosition) {
            // One Animation instance is shared by all cells, so it is cancelled if it has started
            // before being attached to this cell's image.
            if (scaleAnimation.hasStarted()) {
                scaleAnimation.cancel();
            }
            iv_nobility_icon.startAnimation(scaleAnimation);
            scaleAnimation.start();
            helper.setBackgroundRes(R.id.rootGiftView, R.drawable.giftview_bg);
            if (item.getCateid().equals("1")) {
                helper.setVisible(R.id.strNum, true);
                helper.setText(R.id.strNum, item.getNum());
            } else {
                //改变贵族选中的样式
                helper.setGone(R.id.strNum, false);
            }
        }

    }

    /**
     * Only stores the selection; cells change on their next bind, so the caller must refresh the
     * adapter afterwards.
     */
    public void setSelection(int groupId, int position) {
        this.selectedGroup = groupId;
        this.selectedPosition = position;

    }

}
