package com.calrovel.live.external;

import android.util.Log;
import android.widget.CompoundButton;

import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.helper.UserInfoManager;

/**
 * Switch listener that logs the new state and stores it under the "isVibrator" key for the current
 * user id.
 */
class VibratorSettingActivity$1 implements CompoundButton.OnCheckedChangeListener {
    final VibratorSettingActivity activity;

    VibratorSettingActivity$1(VibratorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.e("CheckedChanged---", "isChecked---" + isChecked);
        // Same key and user id as the activity's read, so the stored value matches what the screen
        // shows next time.
        SharedPreferencesTool.putValue(this.activity, "isVibrator", UserInfoManager.INSTANCE.getUserIdtoString(), Boolean.valueOf(isChecked));
    }
}
