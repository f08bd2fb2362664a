/*
 * Wraps a centred confirmation dialog that cannot be cancelled, with a title, message, cancel
 * button and confirm button. The AlertDialog and its views are built lazily on the first show().
 * Until then the setters only store values in fields, which createDialog applies; afterwards they
 * also update the live views, so they may be called before or after show(). Either button reports
 * to the listener and then dismisses, and a later show() reuses the same dialog.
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

public class PkToastDialog {
    /**
     * Stays null until the first show(), which is why dismiss() checks it.
     */
    private AlertDialog dialog = null;
    private OnClickListener clickListener;
    Context context;
    /**
     * Defaults shown when setTitle or setMessage is not called.
     */
    String title = "提示";
    String message = "提示";
    /**
     * A color resource id, resolved to a color value whenever it is applied.
     */
    int sureColorRes = R.color.white;
    boolean showCancel = true;
    TextView titleView;
    TextView messageView;
    TextView sureView;
    TextView cancelView;

    public PkToastDialog(Context context) {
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
        // Repeated show() calls reuse the dialog built once, together with its listeners.
        if (dialog != null) {
            return;
        }
        dialog = new AlertDialog.Builder(context, R.style.NormalDialog).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside tap closes it, so only the buttons or dismiss() do.
        dialog.setCancelable(false);
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when it is first created; a layout set earlier would be overwritten.
        dialog.show();
        Window window = dialog.getWindow();
        window.setAttributes(window.getAttributes());
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_live_pk_common);
        messageView = window.findViewById(R.id.tvMsg);
        titleView = window.findViewById(com.galmeto.im.R.id.tvTitle);
        cancelView = window.findViewById(R.id.tvCancel);
        sureView = window.findViewById(R.id.tvSure);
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
                // The listener is read at click time, so setOnClickListener also takes effect
                // after show().
                if (clickListener != null) {
                    clickListener.onCancel();
                }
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
