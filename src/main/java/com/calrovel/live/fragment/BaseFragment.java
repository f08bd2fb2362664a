/*
 * Base class for the app's fragments. It owns a CommonHandler built with this fragment, which
 * subclasses post to and answer by overriding onMessageReceived. It also provides empty click and
 * message hooks and reports pause and resume to MobclickAgent analytics.
 */
package com.calrovel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.utils.Handler.CommonDoHandler;
import com.calrovel.live.utils.Handler.CommonHandler;
import com.umeng.analytics.MobclickAgent;

/**
 * 基类
 */
@NBSInstrumented
public class BaseFragment extends Fragment implements View.OnClickListener, CommonDoHandler {
    /**
     * Built when the fragment object is constructed, so it exists before any view and lasts for
     * the whole fragment, not only the view.
     */
    protected CommonHandler<BaseFragment> handler = new CommonHandler<>(this);

    public CommonHandler<BaseFragment> getHandler() {
        return handler;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public void onMessageReceived(Message msg) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every queued message and callback, so nothing posted for the old view is handled
        // once that view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }
}
