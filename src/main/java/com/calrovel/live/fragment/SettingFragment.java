/*
 * Builds a settings screen whose rows open pages, clear the cache or sign the user out.
 * onCreateView inflates the layout, finds each row and registers the fragment as its click
 * listener, then fills in the cache size and version name; onClick dispatches on the tapped view's
 * id. The version code read at creation is kept so that the update row can compare it with
 * App.upCode. Several rows open FragmentTransparentActivtiy with a "FRAGMENTNAME" extra that names
 * the fragment it should show.
 */
package com.calrovel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.ut.helper.ActivityManager;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.external.VibratorSettingActivity;
import com.calrovel.live.external.splash.SplashActivity;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.utils.DataCleanManager;
import com.calrovel.live.utils.PubUtils;
import com.calrovel.live.utils.SearchUtils;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.web.WebActivity;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.call.ImLogoutListener;
import com.galmeto.imengine.ImEngine;

@NBSInstrumented
public class SettingFragment extends BaseFragment {
    LinearLayout feedbackView;
    LinearLayout linkAsView;
    TextView cacheDataView;
    LinearLayout clearCacheView;
    LinearLayout logOutView;
    LinearLayout userAgreementView;
    LinearLayout privateProtocolView;
    LinearLayout destroyNumView;
    LinearLayout closeVibratorView;
    TextView versionView;
    /**
     * Installed version code, read once in onCreateView; the update row offers an update only when
     * App.upCode is strictly greater.
     */
    private int currentVersionCode;
    LinearLayout upDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PubUtils.setupFragment(this,false);
        View v = inflater.inflate(R.layout.fragment_setting, container, false);
        feedbackView = (LinearLayout) v.findViewById(R.id.Feedback);
        linkAsView = (LinearLayout) v.findViewById(R.id.LinkAS);
        cacheDataView = (TextView) v.findViewById(R.id.cacheData);
        clearCacheView = (LinearLayout) v.findViewById(R.id.ClearCache);
        logOutView = (LinearLayout) v.findViewById(R.id.LogOut);
        userAgreementView = (LinearLayout) v.findViewById(R.id.llUserAgrument);
        privateProtocolView = (LinearLayout) v.findViewById(R.id.llPrivateProtocol);
        destroyNumView = (LinearLayout) v.findViewById(R.id.llDestroyNum);
        versionView = (TextView) v.findViewById(R.id.version);
        upDataView = (LinearLayout) v.findViewById(R.id.upData);
        closeVibratorView = (LinearLayout)v.findViewById(R.id.llCloseVibrator);

        feedbackView.setOnClickListener(this);
        linkAsView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        logOutView.setOnClickListener(this);
        upDataView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        privateProtocolView.setOnClickListener(this);
        destroyNumView.setOnClickListener(this);
        closeVibratorView.setOnClickListener(this);
        // Reading the cache size is wrapped so that a failure only leaves the text view at its
        // layout default and the screen still opens.
        try {
            cacheDataView.setText(DataCleanManager.getTotalCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        versionView.setText(Utility.getVersionName(getContext()));
        currentVersionCode = Integer.valueOf(Utility.getVersionCode(getContext()));
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.Feedback:
                Intent feedbackIntent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                feedbackIntent.putExtra("FRAGMENTNAME","FeedbackFragment");
                startActivity(feedbackIntent);
                break;
            // The contact page opens only when AppConfig.contactUrl is non-empty; otherwise the
            // tap does nothing.
            case R.id.LinkAS:
                WebTransportModel model = new WebTransportModel();
                model.url = AppConfig.contactUrl;
                model.title = getString(R.string.title_linkUs);
                if (!model.url.isEmpty()) {
                    WebActivity.start(getActivity(), model);
                }
                break;
            case R.id.ClearCache:
                // The label is set to a fixed zero value after clearing rather than measured
                // again.
                DataCleanManager.clearAllCache(getContext());
                cacheDataView.setText("0.00B");
                break;
            // Logout order: the IM session is closed with no listener, so nothing waits for it;
            // then user info, the "beauty" preferences and search history are cleared, and the
            // splash screen is started before the tracked activities are finished, so the user
            // lands on it.
            case R.id.LogOut:
                ImEngine.getInstance().logoutWithListener((ImLogoutListener) null);
                UserInfoManager.INSTANCE.onLogout();
                SharedPreferencesTool.clearPreferences(getContext(), "beauty");
                SearchUtils.clearAllSearchData(getContext());
                Intent intent = new Intent(getActivity(), SplashActivity.class);
                startActivity(intent);
                ActivityManager.getInstance().finishAllActivity();
                // App.packbacklists is emptied last, after the activities are finished.
                App.packbacklists.clear();
                break;
            case R.id.upData:
                // Example: with an installed code of 12 and App.upCode of 13, the update page
                // opens if App.UpDataUrl is non-empty; with App.upCode of 12 or lower, a "no
                // update" toast is shown instead.
                if (App.upCode > currentVersionCode) {
                    WebTransportModel updataModel = new WebTransportModel();
                    updataModel.url = App.UpDataUrl;
                    updataModel.title = getString(R.string.title_chack_updata);
                    if (!updataModel.url.isEmpty()) {
                        WebActivity.start(getActivity(), updataModel);
                    }
                } else {
                    ToastUtils.show(getContext(), getString(R.string.tips_no_updata));
                }

                break;
            // The agreement, privacy and account rows all reuse FragmentTransparentActivtiy and
            // differ only in the FRAGMENTNAME value; unlike the feedback row, they start it
            // through the host activity.
            case R.id.llUserAgrument:
                Intent agreementIntent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                agreementIntent.putExtra("FRAGMENTNAME", "UserAgreementFragment");
                getActivity().startActivity(agreementIntent);
                break;
            case R.id.llPrivateProtocol:
                Intent privateIntent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                privateIntent.putExtra("FRAGMENTNAME", "UserPrivateFragment");
                getActivity().startActivity(privateIntent);
                break;
            case R.id.llDestroyNum:
                Intent destroyNumIntent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                destroyNumIntent.putExtra("FRAGMENTNAME", "DestroyNumFragment");
                getActivity().startActivity(destroyNumIntent);
                break;
            case R.id.llCloseVibrator:
                startActivity(new Intent(getActivity(), VibratorSettingActivity.class));
                break;
            default:
                break;
        }
    }
}
