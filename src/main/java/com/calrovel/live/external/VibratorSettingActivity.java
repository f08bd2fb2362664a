/*
 * Settings screen with one switch that turns vibration on or off for the signed-in user: the
 * switch starts from the boolean stored under "isVibrator" for the current user id, and each
 * change is written back under the same key and id. The lifecycle and key overrides wrap the
 * superclass calls with NetworkBench instrumentation, reporting begin points before super and end
 * points after it.
 */
package com.calrovel.live.external;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Switch;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.SimpleBaseActivity;
import com.galmeto.base.helper.UserInfoManager;

@NBSInstrumented
public class VibratorSettingActivity extends SimpleBaseActivity {

    private Switch vibratorSwitch;

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_vibrator_set_layout;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        setTitle("震动效果设置");
        setTitleTextColor(Color.parseColor("#2b2b2b"));
        setCenterTitleTextSize(20.0F);
        vibratorSwitch = (Switch)findViewById(R.id.switchVibrator);

        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not trigger a write.
        vibratorSwitch.setChecked(SharedPreferencesTool.getBoolean(this,"isVibrator", UserInfoManager.INSTANCE.getUserIdtoString()));
        vibratorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.e("CheckedChanged---", "isChecked---" + isChecked);
            // Key and user id match the read above, so each account keeps its own setting across
            // visits.
            SharedPreferencesTool.putValue(VibratorSettingActivity.this, "isVibrator", UserInfoManager.INSTANCE.getUserIdtoString(), Boolean.valueOf(isChecked));
        });
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base activity's setup falls inside the
        // trace; the end marker follows it.
        NBSTraceEngine.startTracing(VibratorSettingActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded under this class name and then still handled by the
        // superclass, whose result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,VibratorSettingActivity.class.getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onRestart() {
        // Same begin, super, end bracketing as onResume, so the measured time covers the
        // superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(VibratorSettingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VibratorSettingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(VibratorSettingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // onStop only reports the stop to the state monitor; unlike the other callbacks it has no
        // end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(VibratorSettingActivity.class.getName());
        super.onStop();
    }
}
