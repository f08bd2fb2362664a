/*
 * Shows a bottom sheet that matches the host with another anchor for a PK within a 60-second
 * countdown. On creation it starts the countdown, asks PKDataViewModel for a match list, registers
 * itself as an IM PK listener and observes the view model's LiveData. Candidates are tried in list
 * order through anchorIndex: a server-accepted request is followed by an IM request message to
 * targetUid, while a server error or an IM reject moves on to the next candidate. An IM accept
 * hands the play URL, uid and end time to the PkMatchListener and closes the dialog. When the
 * countdown ends or Cancel is tapped, a sent request is withdrawn on the server and over IM before
 * the dialog closes.
 */
package com.calrovel.live.fragment.pklive;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;
import com.calrovel.live.fragment.pklive.ViewModel.PKDataViewModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.PKDialog;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.live.PushUrlModel;
import com.galmeto.base.bean.pk.PKListModel;
import com.galmeto.base.bean.pk.RequestPKModel;
import com.galmeto.base.bean.pk.ResponsePKModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.call.TCPKListener;
import com.galmeto.imengine.ImEngine;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PkMatchingFragment extends DialogFragment implements View.OnClickListener, TCPKListener {

    /**
     * Read from the "mLiveModel" argument; its host avatar, uid and username fill the IM request
     * payload.
     */
    private LiveModel liveModel;
    /**
     * Its pushUrl is sent as the stream URL and, converted, as the play URL.
     */
    private PushUrlModel pushUrlModel;
    ImageView myselfImage;
    ImageView matchAnimImage;
    TextView matchTimeText;
    LinearLayout cancelMatchLayout;
    private int anchorIndex = 0;// 当前匹配的主播下标

    private List<PKListModel> matchList;
    private boolean matchRequested = false;// 是否已发起过匹配
    private Boolean pkAllowed = true;// 是否允许执行PK（PK开始后不再取消请求）

    /**
     * Shared by getInstance; cleared in onDestroy so a closed dialog is not reused.
     */
    private static PkMatchingFragment instance;

    private PKDataViewModel viewModel;
    private PkMatchListener matchListener;
    private PkMtachTimeCount matchTimer;
    /**
     * Also the recipient of the IM request and cancel messages and the rid passed to
     * cancelPkRequest.
     */
    private String targetUid;// 请求匹配的用户ID

    /**
     * Scoped to this fragment; observers are attached later, in observeLiveData from
     * onCreateDialog.
     */
    private void createViewModelAndObserveLiveData() {
        viewModel = ViewModelProviders.of(this)
                .get(PKDataViewModel.class);
    }

    /**
     * Returns the one shared fragment, creating it on the first call or after onDestroy has
     * cleared it.
     */
    public static PkMatchingFragment getInstance() {
        if (instance == null) {
            synchronized (PkMatchingFragment.class) {
                if (instance == null) {
                    instance = new PkMatchingFragment();
                }
            }
        }
        return instance;
    }

    /**
     * The countdown starts before the list request, so the 60 seconds also cover the network
     * fetch.
     */
    private void startMatching() {
        startCountdown();
        viewModel.loadMatchList();
    }

    /**
     * Registers the fragment as a PK listener while it is shown; onDestroyView removes it.
     */
    private void registerImCallback() {
        ImEngine.getInstance().addPKListener(this);
    }

    /**
     * 匹配下一个人
     */
    private void matchNextAnchor() {
        // With a list of 3, index 3 means every candidate has been tried, so the no-match dialog
        // is shown instead of a request.
        if (matchList.size() > anchorIndex) {
            this.requestMatch(matchList.get(anchorIndex).getUid());
        } else {
            new PKDialog().showMatchToast(getActivity(), "很遗憾，目前没有与您 匹配的主播", new PKDialog.setListener() {

                @Override
                public void onAccept(String tag) {
                    if (matchTimer != null) {
                        // Runs the same close-or-withdraw logic as the end of the countdown,
                        // without waiting for it.
                        matchTimer.onFinish();
                    }
                }

                @Override
                public void onRefuse(String tag) {

                }

                @Override
                public void onProhibit(String tag) {

                }
            });
        }
    }

    private void observeLiveData() {
        // Each new list replaces the old one and restarts at index 0; after onDestroyView
        // matchList is null, so late results are ignored.
        viewModel.matchListLiveData.observe(this, result -> {
            GlideHelper.loadImage(matchAnimImage, R.drawable.match_await);
            if (matchList != null) {
                matchList.clear();
                matchList.addAll(result.data);
                anchorIndex = 0;
                matchNextAnchor();
            }
        });
        viewModel.errorLiveData.observe(this, renovaceException -> ToastUtils.showNonEmptyToast(getActivity(), renovaceException.getMessage()));
        // Fires once the server accepted sendPkRequest; the payload names this host as rid and the
        // current user as uid. An IM send failure only shows a toast and does not advance to the
        // next candidate.
        viewModel.pkRequestLiveData.observe(this, o -> {
            RequestPKModel model = new RequestPKModel();
            model.setCover(liveModel.getHost().getAvatar());
            model.setRid(liveModel.getHost().getUid());
            model.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
            model.setType("match");
            model.setLevel(String.valueOf(UserInfoManager.INSTANCE.getUserInfo().getLevel()));
            model.setNickname(liveModel.getHost().getUsername());
            model.setSteamUrl(pushUrlModel.pushUrl);
            model.setAccelerateUrl(Utility.replacePushUrlWithPlay(pushUrlModel.pushUrl));
            String json = new Gson().toJson(model);
            ImEngine.getInstance().sendPkRequestMessage(targetUid, json, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    ToastUtils.showNonEmptyToast(getContext(), "消息发送失败");
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                }
            });
        });
        // A server refusal moves on, e.g. a failure for index 0 leads to a request for index 1.
        viewModel.pkRequestErrorLiveData.observe(this, o -> {
            anchorIndex++;
            matchNextAnchor();
        });
        // Fires only after the server accepted cancelPkRequest; the target is told over IM, then
        // the dialog closes.
        viewModel.cancelPkLiveData.observe(this, o -> {
            ImEngine.getInstance().sendPkCancelMessage(targetUid, null);
            dismiss();
        });
    }

    private void startCountdown() {
        if (matchTimer != null) {
            matchTimer.cancel();
        }
        // Any earlier timer is cancelled first, so only one countdown runs; ticks arrive about
        // every second.
        matchTimer = new PkMtachTimeCount(60000, 1000);
        matchTimer.start();
    }

    private class PkMtachTimeCount extends CountDownTimer {
        public PkMtachTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (matchTimeText != null) {
                // Integer division truncates, e.g. 45600 ms left shows "45s".
                matchTimeText.setText((millisUntilFinished / 1000) + "s");
            }
        }

        @Override
        public void onFinish() {
            if (matchTimeText != null) matchTimeText.setText("0s");
            // With nothing sent yet, or a PK already accepted, the dialog just closes; otherwise
            // the request is withdrawn through the server and cancelPkLiveData closes it. The
            // state-loss variant lets this run after the host has saved its state.
            if (!matchRequested || !pkAllowed) {
                dismissAllowingStateLoss();
            } else {
                viewModel.cancelPkRequest(UserInfoManager.INSTANCE.getUserIdtoString(), targetUid);
            }
        }
    }

    /**
     * @param rid 请求匹配人ID
     */
    private void requestMatch(String rid) {
        // Set before the server call so the pkRequestLiveData observer and any cancel address this
        // candidate; matchRequested stays true from then on.
        this.targetUid = rid;
        matchRequested = true;
        // "1" marks a quick-match request.
        viewModel.sendPkRequest(UserInfoManager.INSTANCE.getUserIdtoString(), rid, "1");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCancelMatch:
                // The Cancel button reuses the countdown's finish logic.
                if (matchTimer != null) matchTimer.onFinish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle);
        // Callers must set arguments holding "mLiveModel" and "pushUrlModel" before showing the
        // fragment.
        liveModel = (LiveModel) getArguments().getSerializable("mLiveModel");
        pushUrlModel = (PushUrlModel) getArguments().getSerializable("pushUrlModel");
        createViewModelAndObserveLiveData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated here, not in onCreateView, so the view fields are bound here.
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_pk_match_fragment, null);
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.pkdialoganim);
        dialogWindow.getAttributes().gravity = Gravity.BOTTOM;
        dialogWindow.getAttributes().dimAmount = 0;
        dialogWindow.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 269 dp converted to pixels for the sheet height.
        dialogWindow.getAttributes().height = ScreenUtils.dipToPx(getContext(), 269);
        // Non-cancelable and the key listener below swallows Back, so the dialog closes only
        // through dismiss() or dismissAllowingStateLoss().
        this.setCancelable(false);

        myselfImage = v.findViewById(R.id.ivMyselfImg);
        matchAnimImage = v.findViewById(R.id.ivMatchAnim);
        matchTimeText = v.findViewById(R.id.tvMatchTime);
        cancelMatchLayout = v.findViewById(R.id.llCancelMatch);
        cancelMatchLayout.setOnClickListener(this);
        // Created before startMatching and the observers, so the list observer finds a non-null
        // list.
        matchList = new ArrayList<>();
        GlideHelper.loadAvatar(myselfImage, UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        // Observers are attached after the list request starts; LiveData hands a newly active
        // observer the latest value, so an early result is not lost.
        startMatching();
        registerImCallback();
        observeLiveData();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops IM events reaching this fragment; cancelling the timer keeps
        // onFinish from running after the view is gone.
        ImEngine.getInstance().removePKListener(this);
        if (matchAnimImage != null) {
            matchAnimImage.clearAnimation();
        }
        if (matchTimer != null) {
            matchTimer.cancel();
            matchTimer = null;
        }
        if (matchList != null) {
            matchList.clear();
            matchList = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next getInstance makes a new fragment, so the static field keeps no closed dialog.
        if (instance == this) instance = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back; any other key is passed on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void onPkAccept(String uid, String pkId) {
        // pkId carries a JSON ResponsePKModel holding the play URL and end time; pkAllowed false
        // keeps a later onFinish from withdrawing the request. The dialog closes even with no
        // listener set.
        if (matchListener != null) {
            ResponsePKModel model = new Gson().fromJson(pkId, ResponsePKModel.class);
            this.matchListener.onPkMatched(model.getAccelerateUrl(), uid, model.getPkEndTime());
            pkAllowed = false;
        }
        this.dismiss();
    }

    @Override
    public void onPkCancel(String uid) {

    }

    @Override
    public void onPkStop(String uid) {

    }

    @Override
    public void onPkRequest(String uid, String pkId) {

    }

    @Override
    public void onPkReject(String uid, String coin) {
        // An onPkReject event is treated as the current target declining, so matching advances.
        anchorIndex++;
        matchNextAnchor();
    }

    /**
     * Must be set before a match arrives, or onPkAccept only closes the dialog.
     */
    void setMatchListener(PkMatchListener matchListener) {
        this.matchListener = matchListener;
    }

    interface PkMatchListener {
        /**
         * Receives the matched anchor's play URL, uid and PK end time.
         */
        void onPkMatched(String accelerateUrl, String uid, String endTime);
    }
}
