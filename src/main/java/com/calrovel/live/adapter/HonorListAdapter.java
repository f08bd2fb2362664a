/*
 * Binds HonorModel entries to item_honor_layout rows and reports taps on each row's state button
 * through HonorUseListener. The constructor's source string picks the display mode. "1" shows a
 * medal image with the current user's name and its own button labels, and anything else shows a
 * center-cropped effect image. Each row shows either a plain description or a limit line with a
 * progress bar. The model's status string then sets the button's text, colours, background and
 * enabled state. The click handler reads the listener field when tapped, so setUseListener can
 * come after binding.
 */
package com.calrovel.live.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.live.R;
import com.calrovel.live.model.HonorModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.helper.UserInfoManager;

import java.util.List;

public class HonorListAdapter extends BaseQuickAdapter<HonorModel, BaseViewHolder> {
    /**
     * Null means taps on the state button do nothing.
     */
    private HonorUseListener useListener;
    /**
     * Fixed for the adapter's life and only ever compared with "1" to choose the medal or effect
     * mode and the button wording.
     */
    private String source;

    public HonorListAdapter(@Nullable List<HonorModel> data, String source) {
        super(R.layout.item_honor_layout, data);
        this.source = source;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HonorModel model) {
        ImageView ivHonorImg = (ImageView) helper.getView(com.renleno.living.R.id.ivHonorImg);
        TextView tvHonorName = (TextView) helper.getView(com.renleno.living.R.id.tvHonorName);
        TextView tvHonorInfo = (TextView) helper.getView(com.renleno.living.R.id.tvHonorInfo);
        ProgressBar progressBar = (ProgressBar) helper.getView(com.renleno.living.R.id.progressbar);
        TextView tvHonorLimit = (TextView) helper.getView(com.renleno.living.R.id.tvHonorlimit);
        TextView tvHonorState = (TextView) helper.getView(com.renleno.living.R.id.tvHonorState);
        TextView progressbar_tv = (TextView) helper.getView(com.renleno.living.R.id.progressbar_tv);
        RelativeLayout medal = (RelativeLayout) helper.getView(com.renleno.living.R.id.medal);
        TextView nickname = (TextView) helper.getView(com.renleno.living.R.id.nickname);
        ImageView effects = (ImageView) helper.getView(com.renleno.living.R.id.effects);


        // The medal and effect views are toggled in both branches, so a reused holder never keeps
        // the other mode's view visible.
        if ("1".equals(source)) {
            medal.setVisibility(View.VISIBLE);
            effects.setVisibility(View.GONE);
            GlideHelper.loadImage(ivHonorImg, model.getSub_img());
            // The medal preview puts the logged-in user's name from UserInfoManager before the
            // image.
            nickname.setText(UserInfoManager.INSTANCE.getUserName() + ":");
        } else {
            effects.setVisibility(View.VISIBLE);
            medal.setVisibility(View.GONE);
            // Effect images go straight through Glide with center crop rather than through
            // GlideHelper.
            Glide.with(effects.getContext())
                    .load(model.getSub_img())
                    .apply(new RequestOptions().centerCrop())
                    .into(effects);
        }
        tvHonorName.setText(model.getGlory_name());
        // A row counts as having requirements when either the shell limit or the time limit is
        // non-empty. Only when both are empty does it show the description in place of the limit
        // line and bar.
        if (TextUtils.isEmpty(model.getShell_limit()) && TextUtils.isEmpty(model.getTime_limit())) {
            tvHonorInfo.setVisibility(View.VISIBLE);
            tvHonorLimit.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tvHonorInfo.setText("获取方式:" + model.getDesc());
        } else {
            tvHonorInfo.setVisibility(View.GONE);
            tvHonorLimit.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            String time_limit = model.getTime_limit();
            String shell_limit = model.getShell_limit();
            String progress = model.getProgress();
            // The requirement line is built from whichever limits exist. For example, a shell
            // limit of "1000" and a time limit of "10h" give the prefix, the income part with
            // 1000, then the comma and the duration part with 10h.
            StringBuilder builder = new StringBuilder();
            builder.append("获取方式:");
            if (!TextUtils.isEmpty(shell_limit)) {
                builder.append("累计收入" + shell_limit);
            }
            if (!TextUtils.isEmpty(time_limit)) {
                builder.append(",累计直播时长：" + time_limit);
            }
            tvHonorLimit.setText(builder);
            // Progress arrives as text such as "45%". The part before the first % is parsed,
            // giving 45. Text that is not a whole number, such as "45.5%", lands in the catch and
            // sets the bar to 0, and empty progress also gives 0.
            if (!TextUtils.isEmpty(progress)) {
                try {
                    String percentText = progress.split("%")[0];
                    int intProgress = Integer.parseInt(percentText);
                    progressBar.setProgress(intProgress);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setProgress(0);
                }
            } else {
                progressBar.setProgress(0);
            }
            // Shows the raw progress string after the label, percent sign included.
            progressbar_tv.setText("已完成" + progress);
        }
        // Status "0" means not yet earned, and the button is disabled. The progress bar and its
        // text stay only when the limit line was shown above.
        if ("0".equals(model.getStatus())) {
            // The limit line's visibility was set earlier in this bind, so it tells whether this
            // row has requirements.
            if (tvHonorLimit.getVisibility() == View.VISIBLE) {
                progressbar_tv.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                tvHonorState.setClickable(false);
                tvHonorState.setEnabled(false);
                tvHonorState.setText("未获得");
                tvHonorState.setTextColor(Color.parseColor("#ffffff"));
                tvHonorState.setBackgroundResource(R.drawable.btn_click_honor_unget_bg);
            } else {
                progressbar_tv.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvHonorState.setClickable(false);
                tvHonorState.setEnabled(false);
                tvHonorState.setText("未获得");
                tvHonorState.setTextColor(Color.parseColor("#ffffff"));
                tvHonorState.setBackgroundResource(R.drawable.btn_click_honor_unget_bg);
            }
        } else if ("1".equals(model.getStatus())) {
            progressbar_tv.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tvHonorState.setVisibility(View.VISIBLE);
            tvHonorState.setClickable(true);
            tvHonorState.setEnabled(true);
            if ("1".equals(source)) {
                tvHonorState.setText("已佩戴");
            } else {
                tvHonorState.setText("已使用");
            }
            tvHonorState.setTextColor(Color.parseColor("#FE214D"));
            tvHonorState.setBackgroundResource(R.drawable.btn_click_honor_use_bg);
        } else {
            progressbar_tv.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tvHonorState.setVisibility(View.VISIBLE);
            tvHonorState.setClickable(true);
            tvHonorState.setEnabled(true);
            if ("1".equals(source)) {
                tvHonorState.setText("佩戴");
            } else {
                tvHonorState.setText("使用");
            }
            tvHonorState.setTextColor(Color.parseColor("#ffffff"));
            tvHonorState.setBackgroundResource(R.drawable.btn_click_honor_unuse_bg);
        }
        // The click reports the status as it is at tap time, the glory id and this image URL, and
        // the listener decides what each status means.
        final String imgUrl = model.getImg();
        tvHonorState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (useListener != null) {
                    useListener.onUse(model.getStatus(), model.getGlory_id(), imgUrl);
                }
            }
        });
    }

    /**
     * Can be replaced at any time, and rows already bound use the new listener on their next tap.
     */
    public void setUseListener(HonorUseListener useListener) {
        this.useListener = useListener;
    }

    /**
     * Callback for the state button, called only when a listener is set.
     */
    public interface HonorUseListener {
        void onUse(String status, String gloryId, String imgUrl);
    }
}
