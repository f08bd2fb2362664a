/*
 * Shows a dialog holding a customer-service WeChat id and lets the user copy it and jump to
 * WeChat. onCreateView inflates the layout, binds the views and registers this fragment as click
 * listener. onClick then routes by view id, either dismissing the dialog or passing the displayed
 * id text to copyWechatAndOpen. That method checks for the WeChat client through ShareSDK, puts
 * the text on the clipboard and only then launches WeChat. The onCreate, onCreateView, onPause,
 * onResume and onStart overrides wrap their super calls with NBS tracing calls.
 */
package com.calrovel.live.fragment.noble;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.utils.ToastUtils;

/**
 * 显示贵族客服联系方式，可复制到微信联系
 */
@NBSInstrumented
public class NobCustomerFragmentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Holds the id shown to the user; its current text, not a constant, is what the copy button
     * puts on the clipboard. These view fields stay null until onCreateView binds them.
     */
    TextView customerWechatView;
    TextView copyWechatButton;
    RelativeLayout customerLayout;
    ImageView closeButton;


    /**
     * Must run after the findViewById calls in onCreateView; both buttons route their taps to
     * onClick on this fragment.
     */
    private void setClickListeners() {
        copyWechatButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * The steps run in a fixed order: a missing WeChat client gives a toast and copies nothing, a
     * detached fragment with no activity returns silently, and WeChat is opened only after the
     * clip is set, so the id is ready to paste when WeChat appears.
     */
    private void copyWechatAndOpen(String wxId) {
        if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
            ToastUtils.showNonEmptyToast(getContext(), getString(R.string.wchat_install));
            return;
        }
        if (getActivity() == null) return;
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.
                CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", wxId);
        // getSystemService may return null; in that case neither the clipboard nor WeChat is
        // touched.
        if (cmb != null && clipData != null) {
            cmb.setPrimaryClip(clipData);
            openWeChat();
        }
    }

    /**
     * Builds an explicit launcher intent for the LauncherUI component of the com.tencent.mm
     * package, using the same ACTION_MAIN plus CATEGORY_LAUNCHER pair a home screen uses.
     * FLAG_ACTIVITY_NEW_TASK starts WeChat in its own task rather than on top of this app's back
     * stack.
     */
    private void openWeChat() {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui" + ".LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        // Reached only from copyWechatAndOpen, after the client check and the clipboard write have
        // both succeeded.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the handler; neither branch returns early, so the
        // exit call is reached on both paths.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The close id comes from com.renleno.living.R, while the copy button's id comes from
        // com.calrovel.live.R. Each must match the id looked up in onCreateView, or the click falls
        // through both branches.
        if (id == com.renleno.living.R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_copy_customer_wchat) {
            copyWechatAndOpen(customerWechatView.getText().toString());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and fragmentOnCreateEnd runs after it, so the
        // measured span covers the base-class work.
        NBSTraceEngine.startTracingInFragment(NobCustomerFragmentDialog.class.getName());
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is built, which is why it sits in
        // onCreate; setCancelable(true) lets the back key dismiss the dialog.
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle);
        NBSFragmentSession.fragmentOnCreateEnd(NobCustomerFragmentDialog.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(NobCustomerFragmentDialog.class.getName(), "com.calrovel.live.fragment.noble.NobCustomerFragmentDialog", container);
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.dialog_nob_customer, container, false);
        customerWechatView = contentView.findViewById(R.id.tv_customer_wchat);
        copyWechatButton = contentView.findViewById(R.id.tv_copy_customer_wchat);
        customerLayout = contentView.findViewById(R.id.rl_nob_customer);
        closeButton = contentView.findViewById(com.renleno.living.R.id.iv_close);
        setClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(NobCustomerFragmentDialog.class.getName(), "com.calrovel.live.fragment.noble.NobCustomerFragmentDialog");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The current visibility is reported to NBS before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(NobCustomerFragmentDialog.class.getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(NobCustomerFragmentDialog.class.getName(), "com.calrovel.live.fragment.noble.NobCustomerFragmentDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(NobCustomerFragmentDialog.class.getName(), "com.calrovel.live.fragment.noble.NobCustomerFragmentDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(NobCustomerFragmentDialog.class.getName(), "com.calrovel.live.fragment.noble.NobCustomerFragmentDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(NobCustomerFragmentDialog.class.getName(), "com.calrovel.live.fragment.noble.NobCustomerFragmentDialog");
    }
}
