package com.calrovel.live.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.model.linkmic.LinkMicRequestModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.UserMemberLevel;

/**
 * The anchor's answer to a viewer's link-mic request: accept, refuse, or close (cancel).
 */
public class LinkMacDialog {

    private AlertDialog dialog = null;

    public interface setListener {
        void onAccept(String uid);

        void onRefuse(String uid);

        void onCancel(String uid);
    }

    public void show(Activity activity, LinkMicRequestModel model, final LinkMacDialog.setListener listener) {
        if (activity == null || dialog != null) {
            return;
        }
        dialog = new AlertDialog.Builder(activity, R.style.NormalDialog).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Back closes the request like the close button does.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel(model.getUid());
                }
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_link_mac);

        ImageView headImg = window.findViewById(R.id.headImg);
        ImageView ivLevel = window.findViewById(R.id.ivLevel);
        TextView strName = window.findViewById(R.id.strName);
        TextView userId = window.findViewById(R.id.userId);
        TextView acceptMac = window.findViewById(R.id.acceptMac);
        TextView refuseMac = window.findViewById(R.id.refuseMac);
        ImageView ivClose = window.findViewById(R.id.ivClose);

        GlideHelper.loadHeadImage(headImg, model.getCover());
        strName.setText(model.getNickname());
        userId.setText(model.getUid());
        if (!TextUtils.isEmpty(model.getLevel())) {
            ivLevel.setImageBitmap(new UserMemberLevel(activity).getLevelBitmap(model.getLevel()));
        }

        acceptMac.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onAccept(model.getUid());
            }
        });
        refuseMac.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onRefuse(model.getUid());
            }
        });
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel(model.getUid());
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
