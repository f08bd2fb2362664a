package com.calrovel.live.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.UserMemberLevel;
import com.galmeto.base.bean.pk.RequestPKModel;

/**
 * Holds one dialog at a time; each show method does nothing while a dialog already exists, even
 * after it is dismissed, because dialog is never set back to null.
 */
public class PKDialog {

    private AlertDialog dialog = null;
    private String uid;
    private UserMemberLevel memberLevel;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 监听接受了拒绝了还是屏蔽
     */
    public interface setListener {
        void onAccept(String uid);

        void onRefuse(String uid);

        void onProhibit(String uid);
    }

    public void showToast(Activity activity, String strInfo, final PKDialog.setListener listener) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity, R.style.NormalDialog).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(keyListener);
            // The window is set up even when activity is null, in which case the dialog is never
            // shown.
            if (activity != null) { // 实例化提示框并显示
                dialog.show();
            }

            Window window = dialog.getWindow();
            window.setAttributes(window.getAttributes());

            window.setGravity(Gravity.CENTER);//可以设置显示的位置
            // The content view is set after show() so the window already exists when its views are
            // looked up.
            window.setContentView(R.layout.dialog_live_pk_toast); //设置弹出框加载的布局
            memberLevel = new UserMemberLevel(activity);

            TextView context = window.findViewById(R.id.context);
            TextView confirm = window.findViewById(R.id.confirm);

            context.setText(strInfo);
            confirm.setOnClickListener(v -> dialog.dismiss());
        }
    }

    public void showMatchToast(Activity activity, String strInfo, final PKDialog.setListener listener) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity, R.style.NormalDialog).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(keyListener);
            if (activity != null) { // 实例化提示框并显示
                dialog.show();
            }

            Window window = dialog.getWindow();
            window.setAttributes(window.getAttributes());

            window.setGravity(Gravity.CENTER);//可以设置显示的位置
            window.setContentView(R.layout.dialog_live_pk_match_toast); //设置弹出框加载的布局
            memberLevel = new UserMemberLevel(activity);

            TextView context = window.findViewById(R.id.context);
            TextView tvCancel = window.findViewById(R.id.tvCancel);

            context.setText(strInfo);
            // The cancel button reports through onAccept with an empty uid, so the listener has to
            // tell this case apart by the empty string.
            tvCancel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAccept("");
                }
                dialog.dismiss();
            });
        }
    }

    public void showPkDialog(Activity activity, RequestPKModel model, final PKDialog.setListener listener) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity, R.style.NormalDialog).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(keyListener);
            if (activity != null) { // 实例化提示框并显示
                dialog.show();
            }

            Window window = dialog.getWindow();
            window.setAttributes(window.getAttributes());

            window.setGravity(Gravity.CENTER);//可以设置显示的位置
            window.setContentView(R.layout.dialog_live_pk); //设置弹出框加载的布局
            memberLevel = new UserMemberLevel(activity);

            // These two ids come from a different package's R class than the other views in this
            // layout.
            ImageView headImg = window.findViewById(com.renleno.living.R.id.headImg);
            ImageView ivLevel = window.findViewById(R.id.ivLevel);
            TextView strName = window.findViewById(R.id.strName);
            TextView userId = window.findViewById(com.renleno.living.R.id.userId);
            TextView acceptMac = window.findViewById(R.id.acceptMac);
            TextView refuseMac = window.findViewById(R.id.refuseMac);
            TextView prohibitMac = window.findViewById(R.id.prohibitMac);

            GlideHelper.loadHeadImage(headImg, model.getCover());
            strName.setText(model.getNickname());
            userId.setText(model.getUid());
            if (!TextUtils.isEmpty(model.getLevel())) {
                ivLevel.setImageBitmap(memberLevel.getLevelBitmap(model.getLevel()));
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
            // Unlike accept and refuse, the prohibit button leaves the dialog open.
            prohibitMac.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onProhibit(model.getUid());
                }
            });
        }
    }

    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }


    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes the first back key press so the dialog cannot be closed with back; repeated
            // events pass through.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0; // 系统dialog屏蔽返回键
        }
    };
}
