/*
 * Lets the user request a cash withdrawal. The form is checked in onClick, the request is sent
 * through HttpAction, and the reply comes back as a handler message that onMessageReceived
 * handles. Message 261 carries the withdraw reply. On a success code it shows a toast and calls
 * loadCapital, whose reply arrives as message 275 and updates the shared App.cash value, the
 * user's coin count and the amount label. The label first shows App.cash, or "0" when that is
 * null. The back button finishes the host activity, and the record button opens the withdrawal
 * history in FragmentTransparentActivtiy.
 */
package com.calrovel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.live.MyCapitalModel;
import com.galmeto.base.helper.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class WithdrawalsFragment extends BaseFragment {
    /**
     * These view fields are looked up in onCreateView and must be set before initView runs,
     * because initView registers listeners on them.
     */
    ImageView backButton;
    TextView titleView;

    TextView recordButton;

    RelativeLayout barLayout;

    /**
     * The five form inputs; onClick reads each one as trimmed text.
     */
    EditText cashInput;
    TextView cashText;
    EditText payAccount;
    EditText payAccountConfirm;
    EditText trueNameInput;
    EditText phoneInput;
    Button submitButton;
    public NBSTraceUnit _nbs_trace;

    /**
     * 提现请求
     */
    private void requestWithdrawal(String account, String cash, String username, String phone) {
        // The account argument is passed after the token in this call. The callback forwards only
        // non-null replies, and only when the inherited handler exists, so a null reply shows
        // nothing.
        HttpAction.getInstance().requestWithdraw(AppConfig.cashoutApplyUrl, UserInfoManager.INSTANCE.getUserIdtoString(), username, phone, UserInfoManager.INSTANCE.getToken(), account, cash, new HttpBusinessCallback() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                if (json != null) {
                    // Copied to a local so the null check and the send use the same reference.
                    Handler handler = WithdrawalsFragment.this.handler;
                    if (null != handler) {
                        // onMessageReceived case 261 parses this reply.
                        handler.obtainMessage(261, json).sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * Registers the three click listeners and fills the amount label from App.cash.
     */
    private void initView(View v) {
        backButton.setOnClickListener(this);

        submitButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);

        if (App.cash == null) {
            // With no cached amount, the prefix is joined outside the format and "0" is formatted
            // in. With an amount, the prefix becomes part of the format string. Both give the same
            // text as long as the prefix holds no format specifiers.
            cashText.setText("可提现总额" + String.format(getString(R.string.str_cash), "0"));
        } else {
            cashText.setText(String.format("可提现总额" + getString(R.string.str_cash), App.cash));
        }
    }

    /**
     * Fetches the user's capital again after a successful withdrawal. The reply is sent as message
     * 275 without the null check that requestWithdrawal makes.
     */
    private void loadCapital() {

        HttpAction.getInstance().requestSignedSession(AppConfig.myCapitalUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                Handler handler = WithdrawalsFragment.this.handler;
                if (null != handler) {
                    handler.obtainMessage(275, json).sendToTarget();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case com.renleno.living.R.id.btn_back:
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.btnWithdrawalsRecord:
                Intent recordIntent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                // The record screen is opened in a separate activity, with the fragment name
                // passed as the "FRAGMENTNAME" extra.
                recordIntent.putExtra("FRAGMENTNAME", "WithdrawalsRecordFragment");
                startActivity(recordIntent);
                break;

            case R.id.btnWithdrawals:

                // These locals shadow the EditText fields of the same names, so from here on the
                // names refer to trimmed text.
                String cashInput = this.cashInput.getText().toString().trim();
                String payAccount = this.payAccount.getText().toString().trim();
                String payAccountConfirm = this.payAccountConfirm.getText().toString().trim();
                String trueNameInput = this.trueNameInput.getText().toString().trim();
                String phoneInput = this.phoneInput.getText().toString().trim();

                // Each failed check shows a toast and returns early. The instrumentation exit call
                // must come before each return so that every enter call is matched.
                if (cashInput.isEmpty()) {
                    ToastUtils.showNonEmptyToast(getContext(), "提现额度大于100元方可提现!");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Parsed as a whole number. For example, "150" passes the checks here but fails
                // the multiple-of-100 test below, while "300" is sent.
                long cash = Long.valueOf(cashInput);
                if (cash < 100) {
                    ToastUtils.showNonEmptyToast(getContext(), "提现额度大于100元方可提现!");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Both account fields must be non-empty and equal to each other.
                if (!payAccount.equals(payAccountConfirm) || payAccount.isEmpty() || payAccountConfirm.isEmpty()) {
                    ToastUtils.showNonEmptyToast(getContext(), "请确认输入的提现账户!");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (trueNameInput.isEmpty()) {
                    ToastUtils.showNonEmptyToast(getContext(), "请输入真实姓名!");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (phoneInput.isEmpty()) {
                    ToastUtils.showNonEmptyToast(getContext(), "请输入正确的手机号!");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Final gate: the amount must be a multiple of 100, so 200 is sent and 250 gets
                // the multiple-of-100 toast. The trimmed text is sent, not the parsed number, so
                // "0300" passes as 300 and is sent as "0300".
                if (cash >= 100 && cash % 100 == 0 && payAccount.equals(payAccountConfirm)) {
                    requestWithdrawal(payAccountConfirm, cashInput, trueNameInput, phoneInput);
                } else {
                    ToastUtils.showNonEmptyToast(getContext(), "额度为100的倍数才可以提现!");
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(WithdrawalsFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(WithdrawalsFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(WithdrawalsFragment.class.getName(),
                "com.calrovel.live.fragment.WithdrawalsFragment", container);
        View v = inflater.inflate(R.layout.fragment_withdrawals, container, false);

        backButton = v.findViewById(com.renleno.living.R.id.btn_back);
        titleView = v.findViewById(com.quararen.ut.R.id.title);

        recordButton = v.findViewById(R.id.btnWithdrawalsRecord);

        barLayout = v.findViewById(com.renleno.living.R.id.layout_bar);

        cashInput = v.findViewById(R.id.editInputCash);
        cashText = v.findViewById(R.id.strCash);
        payAccount = v.findViewById(R.id.editPay);
        payAccountConfirm = v.findViewById(R.id.editPay2);
        trueNameInput = v.findViewById(R.id.editTrueName);
        phoneInput = v.findViewById(R.id.editCallPhone);

        submitButton = v.findViewById(R.id.btnWithdrawals);

        // Must run after all the lookups above, since it uses those fields.
        initView(v);
        NBSFragmentSession.fragmentOnCreateViewEnd(WithdrawalsFragment.class.getName(),
                "com.calrovel.live.fragment.WithdrawalsFragment");
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            // 提现结果
            case 261:
                try {
                    JSONObject jsonObj = NBSJSONObjectInstrumentation.init(msg.obj.toString());
                    // optString returns an empty string instead of throwing when a key is missing.
                    String code = jsonObj.optString("code");
                    String message = jsonObj.optString("message");
                    // When the response has no "data" object, data is null and the next line
                    // skips reading it, so the code is still checked below.
                    // Only JSONException is caught.
                    JSONObject data = jsonObj.optJSONObject("data");
                    if (data != null) {
                        data.optString("remainCash");
                    }
                    if (HttpFunction.isSuccessCode(code)) {
                        ToastUtils.showNonEmptyToast(getContext(), "提交成功!");
                        // Reloads the capital so the label and App.cash reflect the amount left
                        // after the withdrawal.
                        loadCapital();
                    } else {
                        ToastUtils.showNonEmptyToast(getContext(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            //签约主播资金信息
            case 275:
                // The TypeToken keeps the generic type, so data is parsed as MyCapitalModel. A
                // null parse result is ignored without a toast.
                CommonParseModel<MyCapitalModel> capitalResult =  JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(),
                        new TypeToken<CommonParseModel<MyCapitalModel>>() {
                        }.getType());
                if (capitalResult != null) {
                    // The user-info check guards the setCoin call below. When no user info is
                    // loaded, the reply message is shown as a toast even on a success code.
                    if (HttpFunction.isSuccessCode(capitalResult.code) && UserInfoManager.INSTANCE.getUserInfo() != null) {
                        // Stored as text in App.cash, so a later initView shows it; for example, a
                        // cash of 500 becomes "500".
                        App.cash = "" + capitalResult.data.getCash();
                        UserInfoManager.INSTANCE.getUserInfo().setCoin(capitalResult.data.getCoin());
                        // Uses str_cash alone, without the prefix that initView adds.
                        cashText.setText(String.format(getString(R.string.str_cash), App.cash));
                    } else {
                        ToastUtils.showNonEmptyToast(getContext(), capitalResult.message);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Each lifecycle override reports to the tracing session around the superclass call.
        NBSFragmentSession.getInstance().fragmentSessionPause(WithdrawalsFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(WithdrawalsFragment.class.getName(),
                "com.calrovel.live.fragment.WithdrawalsFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(WithdrawalsFragment.class.getName(),
                "com.calrovel.live.fragment.WithdrawalsFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(WithdrawalsFragment.class.getName(),
                "com.calrovel.live.fragment.WithdrawalsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(WithdrawalsFragment.class.getName(),
                "com.calrovel.live.fragment.WithdrawalsFragment");
    }
}
