// Stands in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissionsFragment): the headless
// fragment that asks Android for permissions and hands the results to the waiting subjects.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.ReplaySubject;

public class RxPermissionsFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 42;
    private final Map<String, ReplaySubject<Boolean>> mSubjects = new HashMap<>();

    public RxPermissionsFragment() {
    }

    void requestPermissions(@NonNull String[] permissions, ReplaySubject<Boolean> subject) {
        for (String permission : permissions) {
            mSubjects.put(permission, subject);
        }
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        // All results fold into one boolean for the last subject found, unlike RxPermissions,
        // which gives each permission's subject its own result and combines them in the caller.
        boolean granted = true;
        ReplaySubject<Boolean> subject = null;
        for (int i = 0; i < permissions.length; i++) {
            granted &= i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            ReplaySubject<Boolean> s = mSubjects.remove(permissions[i]);
            subject = s != null ? s : subject;
        }
        if (subject != null) {
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
