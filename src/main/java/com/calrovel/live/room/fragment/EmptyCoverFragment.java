/*
 * A placeholder room fragment that inflates the fragment_empty layout and leaves every setup hook
 * empty, so it loads no data, binds no views and observes nothing.
 */
package com.calrovel.live.room.fragment;

import android.os.Bundle;
import android.view.View;

import com.calrovel.live.R;
import com.galmeto.base.BaseFragment;

public class EmptyCoverFragment extends BaseFragment {
    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void observeLiveData() {

    }
}
