/*
 * Template for fragments. onCreateView inflates the layout and keeps the inflater, and
 * onActivityCreated then runs the setup hooks in a fixed order once both the view and the host
 * exist. IActivityHandler calls are forwarded to the host activity while one is attached; when
 * detached they return null, or report destroyed. This lets code written against that interface
 * run unchanged on an activity or a fragment.
 */
package com.quararen.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

/**
 * Fragment 基类：创建内容视图，视图建好、宿主建好后依次回调 onFragmentCreateStart、initData、initView、setViewData
 */
public abstract class FinalFragment extends Fragment implements IActivityHandler {

    protected LayoutInflater mInflater;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflates against the container without attaching to it, so layout_ params resolve but
        // the fragment manager does the adding.
        return createContainerView(inflater, container, requestLayoutId());
    }

    /** After the host's onCreate too, so that a fragment inflated from the host's layout has what the host hands it there. */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before initView so views can be built from the arguments, which are null
        // when none were set.
        onFragmentCreateStart();
        initData(getArguments());
        // requireView throws IllegalStateException if createContainerView returned null.
        initView(requireView());
        setViewData(savedInstanceState);
    }

    protected View createContainerView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        return inflater.inflate(layoutId, container, false);
    }

    protected void onFragmentCreateStart() {
    }

    protected abstract int requestLayoutId();

    protected void initView(View rootView) {
    }

    protected void initData(Bundle arguments) {
    }

    protected void setViewData(Bundle savedInstanceState) {
    }

    @Override
    public androidx.fragment.app.FragmentManager getSupportFM() {
        // Returns the manager for this fragment's child fragments, not the host's manager.
        return getChildFragmentManager();
    }

    @Override
    public android.app.FragmentManager getFM() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return requireActivity().getFragmentManager();
    }

    @Override
    public boolean isDestroyed() {
        // A detached fragment counts as destroyed, as does one whose activity is destroyed.
        return getActivity() == null || getActivity().isDestroyed();
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public Intent getIntent() {
        return getActivity() == null ? null : getActivity().getIntent();
    }

    @Override
    public Window getWindow() {
        return getActivity() == null ? null : getActivity().getWindow();
    }

    @Override
    public LayoutInflater getLayInflater() {
        return getLayoutInflater();
    }

    @Override
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // Scoped to this fragment and not shared with the host activity.
        return ViewModelProviders.of(this).get(modelClass);
    }
}
