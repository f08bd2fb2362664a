/*
 * Shows PK contributor slots as avatars, with gold, silver and copper frames on the first three
 * positions and a default placeholder for slots without a uid. Taps on the avatar image are
 * registered as child clicks, so they reach the owner's item-child listener.
 */
package com.calrovel.live.adapter.pk;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.pk.PKApronModel;

import java.util.List;

public class PKApronAdapter extends BaseQuickAdapter<PKApronModel, BaseViewHolder> {
    public PKApronAdapter(@Nullable List<PKApronModel> data) {
        super(R.layout.item_pk_apron_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PKApronModel item) {
        // A null or empty uid marks an unfilled slot: the frame is hidden and the image gets the
        // default background instead of an avatar.
        if (TextUtils.isEmpty(item.getUid())) {
            helper.getView(com.renleno.living.R.id.iv_pk_apron).setVisibility(View.GONE);
            helper.getView(com.renleno.living.R.id.iv_pk_img).setBackgroundResource(R.drawable.pk_apron_default);
        } else {
            GlideHelper.loadAvatar((ImageView) helper.getView(com.renleno.living.R.id.iv_pk_img), item.getAvatar());
            // The rank comes from indexOf on the adapter data, which returns the first position of
            // an equal element. For example, index 1 gets the silver frame, and index 3 or later
            // hides the frame.
            if (getData().indexOf(item) == 0) {
                helper.getView(com.renleno.living.R.id.iv_pk_apron).setVisibility(View.VISIBLE);
                helper.getView(com.renleno.living.R.id.iv_pk_apron).setBackgroundResource(R.drawable.pk_icon_gold_frame);
            } else if (getData().indexOf(item) == 1) {
                helper.getView(com.renleno.living.R.id.iv_pk_apron).setVisibility(View.VISIBLE);
                helper.getView(com.renleno.living.R.id.iv_pk_apron).setBackgroundResource(R.drawable.pk_icon_silver_frame);
            } else if (getData().indexOf(item) == 2) {
                helper.getView(com.renleno.living.R.id.iv_pk_apron).setVisibility(View.VISIBLE);
                helper.getView(com.renleno.living.R.id.iv_pk_apron).setBackgroundResource(R.drawable.pk_icon_copper_frame);
            } else {
                helper.getView(com.renleno.living.R.id.iv_pk_apron).setVisibility(View.GONE);
            }
        }
        helper.addOnClickListener(com.renleno.living.R.id.iv_pk_img);
    }
}
