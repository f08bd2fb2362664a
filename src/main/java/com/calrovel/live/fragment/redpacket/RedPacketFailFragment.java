/*
 * Shows a red-packet failure dialog with a close button and a record button. The red-packet id
 * travels from newInstance through the fragment arguments into onCreate, and the record button
 * passes it on to a RedPacketRecordDialog. Each lifecycle override wraps its superclass call in
 * tracing-session calls keyed by the class name.
 */
package com.calrovel.live.fragment.redpacket;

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
import com.renleno.living.R;
import com.calrovel.live.external.redpacket.RedPacketRecordDialog;

@NBSInstrumented
public class RedPacketFailFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key shared by newInstance, which writes it, and onCreate, which reads it; if the
     * two ever differ, redId stays null.
     */
    private static final String RED_ID_KEY = "red_id";

    ImageView closeButton;
    TextView recordButton;

    /**
     * Read once in onCreate and passed unchanged to the record dialog; it is null when the
     * fragment was built without arguments or without this key.
     */
    private String redId; //红包id

    public NBSTraceUnit traceUnit;

    /**
     * Use this factory rather than the constructor: the framework restores fragment arguments when
     * it recreates the fragment, so redId survives recreation.
     */
    public static RedPacketFailFragment newInstance(String redId) {
        RedPacketFailFragment redPacketFailFragment = new RedPacketFailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RED_ID_KEY, redId);
        redPacketFailFragment.setArguments(bundle);
        return redPacketFailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(RedPacketFailFragment.class.getName());
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for it to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, com.calrovel.live.R.style.TranslucentNoTitle);
        Bundle bundle = getArguments();
        if (bundle != null) {
            redId = bundle.getString(RED_ID_KEY);
        }
        NBSFragmentSession.fragmentOnCreateEnd(RedPacketFailFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(RedPacketFailFragment.class.getName(),
                "com.calrovel.live.fragment.redpacket.RedPacketFailFragment", container);
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(com.calrovel.live.R.layout.fragment_red_packet_fail, container, false);
        // The close id comes from the imported R class while the record id is qualified with
        // com.calrovel.live.R; onClick compares against the same two classes, so both places must
        // change together.
        closeButton = view.findViewById(R.id.iv_close);
        recordButton = view.findViewById(com.calrovel.live.R.id.iv_packet_record);
        closeButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(RedPacketFailFragment.class.getName(),
                "com.calrovel.live.fragment.redpacket.RedPacketFailFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Tells the session whether the dialog is still visible as it pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(RedPacketFailFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(RedPacketFailFragment.class.getName(),
                "com.calrovel.live.fragment.redpacket.RedPacketFailFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(RedPacketFailFragment.class.getName(),
                "com.calrovel.live.fragment.redpacket.RedPacketFailFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(RedPacketFailFragment.class.getName(),
                "com.calrovel.live.fragment.redpacket.RedPacketFailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(RedPacketFailFragment.class.getName(),
                "com.calrovel.live.fragment.redpacket.RedPacketFailFragment");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int resId = v.getId();
        // Dispatches on the clicked view id; any other id does nothing, but the exit trace still
        // runs.
        if (resId == R.id.iv_close) {
            dismiss();
        } else if (resId == com.calrovel.live.R.id.iv_packet_record) {
            // Opens the record dialog on top of this one under the tag "dialog" without dismissing
            // the failure dialog.
            RedPacketRecordDialog.Companion.newInstance(redId).show(getFragmentManager(),"dialog");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
