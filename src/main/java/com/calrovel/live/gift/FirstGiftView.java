/*
 * A room view for a one-tap gift. bind supplies the gift, the host and a listener, and the send
 * button posts a buygrab request through GiftReposity. The outcome goes back to the listener as a
 * ready gift-animation model or as a lack of coins. startShowAnim pops the view in.
 */
package com.calrovel.live.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.bean.live.GiftModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.GiftReposity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.renovace2.RenovaceException;
import com.quararen.toast.ToastUtil;

/**
 * The newcomer's gift offer in a room: the cheapest gift with one tap to send it to the host
 * (buygrab). Shown until the user has sent a gift.
 */
public class FirstGiftView extends LinearLayout {

    public interface FirstGiftListener {
        /**
         * The gift was sent; isGroup tells that it was sent by this user.
         */
        void onGiftResult(boolean isGroup, GiftAnimationModel giftAnimationModel);

        void onInsufficientCoins();
    }

    private final ImageView giftImage;
    private final TextView giftName;
    private FirstGiftListener listener;
    private String hostId;
    private GiftModel gift;

    public FirstGiftView(Context context) {
        this(context, null);
    }

    public FirstGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this layout itself, so the children are found on the returned view, which
        // is this view.
        View view = View.inflate(context, R.layout.view_first_gift, this);
        giftImage = view.findViewById(R.id.iv_first_gift_img);
        giftName = view.findViewById(R.id.tv_first_gift_name);
        view.findViewById(R.id.btn_first_gift_send).setOnClickListener(v -> send());
    }

    /**
     * Offers the gift to send to the host of the room.
     */
    public void bind(FirstGiftListener listener, String hostId, GiftModel gift) {
        this.listener = listener;
        this.hostId = hostId;
        this.gift = gift;
        giftName.setText(gift.getName());
        GlideHelper.loadImage(giftImage, gift.getImg());
    }

    public void startShowAnim() {
        // Scales from 0 to full size around the centre over 400 ms.
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        startAnimation(animation);
    }

    @SuppressLint("CheckResult")
    private void send() {
        // Taps before bind, with no gift or host, do nothing.
        if (gift == null || hostId == null) {
            return;
        }
        // The shared batch counter is raised before the request, so this send carries a number not
        // used by earlier ones in the process.
        App.giftBatch++;
        ReposityManager.getInstance().getRepository(GiftReposity.class)
            .getBuygrab(UserInfoManager.INSTANCE.getUserIdtoString(), hostId, false, gift.getId(), App.giftBatch, "1", "1", 0)
            .subscribe(result -> {
                // Marks, process-wide, that this user has sent. The result's mutil, medals and
                // showMsg go into the animation model, which also carries the daily shell and
                // points and may update the daily points.
                App.havesendgrab = "1";
                GiftAnimationModel.DataBean data = new GiftAnimationModel.DataBean(result.getMutil(), result.getMedals(), result.getShowMsg());
                GiftAnimationModel model = new GiftAnimationModel().makeGiftAnimationModel(data, gift, null,
                    UserInfoManager.INSTANCE.getUserInfo(), "1", result.getSeq(), hostId);
                model.setDaily_shell(result.getDaily_shell());
                model.setDaily_points(result.getDaily_points());
                model.setCanUpdate_dailyPoints(true);
                if (listener != null) {
                    listener.onGiftResult(true, model);
                }
            }, throwable -> {
                // Only the no-coins code from GiftDialog reaches onInsufficientCoins, and only if
                // a listener is set; any other failure shows the error message as a short toast.
                if (throwable instanceof RenovaceException && ((RenovaceException) throwable).getCode() == GiftDialog.CODE_NO_COINS) {
                    if (listener != null) {
                        listener.onInsufficientCoins();
                    }
                } else {
                    ToastUtil.showShort(getContext(), throwable.getMessage());
                }
            });
    }
}
