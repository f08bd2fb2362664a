/*
 * Shows a translucent, untitled dialog built from the fragment_red_packet_explain layout, which
 * either of two views dismisses. Every lifecycle callback and the click handler is wrapped in NBS
 * tracing calls keyed by the class name. The begin call comes before the super call and the end
 * call after it, so the measured span covers the framework work. Views are looked up once in
 * onCreateView, and this fragment itself serves as their click listener.
 */
package com.calrovel.live.fragment.redpacket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.renleno.living.R

@NBSInstrumented
class RedExplain : DialogFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): RedExplain {
            return RedExplain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(RedExplain::class.java.name);
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if called before the dialog is created, which is why it sits
        // in onCreate rather than onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, com.calrovel.live.R.style.TranslucentNoTitle)
        NBSFragmentSession.fragmentOnCreateEnd(RedExplain::class.java.name);
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(RedExplain::class.java.name,"com.calrovel.live.fragment.redpacket.RedExplain",container);
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        val view = inflater.inflate(com.calrovel.live.R.layout.fragment_red_packet_explain, container, false)
        // iv_close resolves through com.renleno.living.R while tv_back uses com.calrovel.live.R;
        // onClick compares against the same two classes, so both places must change together.
        var ivClose: View = view.findViewById(R.id.iv_close)
        var tvBack: View = view.findViewById(com.calrovel.live.R.id.tv_back)
        ivClose.setOnClickListener(this)
        tvBack.setOnClickListener(this)
        NBSFragmentSession.fragmentOnCreateViewEnd(RedExplain::class.java.name,"com.calrovel.live.fragment.redpacket.RedExplain");
        return view
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null view matches no branch, yet the exit call below still runs and closes the click
        // trace.
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
            com.calrovel.live.R.id.tv_back -> {
                dismiss()
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    @JvmField
    var traceUnit:NBSTraceUnit?=null

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(RedExplain::class.java.name,isVisible());
        super.onPause()
    }
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(RedExplain::class.java.name,"com.calrovel.live.fragment.redpacket.RedExplain")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(RedExplain::class.java.name,"com.calrovel.live.fragment.redpacket.RedExplain");
    }
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(RedExplain::class.java.name, "com.calrovel.live.fragment.redpacket.RedExplain");
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(RedExplain::class.java.name, "com.calrovel.live.fragment.redpacket.RedExplain");
    }
}
