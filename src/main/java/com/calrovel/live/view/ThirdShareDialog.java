/*
 * Shows a bottom sheet of share targets and hands the chosen platform, with the room's or
 * invitation's title, text, link and image, to UShare. The outcome of each share goes to two
 * optional listeners. A page's share listener hears success or failure. A task listener hears that
 * a share went out and, for shares not started from a page script, whether the server's answer to
 * the report completes the daily task. The report runs through a view model scoped to this dialog
 * and observed for the hosting activity's lifecycle.
 */
package com.calrovel.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calrovel.live.R;
import com.calrovel.live.model.ShareInvite;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.web.WebFragment;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.quararen.share.Platform;
import com.quararen.share.UShare;
import com.quararen.share.UShareEntity;
import com.quararen.share.UShareListener;

/**
 * Bottom sheet that shares a room or an invitation page to WeChat, Moments, QQ or QZone through
 * UShare. A completed share of a room is reported to the server (q101/sharecallback); its answer
 * tells whether the daily share task is now complete.
 */
public class ThirdShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Callbacks for the screen that opened the dialog; they are called only while a listener is
     * set, and the two task callbacks only after a report was sent.
     */
    public interface OnNewTaskListener {
        /** The report failed: the daily task is not (yet) done. */
        void onTaskReset();

        /** The report was accepted: the daily share task has a reward to collect. */
        void onTaskComplete();

        /** A share went out. */
        void onShared();
    }

    /**
     * Context for the share SDK and for toasts; the report and its answer also need it to be a
     * FragmentActivity.
     */
    private final Activity activity;
    private final String title;
    private final String content;
    private final String link;
    private final String imageUrl;
    /** The user whose room or page is shared, and the kind of share ("0" room, "1" red packet, ...). */
    private final String uid;
    /**
     * Empty for invitation shares, in which case the report sends the platform's name as the type.
     */
    private final String shareType;
    private final String shareId;
    /** Shares started by a page's script report back to the page. */
    private final boolean fromJs;
    /**
     * Optional; when null, share results go only to the task listener.
     */
    private WebFragment.shareResultListener shareResultListener;
    private OnNewTaskListener newTaskListener;

    /**
     * Invitation share: every share field comes from the invite, and shareType and shareId are
     * left empty.
     */
    public ThirdShareDialog(Activity activity, ShareInvite invite, String uid, boolean fromJs) {
        super(activity, R.style.NormalDialog);
        this.activity = activity;
        this.title = invite.getTitle();
        this.content = invite.getContent();
        this.link = invite.getLink();
        this.imageUrl = invite.getAvatar();
        this.uid = uid;
        this.shareType = "";
        this.shareId = "";
        this.fromJs = fromJs;
    }

    /**
     * Room share: a missing host leaves uid and the name empty and falls back to the room cover
     * for the image.
     */
    public ThirdShareDialog(Activity activity, LiveModel liveModel, String type, String shareId) {
        super(activity, R.style.NormalDialog);
        this.activity = activity;
        LiveModel.HostBean host = liveModel.getHost();
        this.uid = host != null ? host.getUid() : "";
        this.title = liveModel.getTitle();
        this.content = (host != null ? host.getUsername() : "") + " 正在直播，快来看看吧";
        // The link carries the signed-in user's id as uid and the host's uid as anchor, e.g. user
        // 42 sharing host 7 gives "?uid=42&anchor=7" after the share URL.
        this.link = WebUrlConfig.INSTANCE.getNewUserShare() + "?uid=" + UserInfoManager.INSTANCE.getUserIdtoString()
                + "&anchor=" + this.uid;
        this.imageUrl = host != null ? host.getAvatar() : liveModel.getCover();
        this.shareType = type;
        this.shareId = shareId;
        this.fromJs = false;
    }

    public void setShareResultListener(WebFragment.shareResultListener listener) {
        this.shareResultListener = listener;
    }

    public void setOnNewTaskListener(OnNewTaskListener listener) {
        this.newTaskListener = listener;
    }

    /**
     * Same as show().
     */
    public void showShareDialog() {
        show();
    }

    @Override
    public void show() {
        // The layout is set and the buttons are bound on every show, so each showing has fresh
        // listeners on the current views.
        setContentView(R.layout.dialog_third_share);
        findViewById(R.id.tvShareWechat).setOnClickListener(this);
        findViewById(R.id.tvShareMoments).setOnClickListener(this);
        findViewById(R.id.tvShareQQ).setOnClickListener(this);
        findViewById(R.id.tvShareQZone).setOnClickListener(this);
        findViewById(R.id.tvShareCancel).setOnClickListener(this);
        // The window is pinned to the bottom at full width and content height, which makes it a
        // bottom sheet.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The cancel button matches no platform and only falls through to dismiss.
        int id = v.getId();
        if (id == R.id.tvShareWechat) {
            share(Platform.Wechat);
        } else if (id == R.id.tvShareMoments) {
            share(Platform.Wechat_Circle);
        } else if (id == R.id.tvShareQQ) {
            share(Platform.QQ);
        } else if (id == R.id.tvShareQZone) {
            share(Platform.QZONE);
        }
        // Every click closes the sheet; a chosen share has already been handed to UShare by then,
        // and its callbacks still reach this dialog's fields.
        dismiss();
    }

    private void share(Platform platform) {
        // The content text is passed in both text slots of the entity.
        UShareEntity entity = new UShareEntity(platform, link, content, content).setTitle(title);
        entity.setImageUrl(imageUrl);
        UShare.share(activity, entity, new UShareListener() {
            @Override
            public void onStart(Platform platform) {
            }

            @Override
            public void onError(Platform platform, Throwable throwable) {
                // Failure and cancel both count as failure for the page, and neither reaches the
                // task listener.
                ToastUtils.showNonEmptyToast(activity, throwable.getMessage());
                if (shareResultListener != null) shareResultListener.onShareFail();
            }

            @Override
            public void onResult(Platform platform) {
                if (shareResultListener != null) shareResultListener.onShareSuccess();
                if (newTaskListener != null) newTaskListener.onShared();
                // Shares started by a page script are never reported, so they never trigger
                // onTaskComplete or onTaskReset.
                if (!fromJs) report(platform);
            }

            @Override
            public void onCancel(Platform platform) {
                if (shareResultListener != null) shareResultListener.onShareFail();
            }
        });
    }

    /**
     * Reports the share; the server's answer decides whether the daily task is complete. Each dialog
     * has its own view model, so an earlier dialog's answer is not delivered again.
     */
    private void report(Platform platform) {
        // Without a FragmentActivity there is no view model owner, so the share is not reported.
        if (!(activity instanceof FragmentActivity)) return;
        FragmentActivity owner = (FragmentActivity) activity;
        // The key is this dialog's toString(), which makes each dialog's view model separate
        // within the same activity.
        ThirdShareViewModel viewModel = new ViewModelProvider(owner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(owner.getApplication())).get(toString(), ThirdShareViewModel.class);
        // The observer is bound to the activity's lifecycle, so answers arriving after it is
        // destroyed are not delivered.
        viewModel.getShareCallback().observe(owner, result -> {
            if (newTaskListener == null) return;
            // Only code 200 completes the task; a null result or any other code calls onTaskReset.
            if (result != null && result.code == 200) {
                newTaskListener.onTaskComplete();
            } else {
                newTaskListener.onTaskReset();
            }
        });
        // Sent after the observer is attached, so the answer is not missed.
        viewModel.reportShare(uid, shareType.isEmpty() ? platform.name() : shareType, shareId);
    }
}
