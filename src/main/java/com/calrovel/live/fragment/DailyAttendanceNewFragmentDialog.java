/*
 * Shows a seven-tile daily check-in dialog whose tiles reflect how many days the caller says are
 * already signed, and sends a sign-in request when the check-in button is pressed. The host must
 * call setDayData, and optionally setListener, before the view is created, because initView reads
 * currentDay and dayLabels once to fill the labels and style the tiles. The network callback does
 * not touch views; it posts messages to the handler. On success the handler marks the next tile
 * signed, shrinks the info panel, dismisses the dialog and reports a label to the listener; other
 * outcomes show a dialog or a toast.
 */
package com.calrovel.live.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.HGAlertDialog;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 每日签到弹窗
 */
public class DailyAttendanceNewFragmentDialog extends DialogFragment implements View.OnClickListener {

    // 控件
    private ImageView closeButton, attendanceBg1, attendanceBg2, attendanceBg3, attendanceBg4, attendanceBg5, attendanceBg6, attendanceBg7;
    /**
     * signDayNumText shows the signed-day count built in initView; attendanceButton is the only
     * control that starts a sign-in request.
     */
    private TextView signDayNumText, attendanceButton;
    private TextView dayNumText1, dayNumText2, dayNumText3, dayNumText4, dayNumText5, dayNumText6, dayNumText7;
    private FrameLayout dayLayout1, dayLayout2, dayLayout3, dayLayout4, dayLayout5, dayLayout6, dayLayout7;
    /**
     * Animated layers exist only for tiles one to six, so showDayState never starts an animation
     * on tile seven.
     */
    private ImageView bgAnim1, bgAnim2, bgAnim3, bgAnim4, bgAnim5, bgAnim6;
    /**
     * Each overlay runs bgAnimation2 while the matching bgAnim view runs bgAnimation1, so a pair
     * is always started, cleared and hidden together.
     */
    private ImageView bgAnimOverlay1, bgAnimOverlay2, bgAnimOverlay3, bgAnimOverlay4, bgAnimOverlay5, bgAnimOverlay6;
    private LinearLayout signInfoLayout;

    // 动画资源
    private Animation bgAnimation1, bgAnimation2;
    /**
     * Kept in a field only so onDestroyView can cancel it if the view goes away mid-shrink.
     */
    private ScaleAnimation closeAnimation;
    // 用来获取当天签到了几天
    private int currentDay;
    /**
     * Index i holds the label of tile i + 1. It starts as an empty list, so if setDayData is never
     * called, initView's size check fails and the layout's own texts stay.
     */
    private List<String> dayLabels = new ArrayList<>();

    /**
     * May stay null; the handler checks it before reporting a signed day.
     */
    private DailyAttendanceListener listener;

    // 请求点击
    private boolean requesting = false;

    /**
     * 初始化控件并设置初始状态
     */
    private void initView(View view) {
        signInfoLayout = view.findViewById(R.id.ll_sign_info);
        signDayNumText = view.findViewById(R.id.tv_sign_day_num);

        dayLayout1 = view.findViewById(R.id.ll_attendance1);
        dayLayout2 = view.findViewById(R.id.ll_attendance2);
        dayLayout3 = view.findViewById(R.id.ll_attendance3);
        dayLayout4 = view.findViewById(R.id.ll_attendance4);
        dayLayout5 = view.findViewById(R.id.ll_attendance5);
        dayLayout6 = view.findViewById(R.id.ll_attendance6);
        dayLayout7 = view.findViewById(R.id.ll_attendance7);

        dayNumText1 = view.findViewById(R.id.tv_attendance_num1);
        dayNumText2 = view.findViewById(R.id.tv_attendance_num2);
        dayNumText3 = view.findViewById(R.id.tv_attendance_num3);
        dayNumText4 = view.findViewById(R.id.tv_attendance_num4);
        dayNumText5 = view.findViewById(R.id.tv_attendance_num5);
        dayNumText6 = view.findViewById(R.id.tv_attendance_num6);
        dayNumText7 = view.findViewById(R.id.tv_attendance_num7);

        bgAnim1 = view.findViewById(R.id.iv_attendance_bg_anim1);
        bgAnim2 = view.findViewById(R.id.iv_attendance_bg_anim2);
        bgAnim3 = view.findViewById(R.id.iv_attendance_bg_anim3);
        bgAnim4 = view.findViewById(R.id.iv_attendance_bg_anim4);
        bgAnim5 = view.findViewById(R.id.iv_attendance_bg_anim5);
        bgAnim6 = view.findViewById(R.id.iv_attendance_bg_anim6);

        bgAnimOverlay1 = view.findViewById(R.id.iv_attendance_bg_anim1_2);
        bgAnimOverlay2 = view.findViewById(R.id.iv_attendance_bg_anim2_2);
        bgAnimOverlay3 = view.findViewById(R.id.iv_attendance_bg_anim3_2);
        bgAnimOverlay4 = view.findViewById(R.id.iv_attendance_bg_anim4_2);
        bgAnimOverlay5 = view.findViewById(R.id.iv_attendance_bg_anim5_2);
        bgAnimOverlay6 = view.findViewById(R.id.iv_attendance_bg_anim6_2);

        attendanceButton = view.findViewById(R.id.btn_attendance);
        closeButton = view.findViewById(R.id.btn_close_attendance);

        attendanceBg1 = view.findViewById(R.id.iv_attendance_bg1);
        attendanceBg2 = view.findViewById(R.id.iv_attendance_bg2);
        attendanceBg3 = view.findViewById(R.id.iv_attendance_bg3);
        attendanceBg4 = view.findViewById(R.id.iv_attendance_bg4);
        attendanceBg5 = view.findViewById(R.id.iv_attendance_bg5);
        attendanceBg6 = view.findViewById(R.id.iv_attendance_bg6);
        attendanceBg7 = view.findViewById(R.id.iv_attendance_bg7);

        // Labels and the count text are applied only with at least seven entries; a shorter or
        // null list leaves all of them as inflated, while tile styling below still runs.
        if (dayLabels != null && dayLabels.size() >= 7) {
            dayNumText1.setText(dayLabels.get(0));
            dayNumText2.setText(dayLabels.get(1));
            dayNumText3.setText(dayLabels.get(2));
            dayNumText4.setText(dayLabels.get(3));
            dayNumText5.setText(dayLabels.get(4));
            dayNumText6.setText(dayLabels.get(5));
            dayNumText7.setText(dayLabels.get(6));

            // The count is inserted as text, e.g. currentDay 3 gives the format with %s replaced
            // by "3".
            signDayNumText.setText(String.format("您已签到%s天", String.valueOf(currentDay)));
        }

        // These two Animation objects are loaded once and reused by startBgAnimations for
        // whichever tile pair is current.
        bgAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.attendance_bg_anim1);
        bgAnimation2 = AnimationUtils.loadAnimation(getContext(), R.anim.attendance_bg_anim2);

        //匀速播放，不停顿
        LinearInterpolator interpolator = new LinearInterpolator();
        bgAnimation1.setInterpolator(interpolator);
        bgAnimation2.setInterpolator(interpolator);

        // reset true both styles the already signed tiles and starts the glow on the next one;
        // e.g. currentDay 2 marks tiles one and two signed and animates tile three.
        showDayState(currentDay, true);
    }

    private void requestSign() {
        // Sends the current user id and token to the sign-in URL. Results are forwarded as handler
        // messages rather than handled here, so all view changes happen in handleMessage.
        HttpAction.getInstance().requestUidSession(AppConfig.newUserSignUrl,
                UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(),
                new HttpBusinessCallback() {
                    @Override
                    public void onResponse(String result) {
                        super.onResponse(result);
                        // A null body, or one that does not parse into a CommonModel, posts
                        // nothing, so the dialog stays exactly as it was.
                        if (result != null) {
                            CommonModel mCommonModel = JsonUtil.getInstance().fromJsonWithType(result, new TypeToken<CommonModel>() {
                            }.getType());
                            if (mCommonModel == null) {
                                return;
                            }
                            // Routing: a success code posts what 1 with the raw JSON, the code
                            // "403" posts what 11 with the server message, and any other code
                            // posts what 22 with the message.
                            if (HttpFunction.isSuccessCode(mCommonModel.code)) {
                                if (handler != null) {
                                    handler.obtainMessage(1, result).sendToTarget();
                                }
                            } else if ("403".equals(mCommonModel.code)) {
                                if (handler != null) {
                                    handler.obtainMessage(11, mCommonModel.message).sendToTarget();
                                }
                            } else {
                                if (handler != null) {
                                    handler.obtainMessage(22, mCommonModel.message).sendToTarget();
                                }
                            }
                        }
                    }

                    @Override
                    public void onResponseMap(Map<String, ?> result) {
                        super.onResponseMap(result);
                    }

                });
    }

    // 播放关闭动画
    private void playCloseAnimation() {
        // Scales the info panel from full size to zero on both axes, pivoting on its own centre,
        // over 100 ms.
        closeAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        closeAnimation.setDuration(100);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the panel when the shrink ends keeps it from reappearing at full size
                // once the animation drops its transform; dismissal waits until here so the shrink
                // is seen.
                signInfoLayout.setVisibility(View.GONE);
                DailyAttendanceNewFragmentDialog.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        signInfoLayout.startAnimation(closeAnimation);
    }

    /**
     * Must run after initView, since every view it touches is looked up there.
     */
    private void bindClickListeners() {
        dayLayout1.setOnClickListener(this);
        dayLayout2.setOnClickListener(this);
        dayLayout3.setOnClickListener(this);
        dayLayout4.setOnClickListener(this);
        dayLayout5.setOnClickListener(this);
        dayLayout6.setOnClickListener(this);
        dayLayout7.setOnClickListener(this);
        attendanceButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the button ids have cases; clicks on other registered views fall through the switch
        // and do nothing.
        switch (v.getId()) {
            case R.id.btn_attendance:
                // The flag blocks repeated requests while one may be pending; in the shown code it
                // is set back to false only in the handler's what 11 branch.
                if (!requesting) {
                    requestSign();
                    requesting = !requesting;
                }
                break;
            case R.id.btn_close_attendance:
                dismiss();
                break;
            case R.id.tv_sign_succ_comfirm:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the translucent no-title
        // theme applies to it.
        setStyle(STYLE_NORMAL, R.style.TranslucentNoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.dialog_new_daily_attendance_fragment, container, false);
        // initView runs first because bindClickListeners uses the views it finds.
        initView(view);
        bindClickListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Dropping queued messages stops a late sign-in result from reaching handleMessage and
            // touching views that no longer exist.
            handler.removeCallbacksAndMessages(null);
        }
        // Each animation is cancelled and nulled; a new view from onCreateView reloads them in
        // initView.
        if (bgAnimation1 != null) {
            bgAnimation1.cancel();
            bgAnimation1 = null;
        }
        if (bgAnimation2 != null) {
            bgAnimation2.cancel();
            bgAnimation2 = null;
        }
        if (closeAnimation != null) {
            closeAnimation.cancel();
            closeAnimation = null;
        }
    }

    // 切换为已签到背景
    private void setSignedBackground(FrameLayout dayLayout, TextView dayText, int backgroundRes, int textColor, ImageView checkmarkImage) {
        dayLayout.setBackgroundResource(backgroundRes);
        dayText.setTextColor(textColor);
        checkmarkImage.setVisibility(View.VISIBLE);
    }

    // 停止动画，切换背景
    private void stopAnimationAndSetBackground(ImageView anim, ImageView overlay, FrameLayout dayLayout, TextView dayText, int backgroundRes, int textColor, ImageView checkmarkImage) {
        // Besides styling the tile, hides its two animated layers; the running animations
        // themselves are stopped separately by clearAnimations.
        setSignedBackground(dayLayout, dayText, backgroundRes, textColor, checkmarkImage);
        anim.setVisibility(View.GONE);
        overlay.setVisibility(View.GONE);
    }

    // 清除动画
    private void clearAnimations(ImageView anim, ImageView overlay) {
        anim.clearAnimation();
        overlay.clearAnimation();
    }

    // 控制签到态显示
    private void showDayState(int day, boolean reset) {
        // day is the number of signed tiles: tiles one to day are styled as signed. With reset
        // true it also clears the glow on tile day and starts it on tile day + 1; with reset false
        // it only restyles. Values outside 0 to 7 change nothing.
        switch (day) {
            case 0:
                // No tile is signed yet, so only tile one's glow is started, and only on a reset.
                if (reset) {
                    startBgAnimations(bgAnim1, bgAnimOverlay1);
                }
                break;
            case 1:
                stopAnimationAndSetBackground(bgAnim1, bgAnimOverlay1, dayLayout1, dayNumText1, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg1);
                if (reset) {
                    clearAnimations(bgAnim1, bgAnimOverlay1);
                    startBgAnimations(bgAnim2, bgAnimOverlay2);
                }
                break;
            case 2:
                stopAnimationAndSetBackground(bgAnim1, bgAnimOverlay1, dayLayout1, dayNumText1, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg1);
                stopAnimationAndSetBackground(bgAnim2, bgAnimOverlay2, dayLayout2, dayNumText2, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg2);
                if (reset) {
                    clearAnimations(bgAnim2, bgAnimOverlay2);
                    startBgAnimations(bgAnim3, bgAnimOverlay3);
                }
                break;
            case 3:
                stopAnimationAndSetBackground(bgAnim1, bgAnimOverlay1, dayLayout1, dayNumText1, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg1);
                stopAnimationAndSetBackground(bgAnim2, bgAnimOverlay2, dayLayout2, dayNumText2, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg2);
                stopAnimationAndSetBackground(bgAnim3, bgAnimOverlay3, dayLayout3, dayNumText3, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg3);
                if (reset) {
                    clearAnimations(bgAnim3, bgAnimOverlay3);
                    startBgAnimations(bgAnim4, bgAnimOverlay4);
                }
                break;
            case 4:
                stopAnimationAndSetBackground(bgAnim1, bgAnimOverlay1, dayLayout1, dayNumText1, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg1);
                stopAnimationAndSetBackground(bgAnim2, bgAnimOverlay2, dayLayout2, dayNumText2, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg2);
                stopAnimationAndSetBackground(bgAnim3, bgAnimOverlay3, dayLayout3, dayNumText3, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg3);
                stopAnimationAndSetBackground(bgAnim4, bgAnimOverlay4, dayLayout4, dayNumText4, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg4);
                if (reset) {
                    clearAnimations(bgAnim4, bgAnimOverlay4);
                    startBgAnimations(bgAnim5, bgAnimOverlay5);
                }
                break;
            case 5:
                stopAnimationAndSetBackground(bgAnim1, bgAnimOverlay1, dayLayout1, dayNumText1, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg1);
                stopAnimationAndSetBackground(bgAnim2, bgAnimOverlay2, dayLayout2, dayNumText2, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg2);
                stopAnimationAndSetBackground(bgAnim3, bgAnimOverlay3, dayLayout3, dayNumText3, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg3);
                stopAnimationAndSetBackground(bgAnim4, bgAnimOverlay4, dayLayout4, dayNumText4, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg4);
                stopAnimationAndSetBackground(bgAnim5, bgAnimOverlay5, dayLayout5, dayNumText5, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg5);
                if (reset) {
                    clearAnimations(bgAnim5, bgAnimOverlay5);
                    startBgAnimations(bgAnim6, bgAnimOverlay6);
                }
                break;
            case 6:
                stopAnimationAndSetBackground(bgAnim1, bgAnimOverlay1, dayLayout1, dayNumText1, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg1);
                stopAnimationAndSetBackground(bgAnim2, bgAnimOverlay2, dayLayout2, dayNumText2, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg2);
                stopAnimationAndSetBackground(bgAnim3, bgAnimOverlay3, dayLayout3, dayNumText3, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg3);
                stopAnimationAndSetBackground(bgAnim4, bgAnimOverlay4, dayLayout4, dayNumText4, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg4);
                stopAnimationAndSetBackground(bgAnim5, bgAnimOverlay5, dayLayout5, dayNumText5, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg5);
                stopAnimationAndSetBackground(bgAnim6, bgAnimOverlay6, dayLayout6, dayNumText6, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg6);
                attendanceBg5.setVisibility(View.VISIBLE);
                // Tile seven has no animated layers, so after six signed days the glow is cleared
                // and no new one starts.
                if (reset) {
                    clearAnimations(bgAnim6, bgAnimOverlay6);
                }
                break;
            case 7:
                // Tile seven has no animated layers, so this case only restyles; the layers of
                // tiles one to six are not hidden here.
                setSignedBackground(dayLayout1, dayNumText1, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg1);
                setSignedBackground(dayLayout2, dayNumText2, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg2);
                setSignedBackground(dayLayout3, dayNumText3, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg3);
                setSignedBackground(dayLayout4, dayNumText4, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg4);
                setSignedBackground(dayLayout5, dayNumText5, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg5);
                setSignedBackground(dayLayout6, dayNumText6, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg6);
                setSignedBackground(dayLayout7, dayNumText7, R.drawable.attendance_shape_corner1, Color.parseColor("#ffffff"), attendanceBg7);
                break;
        }
    }

    /**
     * Starts the shared pair of looping animations on one tile's base and overlay images.
     */
    private void startBgAnimations(ImageView anim, ImageView overlay) {
        anim.startAnimation(bgAnimation1);
        overlay.startAnimation(bgAnimation2);
    }

    /**
     * Created during field initialisation with no Looper argument, so it is bound to the Looper of
     * the thread that constructs the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The raw JSON sent with what 1 is parsed again and its code checked once more
                    // before the UI changes.
                    CommonModel baseModel = JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonModel>() {
                    }.getType());
                    if (baseModel != null) {
                        if (HttpFunction.isSuccessCode(baseModel.code)) {
                            // 签到态
                            showDayState(currentDay + 1, false);

                            if (dayLabels == null) {
                                return false;
                            } else {
                                // Wraps seven back to zero so the label lookup stays inside the
                                // first seven entries; e.g. currentDay 3 reports dayLabels.get(3),
                                // the label of tile four just signed, while currentDay 7 reports
                                // dayLabels.get(0).
                                if (currentDay >= 7) {
                                    currentDay = 0;
                                }
                            }
                            // The shrink starts before the listener is told; the dialog itself is
                            // dismissed later, when the animation ends.
                            playCloseAnimation();
                            if (listener != null) {
                                listener.onDayChanged(dayLabels.get(currentDay));
                            }
                        } else {
                            ToastUtils.showNonEmptyToast(getContext(), baseModel.message);
                        }
                    }
                    break;
                case 11:
                    if (getActivity() != null) {
                        // Shows a dialog built from the bind layout; its relogin action opens
                        // FragmentTransparentActivtiy with the FRAGMENTNAME extra naming the
                        // fragment to show, and cancelling does nothing.
                        new HGAlertDialog(getActivity(), R.layout.dialog_bind_weichat, true, true, new HGAlertDialog.Callback() {
                            @Override
                            public void onRelogin() {
                                Intent intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                                intent.putExtra("FRAGMENTNAME", "BindWeiChatFragment");
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                        // Clearing the flag here lets the button send a new request after this
                        // dialog; it stays set if the activity is gone.
                        requesting = false;
                    }
                    break;
                case 22:
                    // Shows the server message sent with what 22 in a toast; the dialog stays
                    // open.
                    ToastUtils.showNonEmptyToast(getContext(), (String) msg.obj);
                    break;
            }
            // Returning false in every case leaves the message to the Handler's own handleMessage
            // as well.
            return false;
        }
    });

    /**
     * Implemented by the host to learn which day label was just signed.
     */
    public interface DailyAttendanceListener {

        void onDayChanged(String day);
    }

    /**
     * Must be called before the view is created, because initView reads both values once. The list
     * is stored as given, so later changes the caller makes to it are seen by this dialog.
     */
    public void setDayData(int currentDay, List<String> dayLabels) {
        // 保存已签到天数和每日奖励文字
        this.currentDay = currentDay;
        this.dayLabels = dayLabels;
    }

    /**
     * Replaces any earlier listener; passing null turns the sign-in report off.
     */
    public void setListener(DailyAttendanceListener mlistener) {
        // 保存监听器
        listener = mlistener;
    }
}
