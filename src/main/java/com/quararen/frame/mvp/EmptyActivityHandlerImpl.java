/*
 * No-op IActivityHandler. Every getter returns null, isDestroyed reports true and the start
 * methods drop their intents, so a caller holding it does nothing. Callers still need null checks
 * on everything they get back.
 */
package com.quararen.frame.mvp;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;

import com.quararen.frame.IActivityHandler;

/**
 * 界面已解除关联时交给 presenter 的空实现：不做任何事，取值均为 null
 */
class EmptyActivityHandlerImpl implements IActivityHandler {

    /**
     * Nothing here advances the registry, so it stays in its initial INITIALIZED state and its
     * observers never receive create or later events.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public androidx.fragment.app.FragmentManager getSupportFM() {
        return null;
    }

    @Override
    public FragmentManager getFM() {
        return null;
    }

    @Override
    public boolean isDestroyed() {
        // Reports destroyed, so callers that check this first skip their work.
        return true;
    }

    @Override
    public Activity getActivityContext() {
        return null;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    }

    @Override
    public void startActivity(Intent intent) {
    }

    @Override
    public Intent getIntent() {
        return null;
    }

    @Override
    public Window getWindow() {
        return null;
    }

    @Override
    public LayoutInflater getLayInflater() {
        return null;
    }

    @Override
    public Resources getResources() {
        return null;
    }

    @Override
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // Returns null even for a valid class.
        return null;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
