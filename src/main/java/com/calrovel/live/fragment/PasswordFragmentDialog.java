/*
 * Dialog that asks for a four-digit numeric password. On confirm, submitPassword trims the input
 * and, if it is exactly four ASCII digits, stores it in App.secretPsd and sets App.cryptCode to 1.
 * It then calls the listener if one was set and dismisses. Otherwise it shows a toast and stays
 * open. A caller must set the listener with setPasswordDialogListener before the confirm click to
 * be notified.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.application.App;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class PasswordFragmentDialog extends DialogFragment implements View.OnClickListener {

    private ImageView closeButtonView;

    private EditText passwordInput;

    private Button confirmButton;

    /**
     * Holds the last trimmed input. It is written on every confirm, whether or not the input
     * passes the check.
     */
    private String password;

    /**
     * Optional. When it is null, a valid password is still stored in App, but no one is notified.
     */
    private PasswordDialogListener listener;

    public NBSTraceUnit traceUnit;

    private void initView(View view) {
        closeButtonView = view.findViewById(R.id.iv_close_password_dialog);
        passwordInput = view.findViewById(R.id.tv_import_password);
        confirmButton = view.findViewById(R.id.btn_affirm_password);
    }

    private void submitPassword() {
        password = passwordInput.getText().toString().trim();
        // Examples: " 1234 " trims to 1234 and passes. 123 fails on length, 12345 fails on length,
        // and 12a4 fails isNumeric.
        if (password.length() == 4 && isNumeric(password)) {
            // These are static fields on App, so the value stays readable by other code after this
            // dialog is gone.
            App.secretPsd = password;
            App.cryptCode = 1;
            if (listener != null) {
                // Called before dismiss, so the listener runs while the dialog is still showing.
                listener.onPasswordConfirmed();
            }
            dismiss();

        } else {
            Toast.makeText(getActivity(), String.format(getString(R.string.please_input_exact_psd)), Toast.LENGTH_LONG).show();
        }


    }

    private void bindClickListeners() {
        closeButtonView.setOnClickListener(this);
        // The input also gets this listener, but its id falls to the default case, so tapping it
        // does nothing more.
        passwordInput.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    public void setPasswordDialogListener(PasswordDialogListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_affirm_password:
                submitPassword();
                break;
            case R.id.iv_close_password_dialog:
                // Closing dismisses without touching App or calling the listener.
                dismiss();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PasswordFragmentDialog.class.getName());
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it belongs in onCreate rather than
        // onCreateView.
        setStyle(STYLE_NORMAL, R.style.TranslucentNoTitle);
        NBSFragmentSession.fragmentOnCreateEnd(PasswordFragmentDialog.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PasswordFragmentDialog.class.getName(),
                "com.calrovel.live.fragment.PasswordFragmentDialog", container);
        View view = inflater.inflate(R.layout.dialog_password_fragment, container, false);
        initView(view);
        bindClickListeners();
        // A back press also dismisses, again without calling the listener.
        setCancelable(true);
        NBSFragmentSession.fragmentOnCreateViewEnd(PasswordFragmentDialog.class.getName(),
                "com.calrovel.live.fragment.PasswordFragmentDialog");
        return view;
    }


    /**
     * matches() requires the whole string to fit [0-9]{1,}. An empty string or any non-ASCII digit
     * therefore fails. The pattern is compiled anew on each call.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]{1,}");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PasswordFragmentDialog.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PasswordFragmentDialog.class.getName(),
                "com.calrovel.live.fragment.PasswordFragmentDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(PasswordFragmentDialog.class.getName(),
                "com.calrovel.live.fragment.PasswordFragmentDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(PasswordFragmentDialog.class.getName(),
                "com.calrovel.live.fragment.PasswordFragmentDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PasswordFragmentDialog.class.getName(),
                "com.calrovel.live.fragment.PasswordFragmentDialog");
    }

    /**
     * Fired once for each valid confirm.
     */
    public interface PasswordDialogListener {
        void onPasswordConfirmed();
    }

}
