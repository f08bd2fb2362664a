/*
 * Shows a confirmation dialog before a nickname change. newInstance packs the remaining
 * free-rename count and the nickname into the fragment arguments, onCreate reads them back, and
 * onViewCreated picks the wording from whether that count is the string "0". Confirm calls the
 * caller's ClickListener.onConfirm and then dismisses, while cancel and close only dismiss.
 * Callers must create the dialog through newInstance and register a listener with setClickListener
 * before the user can press confirm.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;

@NBSInstrumented
public class UpdateNicknameFragment extends DialogFragment implements View.OnClickListener {

    /**
     * These argument keys are shared by newInstance and onCreate. Changing one side alone leaves
     * the matching field null.
     */
    private static final String FREE_NUM_KEY = "freeNum";
    private static final String NICK_NAME_KEY = "nickName";

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView content1Text;
    private TextView content2Text;
    private ImageView closeButton;
    /**
     * The listener is held only in a field, not in the arguments, so a dialog recreated by the
     * system has no listener until setClickListener is called again.
     */
    private ClickListener clickListener;
    public NBSTraceUnit _nbs_trace;
    /**
     * Kept as a string and compared as text in onViewCreated, never parsed as a number.
     */
    private String freeNum;
    private String nickName;

    /**
     * Values travel in arguments rather than constructor parameters because the framework restores
     * arguments when it recreates the fragment.
     */
    public static UpdateNicknameFragment newInstance(String freeNum, String nickName) {
        UpdateNicknameFragment fragment = new UpdateNicknameFragment();
        Bundle args = new Bundle();
        args.putString(FREE_NUM_KEY, freeNum);
        args.putString(NICK_NAME_KEY, nickName);
        fragment.setArguments(args);
        return fragment;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
         NBSActionInstrumentation.onClickEventEnter(v, this);
switch (v.getId()) {
            // Cancel and close share one branch by falling through, and neither notifies the
            // listener.
            case R.id.cancel:
            case R.id.close:
                dismiss();
                break;
            case R.id.confirm:
                // onConfirm runs before dismiss, so the caller acts while the dialog is still
                // attached. If no listener was set, this line throws NullPointerException.
                clickListener.onConfirm();
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    	NBSTraceEngine.startTracingInFragment(UpdateNicknameFragment.class.getName());
super.onCreate(savedInstanceState);
        // The style is set in onCreate because it only takes effect if applied before the dialog
        // itself is created. STYLE_NORMAL is used with the TranslucentNoTitle theme.
        setStyle(STYLE_NORMAL, R.style.TranslucentNoTitle);

        Bundle bundle = getArguments();
        // Without arguments both fields stay null, and onViewCreated then fails on freeNum.equals.
        if (bundle != null) {
            freeNum = bundle.getString(FREE_NUM_KEY);
            nickName = bundle.getString(NICK_NAME_KEY);
        }
NBSFragmentSession.fragmentOnCreateEnd(UpdateNicknameFragment.class.getName());
}
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    	NBSFragmentSession.fragmentOnCreateViewBegin(UpdateNicknameFragment.class.getName(), "com.calrovel.live.fragment.UpdateNicknameFragment", container);
        View view = inflater.inflate(R.layout.fragment_updatenickname, container, false);

        content1Text = (TextView) view.findViewById(R.id.content1_tv);
        content2Text = (TextView) view.findViewById(R.id.content2_tv);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        closeButton = (ImageView) view.findViewById(R.id.close);

        // Confirm, cancel and close all route to onClick; the two content TextViews are filled
        // later in onViewCreated.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(UpdateNicknameFragment.class.getName(), "com.calrovel.live.fragment.UpdateNicknameFragment");
        return view;
    }

    @Override
	public void onDestroyView() {
		super.onDestroyView();
	}
@Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is a text comparison. "0" selects the branch saying free renames are used up and
        // confirming costs 10,000 coins. Any other value, such as "1" or even "00", selects the
        // branch saying this month's free rename will be consumed. freeNum must be non-null.
        if (!freeNum.equals("0")) {
            content1Text.setText("您即将修改昵称“" + nickName + "”\n确认将消耗本月的免费改名次数");
            content2Text.setText("本月内再次改名将会消耗欢币哦！");
        } else {
            content1Text.setText("您即将修改昵称“" + nickName + "”\n您本月的免费改名次数已耗尽");
            content2Text.setText("确认后将消耗1万欢币进行更名");
        }
    }

    /**
     * Implemented by the caller and invoked only from the confirm button.
     */
    public interface ClickListener {
        void onConfirm();
    }

    public void onPause() {
		// Pause is reported before super, passing whether the dialog is currently visible.
		NBSFragmentSession.getInstance().fragmentSessionPause(UpdateNicknameFragment.class.getName(), isVisible());
		super.onPause();		
}
public void onResume() {
		// Resume and start are each bracketed by begin and end markers around the super call.
		NBSFragmentSession.fragmentSessionResumeBegin(UpdateNicknameFragment.class.getName(), "com.calrovel.live.fragment.UpdateNicknameFragment");
		super.onResume();		
		NBSFragmentSession.fragmentSessionResumeEnd(UpdateNicknameFragment.class.getName(), "com.calrovel.live.fragment.UpdateNicknameFragment");
}
public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(UpdateNicknameFragment.class.getName(), "com.calrovel.live.fragment.UpdateNicknameFragment");
super.onStart();		
		NBSFragmentSession.fragmentStartEnd(UpdateNicknameFragment.class.getName(), "com.calrovel.live.fragment.UpdateNicknameFragment");
}
}
