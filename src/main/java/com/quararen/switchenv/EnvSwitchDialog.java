/*
 * Shows a three-button dialog for picking the Dev, Beta or Release environment and passes the
 * choice to the shared SwitchEnvHelper singleton. The constructor inflates the layout and makes
 * this dialog the click listener of every button. It also disables the button of the environment
 * the helper currently reports, so the active choice cannot be picked again. onStart widens the
 * window to the full screen width.
 */
package com.quararen.switchenv;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EnvSwitchDialog extends Dialog implements View.OnClickListener {

    private Button devButton;
    private Button betaButton;
    private Button releaseButton;

    public EnvSwitchDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.env_switch_dialog, null);
        devButton =  view.findViewById(R.id.dev_btn);
        betaButton = view.findViewById(R.id.beta_btn);
        releaseButton = view.findViewById(R.id.release_btn);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setTitle("切换环境");
        devButton.setOnClickListener(this);
        betaButton.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        // Release and any unmatched value share the default branch, which matches
        // EnvType.fromValue's fallback, so exactly one button starts disabled.
        EnvType envType = SwitchEnvHelper.getInstance().getEnvType();
        switch (envType) {
            case Dev:
                devButton.setEnabled(false);
                break;
            case Beta:
                betaButton.setEnabled(false);
                break;
            case Release:
            default:
                releaseButton.setEnabled(false);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the handler, and a view that matches
        // none of the three buttons only passes through them. The handler does not dismiss the
        // dialog, and setEnvType ignores the choice unless the helper was initialised as enabled.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v == devButton){
            SwitchEnvHelper.getInstance().setEnvType(EnvType.Dev);
        }else if(v == betaButton){
            SwitchEnvHelper.getInstance().setEnvType(EnvType.Beta);
        }else if(v == releaseButton){
            SwitchEnvHelper.getInstance().setEnvType(EnvType.Release);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after super.onStart. The width fills the screen while the height follows the
        // content.
        WindowManager.LayoutParams params=getWindow().getAttributes();
        params.width= ViewGroup.LayoutParams.MATCH_PARENT;
        params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }
}
