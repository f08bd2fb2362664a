/*
 * Edits either the nickname (position 1) or the signature (position 2), as chosen by the argument
 * that newInstance sets and onCreate reads. onCreateView shows the matching input with a
 * length-limit watcher and prefills the current value. submit checks the nickname against several
 * rules and sends the update. The shared callback passes the raw response to onMessageReceived as
 * message 261. On a success code that handler writes the value it sent into the caches and
 * finishes the host activity. Otherwise it shows the server message.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calrovel.live.R;
import com.calrovel.live.activity.mgr.TCLoginMgr;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.DelHtml;
import com.calrovel.live.utils.EditTextLimitTextWatcher;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.helper.UserInfoManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNameFargment extends BaseFragment {

    private static final String ARG_POSITION = "position";

    /**
     * 用户名字编辑输入框
     */
    EditText nameEditText;

    /**
     * 用户签名编辑输入框
     */
    EditText signEditText;

    private String inputText;

    private int position;

    /**
     * Position 1 selects the nickname editor and 2 the signature editor; the value is stored in
     * the arguments so onCreate can read it back.
     */
    public static EditNameFargment newInstance(int position) {
        EditNameFargment fragment = new EditNameFargment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }
    private boolean isValidName(String str) {
        String regStr = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$"; // 支持中英文及数字

        Pattern pattern = Pattern.compile(regStr);

        return Pattern.matches(regStr, str);
    }
    /**
     * Shared by both submit paths. It passes the raw response to the handler as message 261 so
     * that parsing and UI work happen in onMessageReceived, and it drops the response when no
     * handler exists.
     */
    private HttpBusinessCallback callback = new HttpBusinessCallback() {
        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);

            if (handler != null){
                handler.obtainMessage(261 , response).sendToTarget();
            }
        }
    };

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 261: {
                CommonModel model = JsonUtil.getInstance().fromJson(msg.obj.toString(), CommonParseModel.class);

                if (model == null) return;

                // On a success code the cache matching position is updated with inputText, which
                // is the value submit sent, and the host activity is closed.
                if (HttpFunction.isSuccessCode(model.code)) {
                    switch (position) {
                        case 1: {
                            if(inputText != null){
                                UserInfoManager.INSTANCE.getUserInfo().setNickname(inputText);
                                TCLoginMgr.getInstance().setNickname(inputText);

                            }
                        }
                        break;
                        case 2: {
                            if(inputText != null) {
                                UserInfoManager.INSTANCE.getUserInfo().setSign(inputText);
                            }
                        }
                        break;
                    }

                    getActivity().finish();
                } else {
                    // The server message is shown inside a try; if showing it throws, the handler
                    // returns quietly.
                    try {
                        ToastUtils.showNonEmptyToast(getActivity(), model.message);

                    } catch (Exception e) {
                        return;
                    }
                }
            }
            break;
            default:
                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt(ARG_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resView = inflater.inflate(R.layout.fragment_edit_name, container, false);
        nameEditText = resView.findViewById(R.id.editText);
        signEditText = resView.findViewById(R.id.editSign);
        // The nickname input gets a limit of 16 with the nickname tip string, and the signature
        // input gets a limit of 40.
        int limitEmLen;
        switch (position) {
            case 1: {
                limitEmLen = 16;

                EditTextLimitTextWatcher watcher = new EditTextLimitTextWatcher(getContext(), nameEditText, limitEmLen, getContext().getString(R.string.tips_nickname_islenght));

                nameEditText.addTextChangedListener(watcher);
                nameEditText.setText( UserInfoManager.INSTANCE.getUserName());

                signEditText.setVisibility(View.GONE);
            }
            break;
            case 2: {
                limitEmLen = 40;

                EditTextLimitTextWatcher watcher = new EditTextLimitTextWatcher(getContext(), signEditText, limitEmLen, "签名不能超过20个字!");

                signEditText.addTextChangedListener(watcher);
                nameEditText.setVisibility(View.GONE);
                signEditText.setVisibility(View.VISIBLE);
                signEditText.setText(UserInfoManager.INSTANCE.getUserInfo().getSign());
            }
            break;
            default:
                break;
        }


        return resView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * Reads the visible input into inputText, which onMessageReceived later stores in the cache on
     * success; only the nickname path is checked before sending.
     */
    public void submit() {
        switch (position) {
            case 1: {
                inputText = nameEditText.getText().toString();

                inputText = DelHtml.removeHtml(inputText);
                // After HTML is removed, the name is rejected if this character occurs anywhere
                // after the first position, or if only whitespace remains.
                if (inputText.indexOf("ﻩ") > 0) {
                    ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_illegal_string));
                    return;
                } else if (inputText.trim().isEmpty()) {
                    ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_nickname_isempty));
                    return;
                }


                // Covers both half-width and full-width punctuation; a single match anywhere
                // rejects the name, so "abc!" fails here before isValidName is reached.
                Pattern ps = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？√]");
                Matcher ms = ps.matcher(inputText);

                if (ms.find() == true) {
                    ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.tips_illegal_string));

                }else if (!isValidName(inputText)){
                    ToastUtils.showNonEmptyToast(getActivity(),"昵称只能为汉字，字母和数字");
                }else {
                    // Sends the new nickname together with the cached signature and empty strings
                    // in the other two slots.
                    HttpAction.getInstance().updateProfile(AppConfig.updateUserInfoUrl,
                           UserInfoManager.INSTANCE.getUserIdtoString(),
                            UserInfoManager.INSTANCE.getToken(),
                            inputText,
                            "",
                            UserInfoManager.INSTANCE.getUserInfo().getSign(),
                            "",
                            callback);
                }

            }
            break;
            case 2: {
                inputText = signEditText.getText().toString();

             // The signature is sent as typed, limited only by the watcher, together with the
             // cached nickname.
             HttpAction.getInstance().updateProfile(AppConfig.updateUserInfoUrl,
                       UserInfoManager.INSTANCE.getUserIdtoString(),
                        UserInfoManager.INSTANCE.getToken(),
                        UserInfoManager.INSTANCE.getUserName(),
                        "",
                        inputText,
                        "",
                        callback);
            }
            break;
            default:
                break;
        }
    }
}
