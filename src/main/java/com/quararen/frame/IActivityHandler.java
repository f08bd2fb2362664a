/*
 * Contract for whatever hosts the framework's screens. It exposes both fragment managers, the
 * Activity, intent handling, the window, the inflater, resources, ViewModel lookup and the
 * lifecycle, so presenters and views reach Android APIs through one handler. FinalMvpActivity and
 * FinalMvpFragment return themselves as this handler.
 */
package com.quararen.frame;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

/**
 * 1.获取 FragmentManager
 * 2.获取上下文 context
 */
public interface IActivityHandler extends LifecycleOwner {

    androidx.fragment.app.FragmentManager getSupportFM();

    android.app.FragmentManager getFM();

    boolean isDestroyed();

    Activity getActivityContext();

    void startActivityForResult(Intent intent, int requestCode);

    void startActivity(Intent intent);

    Intent getIntent();

    Window getWindow();

    LayoutInflater getLayInflater();
    Resources getResources();
    <T extends ViewModel> T getViewModel(Class<T> modelClass);

    @Override
    Lifecycle getLifecycle();
}
