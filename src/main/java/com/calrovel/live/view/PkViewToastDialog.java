/*
 * Builds a centred confirmation dialog from the view-style layout, with a title, a message, an
 * extra message-info text view, and cancel and confirm buttons; the confirm text defaults to
 * R.color.color_ff9600. Setters store values in fields and also push them to the views once the
 * dialog exists. createDialog builds everything on the first show() and returns early afterwards,
 * so the dialog and its click listeners are reused across shows.
 */
package com.calrovel.live.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.calrovel.live.R;

public class PkViewToastDialog {
    /**
     * Null until the first show(); dismiss() before that does nothing.
     */
    private AlertDialog dialog = null;
    private OnClickListener clickListener;
    Context context;
    String title = "提示";
    String message = "提示";
    int sureColorRes = R.color.color_ff9600;
    /**
     * Applied by createDialog as VISIBLE or GONE, and updated live by showCancelButton and
     * hideCancelButton.
     */
    boolean showCancel = true;
    TextView titleView;
    TextView messageView;
    TextView sureView;
    TextView cancelView;
    TextView messageInfoView;

    public PkViewToastDialog(Context context) {
        this.context = context;
    }

    public void show() {
        createDialog(context);
        dialog.show();
    }

    public void showCancelButton() {
        showCancel = true;
        if (cancelView != null) {
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    private void createDialog(Context context) {
        if (dialog != null) {
            return;
        }
        dialog = new AlertDialog.Builder(context, R.style.NormalDialog).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // With cancelable false and no dismissal on outside touch, only the two buttons or
        // dismiss() close it.
        dialog.setCancelable(false);
        // Showing first lets AlertDialog install its own content, which setContentView below then
        // replaces with the custom layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setAttributes(window.getAttributes());
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_live_pk_view_common);
        messageView = window.findViewById(R.id.tvMsg);

        messageInfoView = window.findViewById(R.id.tvMsgInfo);
        titleView = window.findViewById(com.galmeto.im.R.id.tvTitle);
        cancelView = window.findViewById(R.id.tvCancel);
        sureView = window.findViewById(R.id.tvSure);
        // getColor resolves the stored resource id here and again in setSureColor.
        int colorInt = context.getResources().getColor(sureColorRes);
        sureView.setTextColor(colorInt);

        titleView.setText(title);
        messageView.setText(message);

        if (showCancel) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) {
                    clickListener.onCancel();
                }
                // Dismissal follows the callback, so the listener runs while the dialog is still
                // showing.
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) {
                    clickListener.onSure();
                }
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void hideCancelButton() {
        showCancel = false;
        if (cancelView != null) {
            cancelView.setVisibility(View.GONE);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(this.message);
        }
    }

    /**
     * Before show() this only records the id, and createDialog applies it later.
     */
    public void setSureColor(int sureColorRes) {
        this.sureColorRes = sureColorRes;
        if (sureView != null) {
            int colorInt = context.getResources().getColor(sureColorRes);
            sureView.setTextColor(colorInt);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickListener {
        void onCancel();

        void onSure();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
