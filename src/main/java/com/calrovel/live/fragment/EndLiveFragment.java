/*
 * Shows the end-of-broadcast summary and lets the host share it as an image to WeChat or WeChat
 * Moments. onCreateView binds two copies of the host's figures and the top-three rank: one on
 * screen and one inside shareView, the card that is later drawn into a bitmap. Two requests run
 * from onCreateView: the QR code reply comes back as message 114 and the rank reply as message
 * 261, and onMessageReceived fills the views on the handler's thread. Share taps show a loading
 * dialog and post message 112 or 113 one second later. That message captures shareView and hands
 * it to ShareSDK, and shareListener or onResume closes the dialog.
 */
package com.calrovel.live.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.EndLiveModel;
import com.calrovel.live.model.GuardianModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.helper.UserInfoManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EndLiveFragment extends BaseFragment {

    /**
     * Views on the visible summary screen, bound in onCreateView from the fragment's own layout.
     */
    ImageView confirmButton;
    ImageView coverImage;
    ImageView wechatButton;
    ImageView wechatMomentsButton;

    RelativeLayout shareView;
    TextView anchorName;
    TextView coins;
    TextView anchorId;
    ImageView topAvatar1;
    ImageView topAvatar2;
    ImageView topAvatar3;
    TextView topName1;
    TextView topName2;
    TextView topName3;
    TextView topCoin1;
    TextView topCoin2;
    TextView topCoin3;
    /**
     * Replaced by the data list of each successful rank reply; only its first three entries are
     * ever shown.
     */
    private List<GuardianModel> guardianList = new ArrayList<>();
    /**
     * Views inside the share card, bound by bindShareViews; showLiveRecord and showRankItem write
     * to them alongside the on-screen copies so the captured image matches the screen.
     */
    private ImageView hostCover;
    private TextView hostName;
    private TextView hostId;
    private ImageView shareAvatar1;
    private ImageView shareAvatar2;
    private ImageView shareAvatar3;
    private TextView shareName1;
    private TextView shareName2;
    private TextView topName3Share;
    private TextView hostCoins;
    private TextView shareCoin1;
    private TextView shareCoin2;
    private TextView shareCoin3;
    private ImageView qrCodeView;

    /**
     * Looks up every share-card view inside the given layout, so it must run before showLiveRecord
     * or showRankItem touch those fields.
     */
    private void bindShareViews(RelativeLayout relativeLayout) {
        this.hostCover = (ImageView) relativeLayout.findViewById(R.id.img2);
        this.hostName = (TextView) relativeLayout.findViewById(R.id.str2);
        this.hostId = (TextView) relativeLayout.findViewById(R.id.strId2);
        this.shareAvatar1 = (ImageView) relativeLayout.findViewById(R.id.iv_head_best12);
        this.shareAvatar2 = (ImageView) relativeLayout.findViewById(R.id.iv_head_best22);
        this.shareAvatar3 = (ImageView) relativeLayout.findViewById(R.id.iv_head_best32);
        this.shareName1 = (TextView) relativeLayout.findViewById(R.id.tv_name_best12);
        this.shareName2 = (TextView) relativeLayout.findViewById(R.id.tv_name_best22);
        this.topName3Share = (TextView) relativeLayout.findViewById(R.id.tv_name_best32);
        this.hostCoins = (TextView) relativeLayout.findViewById(R.id.strCoins2);
        this.shareCoin1 = (TextView) relativeLayout.findViewById(R.id.tv_coin_best12);
        this.shareCoin2 = (TextView) relativeLayout.findViewById(R.id.tv_coin_best22);
        this.shareCoin3 = (TextView) relativeLayout.findViewById(R.id.tv_coin_best32);
        this.qrCodeView = (ImageView) relativeLayout.findViewById(R.id.iv_qr_code);
    }

    /**
     * Parameter i is passed to getGuardianRank unchanged; period is the rank period, which
     * onCreateView sets to "daily". The reply is posted to the handler as message 261 so it is
     * parsed on the handler's thread.
     */
    private void requestRankList(int i, String hostUid, String period) {
        HttpAction.getInstance().getGuardianRank(AppConfig.guardListUrl, period, i, hostUid, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                if (EndLiveFragment.this.handler != null) {
                    // Message 261 is matched by the rank branch of onMessageReceived, which parses
                    // the string there rather than on the callback's thread.
                    EndLiveFragment.this.handler.obtainMessage(261, str).sendToTarget();
                }
            }
        });
    }

    private void requestQrCode() {
        HttpAction.getInstance().getShareQrCode(AppConfig.qrCodeImageUrl, new HttpBusinessCallback() {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                // Message 114 is handled by the QR code branch of onMessageReceived.
                EndLiveFragment.this.handler.obtainMessage(114, str).sendToTarget();
            }

            @Override
            public void onSuccessMap(Map<String, ?> map) {
                super.onSuccessMap(map);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btnConfirm) {
            // The activity is finished only while the fragment is attached, since getActivity
            // would have nothing to finish otherwise.
            if (isAdded()) {
                getActivity().finish();
            }
        } else if (id == R.id.btnWeChat) {
            LoadingDialog.showLoading(getActivity());//点击微信分享按钮
            // The share itself runs when message 112 arrives one second later; the loading dialog
            // stays up until shareListener reports an outcome or onResume runs.
            this.handler.sendEmptyMessageDelayed(112, 1000);
        } else if (id == R.id.shareWeiChat) {
            LoadingDialog.showLoading(getActivity());//点击朋友圈分享按钮
            // Same flow as the WeChat button, but message 113 sends the captured card to Moments.
            this.handler.sendEmptyMessageDelayed(113, 1000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_endlive, viewGroup, false);
        this.confirmButton = (ImageView) view.findViewById(R.id.btnConfirm);
        this.coverImage = (ImageView) view.findViewById(R.id.img);
        this.wechatButton = (ImageView) view.findViewById(R.id.btnWeChat);
        this.wechatMomentsButton = (ImageView) view.findViewById(R.id.shareWeiChat);
        this.shareView = (RelativeLayout) view.findViewById(R.id.share_view);
        this.anchorName = (TextView) view.findViewById(R.id.str);
        this.coins = (TextView) view.findViewById(R.id.strCoins);
        this.anchorId = (TextView) view.findViewById(R.id.strId);
        this.topAvatar1 = (ImageView) view.findViewById(R.id.iv_head_best1);
        this.topAvatar2 = (ImageView) view.findViewById(R.id.iv_head_best2);
        this.topAvatar3 = (ImageView) view.findViewById(R.id.iv_head_best3);
        this.topName1 = (TextView) view.findViewById(R.id.tv_name_best1);
        this.topName2 = (TextView) view.findViewById(R.id.tv_name_best2);
        this.topName3 = (TextView) view.findViewById(R.id.tv_name_best3);
        this.topCoin1 = (TextView) view.findViewById(R.id.tv_coin_best1);
        this.topCoin2 = (TextView) view.findViewById(R.id.tv_coin_best2);
        this.topCoin3 = (TextView) view.findViewById(R.id.tv_coin_best3);
        // Must come before showLiveRecord below, which writes into the share-card fields this call
        // sets.
        bindShareViews(this.shareView);
        // The QR code is requested whether or not a live record was passed in.
        requestQrCode();
        this.confirmButton.setOnClickListener(this);
        this.wechatButton.setOnClickListener(this);
        this.wechatMomentsButton.setOnClickListener(this);
        // The record arrives under the "liveModel" argument key; if it is null, neither the
        // summary nor the rank list is filled and only the QR code request runs.
        EndLiveModel endLiveModel = (EndLiveModel) getArguments().getSerializable("liveModel");
        if (endLiveModel != null) {
            showLiveRecord(endLiveModel);
            // The host's uid from the record selects whose guardian rank is fetched.
            requestRankList(1, endLiveModel.getRecord().getHost().getUid(), "daily");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading dialog left from a share tap when the fragment comes back to the
        // foreground, in addition to the dismissals in shareListener.
        LoadingDialog.dismissLoading();
    }

    /**
     * Writes the same record into both the share card and the on-screen summary: cover, name, uid
     * with its label, and today's gain.
     */
    private void showLiveRecord(EndLiveModel endLiveModel) {
        GlideHelper.loadImage(this.hostCover, endLiveModel.getRecord().getCover());
        this.hostName.setText(endLiveModel.getRecord().getHost().getUsername());
        // A null gain is shown as "0"; otherwise Utility.abbreviateCountDecimal formats it for
        // display.
        if (endLiveModel.getTodayGain() != null) {
            this.hostCoins.setText(Utility.abbreviateCountDecimal(endLiveModel.getTodayGain()));
        } else {
            this.hostCoins.setText("0");
        }
        this.hostId.setText("星id:  " + endLiveModel.getRecord().getHost().getUid());
        this.anchorId.setText("星id:  " + endLiveModel.getRecord().getHost().getUid());
        this.anchorName.setText(endLiveModel.getRecord().getHost().getUsername());
        if (endLiveModel.getTodayGain() != null) {
            this.coins.setText(Utility.abbreviateCountDecimal(endLiveModel.getTodayGain()));
        } else {
            this.coins.setText("0");
        }
        GlideHelper.loadImage(this.coverImage, endLiveModel.getRecord().getCover());
    }

    /**
     * Rank i runs from 1 to 3 and fills the matching slot on both the share card and the screen;
     * any other value changes nothing.
     */
    private void showRankItem(GuardianModel guardianModel, int i) {
        if (i == 1) {
            GlideHelper.loadImage(this.shareAvatar1, guardianModel.getAvatar());
            this.shareName1.setText(guardianModel.getNickname());
            this.shareCoin1.setText(Utility.abbreviateCountDecimal(guardianModel.getAmount()));

            GlideHelper.loadImage(this.topAvatar1, guardianModel.getAvatar());
            this.topName1.setText(guardianModel.getNickname());
            this.topCoin1.setText(Utility.abbreviateCountDecimal(guardianModel.getAmount()));
        } else if (i == 2) {
            GlideHelper.loadImage(this.shareAvatar2, guardianModel.getAvatar());
            this.shareName2.setText(guardianModel.getNickname());
            this.shareCoin2.setText(Utility.abbreviateCountDecimal(guardianModel.getAmount()));

            GlideHelper.loadImage(this.topAvatar2, guardianModel.getAvatar());
            this.topName2.setText(guardianModel.getNickname());
            this.topCoin2.setText(Utility.abbreviateCountDecimal(guardianModel.getAmount()));
        } else if (i == 3) {
            GlideHelper.loadImage(this.shareAvatar3, guardianModel.getAvatar());
            this.topName3Share.setText(guardianModel.getNickname());
            this.shareCoin3.setText(Utility.abbreviateCountDecimal(guardianModel.getAmount()));

            GlideHelper.loadImage(this.topAvatar3, guardianModel.getAvatar());
            this.topName3.setText(guardianModel.getNickname());
            this.topCoin3.setText(Utility.abbreviateCountDecimal(guardianModel.getAmount()));
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        switch (message.what) {
            case 112:
                Platform.ShareParams shareParams = new Platform.ShareParams();
                // Share type 2 is paired with raw image data instead of a link or text.
                shareParams.setShareType(2);
                // Capture happens when this message is handled, one second after the tap, so the
                // bitmap holds whatever the share card shows at that moment.
                Bitmap bitmap = captureView(shareView);
                shareParams.setImageData(bitmap);
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                // 设置分享事件回调
                platform.setPlatformActionListener(shareListener);
                // 执行图文分享
                platform.share(shareParams);
                return;
            case 113:
                shareParams = new Platform.ShareParams();
                shareParams.setShareType(2);
                bitmap = captureView(shareView);
                shareParams.setImageData(bitmap);
                platform = ShareSDK.getPlatform(WechatMoments.NAME);

                // 设置分享事件回调
                platform.setPlatformActionListener(shareListener);
                // 执行图文分享
                platform.share(shareParams);
                return;
            case 114:
                String reply = message.obj.toString();
                JsonObject jsonObject = JsonUtil.getInstance().toJsonObject(reply);
                // Nothing is loaded unless the reply parses and its "data" member is itself a JSON
                // object.
                if (jsonObject != null && jsonObject.get("data") instanceof JsonObject) {
                    // This reads the "ercode_image" field of the reply's "data" object. If either
                    // is missing, no image is loaded.
                    JsonElement qrImage = ((JsonObject) jsonObject.get("data")).get("ercode_image");
                    if (qrImage != null && !qrImage.isJsonNull()) {
                        // Glide fetches the image at the URL string and puts it into the share
                        // card's QR view.
                        Glide.with(getContext()).load(qrImage.getAsString()).into(this.qrCodeView);
                    }
                }
                return;

            case 261:
                CommonListResult<GuardianModel> rankListModels = (CommonListResult<GuardianModel>) JsonUtil.getInstance().fromJsonWithType(message.obj.toString(), new TypeToken<CommonListResult<GuardianModel>>() {
                }.getType());

                // The rank is applied only when the reply parsed, HttpFunction accepts its code
                // and the fragment is still attached; otherwise the default layout stays.
                if (rankListModels != null && HttpFunction.isSuccessCode(rankListModels.code) && isAdded()) {
                    this.guardianList = rankListModels.data;
                    // Each slot is filled only if the list is long enough and that entry is not
                    // null; for example, a list of two fills ranks 1 and 2 and leaves rank 3
                    // untouched.
                    if (this.guardianList.size() > 0 && this.guardianList.get(0) != null) {
                        showRankItem(this.guardianList.get(0), 1);
                    }
                    if (this.guardianList.size() > 1 && this.guardianList.get(1) != null) {
                        showRankItem(this.guardianList.get(1), 2);
                    }
                    if (this.guardianList.size() > 2 && this.guardianList.get(2) != null) {
                        showRankItem(this.guardianList.get(2), 3);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * 微信分享回调接口
     */
    public PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            ToastUtils.showNonEmptyToast(getContext(), "分享成功");
            MobclickAgent.onEvent(getActivity(), "end_share_num");
            LoadingDialog.dismissLoading();
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            LoadingDialog.dismissLoading();
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
            LoadingDialog.dismissLoading();
        }
    };

    private Bitmap captureView(View view) {
        // The bitmap uses the view's measured size, so shareView must have been laid out with a
        // nonzero width and height, or Bitmap.createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }


}
