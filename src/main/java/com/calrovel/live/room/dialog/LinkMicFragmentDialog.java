/*
 * Small bottom dialog for starting a link-mic. Tapping the video icon notifies the listener and
 * closes the dialog, while tapping the separate click view only closes it. onStart sets bottom
 * gravity, makes the dialog cancelable and removes the dimming behind it. The listener must be set
 * through setOnStartLinkMicListener for the icon to do anything.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.quararen.idialog.gravity.GravityEnum;

@NBSInstrumented
public class LinkMicFragmentDialog extends BaseDialogFragment implements View.OnClickListener {
    private OnStartLinkMicListener listener;

    ImageView linkMicButton;
    View clickView;

    @Override
    public void init() {
        // Views are looked up from getView, so init needs the layout from getViewLayoutId to be
        // inflated already.
        linkMicButton = (ImageView) getView().findViewById(R.id.iv_video_linkmic);
        clickView  = (View)getView().findViewById(R.id.view_click);
        bindClickListeners();
    }

    private void bindClickListeners() {
        clickView.setOnClickListener(this);
        linkMicButton.setOnClickListener(this);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.fragment_dialog_linkmic_select;
    }

    public void setOnStartLinkMicListener(OnStartLinkMicListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // With no listener set, an icon tap neither notifies anyone nor dismisses the dialog.
        if (i == R.id.iv_video_linkmic) {
            if (listener != null) {
                listener.onStartLinkMic();
                dismiss();
            }

        } else if (i == R.id.view_click) {
            dismiss();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gravity and cancelable are applied each time the dialog starts, and the dim amount is
        // then zeroed directly on the window attributes.
        applyGravityStyle(GravityEnum.Bottom);
        applyCancelable(true);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0;//间暗值
        dialogWindow.setAttributes(lp);
    }

    public interface OnStartLinkMicListener {
        void onStartLinkMic();
    }
}
