/*
 * Shows the user's invite code and lets the user copy it or ask for it again. The code reaches
 * codeView by two routes, both started from onCreateView: a MineViewModel LiveData whose values
 * are written straight into the view, and an HTTP request to AppConfig.familyCodeUrl. That
 * request's callback posts a message with what 1 or 2, which are the two cases onMessageReceived
 * handles: it either sets the text or shows an error toast. Views must be found before the
 * listeners are bound and the load starts, because both dereference them.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.frame.mvvm.ViewModelFactory;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.external.mine.MineViewModel;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.galmeto.base.bean.user.InvideCodeModel;
import com.galmeto.base.helper.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class InviteAnchorFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in onCreateView. Both loadInviteCode and the refresh click use it, so neither may
     * run before it is set.
     */
    MineViewModel viewModel;

    /**
     * Filled either by the LiveData observer or by message 1. The copy click reads whatever text
     * it holds at that moment.
     */
    TextView codeView;

    TextView refreshView;

    TextView copyView;

    public NBSTraceUnit traceUnit;

    private void bindClickListeners() {
        copyView.setOnClickListener(this);
        refreshView.setOnClickListener(this);
    }


    private void loadInviteCode() {
        // The observer is tied to this fragment's lifecycle. It only receives values while the
        // fragment is started, and it is removed when the fragment is destroyed.
        viewModel.getInflideCode2().observe(this, new Observer<InvideCodeModel>() {
            @Override
            public void onChanged(InvideCodeModel invideCodeModel) {
                if (codeView!=null) {
                    codeView.setText(invideCodeModel.getCode());
                }
            }
        });
        // Sends the user id and token to the family code endpoint. This runs independently of the
        // LiveData above, so whichever result arrives last decides the text shown.
        HttpAction.getInstance().requestUserCheck(AppConfig.familyCodeUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A null body is ignored: no message is posted and codeView keeps its previous
                // text.
                if (s != null) {
                    JSONObject json = null;
                    try {
                        json = NBSJSONObjectInstrumentation.init(s);
                        // optString returns an empty string for an absent key, so code is never
                        // null and equals cannot throw. A numeric 200 in the JSON is also turned
                        // into "200" and passes.
                        String code = json.optString("code");
                        String msg = json.optString("message");
                        JSONObject dataObj = json.optJSONObject("data");
                        // If "data" is missing, dataObj is null and the code is taken as empty.
                        String cod = dataObj != null ? dataObj.optString("code") : "";


                        // Example: {"code":"200","data":{"code":"AB12"}} posts message 1 carrying
                        // AB12. Any other code, such as 500, posts message 2 carrying the server's
                        // message text.
                        if (code.equals("200")) {
                            // When handler is null, the post is skipped instead of throwing, and
                            // the result is lost.
                            if (handler != null) {
                                handler.obtainMessage(1, cod).sendToTarget();
                            }
                        } else {
                            if (handler != null) {
                                handler.obtainMessage(2, msg).sendToTarget();
                            }
                        }

                    } catch (JSONException e) {
                        // Only a parse failure reaches here. It is printed, and the screen does
                        // not change.
                        e.printStackTrace();
                    }


                }
            }
        });

    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);

        // Both handled cases carry a String in obj, so this cast holds for messages posted by
        // loadInviteCode. Other what values match no case and are ignored.
        String code = (String) msg.obj;
        switch (msg.what) {
            case 1:
                codeView.setText(code);
                break;

            case 2:

                // Shows the server's message text, which is empty if the response had no message
                // field.
                Toast.makeText(getActivity(), code, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_copy:

                // The clipboard service returns android.content.ClipboardManager, a subclass of
                // this older android.text type, so the cast succeeds and setText copies plain
                // text.
                ClipboardManager cm = (ClipboardManager)
                        getActivity().getSystemService(getContext().CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(codeView.getText());
                // The toast appears even when codeView is still empty, in which case an empty
                // string is copied.
                Toast.makeText(getActivity(), "成功复制到剪切板", Toast.LENGTH_SHORT).show();
                break;

            case R.id.tv_reflash:
                // Only asks the view model to reload. codeView changes only if the LiveData
                // observed in loadInviteCode later emits a value.
                viewModel.loadInflideCode(UserInfoManager.INSTANCE.getUserIdtoString());
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(InviteAnchorFragment.class.getName(),
                "com.calrovel.live.fragment.InviteAnchorFragment", container);
        // ADJUST_PAN makes the window pan instead of resize when the keyboard opens. It is set on
        // the host activity's window, so it also affects that activity's other content.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.fragment_invite_anchor, container, false);
        // The view model is scoped to this fragment, so each instance gets its own MineViewModel.
        // It is built with the application and this fragment's arguments.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(getActivity().getApplication(), getArguments())).get(MineViewModel.class);
        // This ID comes from the com.renleno.living R class, while the others come from
        // com.calrovel.live.R, so the layout must have a view with that ID.
        codeView = view.findViewById(com.renleno.living.R.id.tv_invited_code);
        refreshView = view.findViewById(R.id.tv_reflash);
        copyView = view.findViewById(R.id.tv_copy);
        // Must come after the three findViewById calls, since both steps dereference those fields.
        bindClickListeners();
        loadInviteCode();
        NBSFragmentSession.fragmentOnCreateViewEnd(InviteAnchorFragment.class.getName(),
                "com.calrovel.live.fragment.InviteAnchorFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end is reported after it, so the agent's
        // timing brackets the base class work. The other lifecycle overrides follow the same
        // begin, super, end pattern.
        NBSTraceEngine.startTracingInFragment(InviteAnchorFragment.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(InviteAnchorFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(InviteAnchorFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(InviteAnchorFragment.class.getName(),
                "com.calrovel.live.fragment.InviteAnchorFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(InviteAnchorFragment.class.getName(),
                "com.calrovel.live.fragment.InviteAnchorFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(InviteAnchorFragment.class.getName(),
                "com.calrovel.live.fragment.InviteAnchorFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(InviteAnchorFragment.class.getName(),
                "com.calrovel.live.fragment.InviteAnchorFragment");
    }


}
