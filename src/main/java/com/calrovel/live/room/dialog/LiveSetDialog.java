/*
 * A bottom-anchored settings panel for the room host: five buttons each forward a tap to an
 * OnLiveSetListener, and all but the mic button then dismiss the panel. newInstance seeds the mic
 * state, while the PK button's look comes from the per-user "refusepk" boolean in shared
 * preferences each time the views are built. init, called by the base dialog, applies gravity,
 * cancelability, no dim and the slide animation before it binds the views, so getView() must
 * already exist when it runs. Mirror and mic state live on the instance, so a caller that reuses
 * one dialog keeps them between shows.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.quararen.idialog.gravity.GravityEnum;
import com.galmeto.base.helper.UserInfoManager;

@NBSInstrumented
public class LiveSetDialog extends BaseDialogFragment implements View.OnClickListener {

    private OnLiveSetListener listener;
    private ImageView pkSettingButton, beautyButton, mirrorButton, cameraButton, micButton;
    private TextView pkStatusText, micStatusText;
    /**
     * Starts true, so the first mirror tap reports false; the value is kept only by this instance.
     */
    private boolean mirrored = true;
    /**
     * Set only through newInstance or a mic tap; initViews maps it to the mic button, which is
     * selected when this is false.
     */
    boolean micOn = false;

    public static LiveSetDialog newInstance(boolean micOn){
        LiveSetDialog liveSetDialog = new LiveSetDialog();liveSetDialog.micOn =  micOn;
        return liveSetDialog;
    }

    private void initViews() {
        pkSettingButton = getView().findViewById(R.id.btnLivePkSetting);
        beautyButton = getView().findViewById(R.id.btnBeauty);
        micButton = getView().findViewById(R.id.btnMic);
        mirrorButton = getView().findViewById(R.id.btnMirror);
        cameraButton = getView().findViewById(R.id.btnCamera);
        pkStatusText = getView().findViewById(R.id.tv_pk_set);
        micStatusText = getView().findViewById(R.id.tc_mic);



        // The mic button's selected state is the opposite of micOn, and each branch sets the label
        // that matches it.
        if(micOn){
            micButton.setSelected(false);
            micStatusText.setText("打开麦克风");
        }else {
            micButton.setSelected(true);
            micStatusText.setText("关闭麦克风");
        }

        pkSettingButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        micButton.setOnClickListener(this);

        // The flag is stored per user id and written by the host fragment when a PK setting
        // response arrives; it defaults to false, which shows the unpressed background.
        boolean refusepk = SharedPreferencesTool.getBoolean(getContext(), "refusepk", UserInfoManager.INSTANCE.getUserIdtoString(), false);

        if (refusepk) {
            pkSettingButton.setBackgroundResource(R.drawable.btn_live_pk_set_pre);
            pkStatusText.setText("打开PK");
        } else {
            pkSettingButton.setBackgroundResource(R.drawable.btn_live_pk_set);
            pkStatusText.setText("关闭PK");
        }
    }

    public void setListener(OnLiveSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void init() {

        applyGravityStyle(GravityEnum.Bottom);
        applyCancelable(true);
        applyDimAmount(0f);
        setAnimationStyle(R.style.bottomDialog);
        initViews();

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnLivePkSetting:
                if (listener != null) {
                    listener.onPkSettingClick();
                }
                dismiss();
                break;

            case R.id.btnBeauty:
                if (listener != null) {
                    listener.onBeautyClick();
                }
                dismiss();
                break;

            case R.id.btnMirror:
                // Flipped before the callback so the listener gets the new value: true becomes
                // false on the first tap.
                mirrored = !mirrored;
                if (listener != null) {
                    listener.setMirror(mirrored);
                }
                dismiss();
                break;

            case R.id.btnCamera:

                if (listener != null) {
                    listener.onCameraSwitch();
                }
                dismiss();
                break;

            case R.id.btnMic:
                // micOn and the callback both take the selection state before it flips. Example:
                // opened with micOn false, the button is selected; a tap stores micOn true, sends
                // true, then deselects the button. Unlike the other buttons, the panel stays open.
                micOn = micButton.isSelected();

                if (listener != null) {
                    listener.onMicToggled(micButton.isSelected());
                }

                if (micButton.isSelected()) {

                    micButton.setSelected(false);
                    micStatusText.setText("打开麦克风");
                } else {
                    micButton.setSelected(true);
                    micStatusText.setText("关闭麦克风");

                }
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_liveset;
    }

    public interface OnLiveSetListener {
        /**
         * 美颜开启关闭回调
         */
        void onBeautyClick();

        /**
         * 切换摄像头
         */
        void onCameraSwitch();

        /**
         * pk设置
         */
        void onPkSettingClick();

        void setMirror(boolean mirrored);

        void onMicToggled(Boolean isChecked);

    }
}
