/*
 * Creates ViewModels by first trying a public constructor that takes an Application and a Bundle,
 * passing the stored application and argument Bundle. If that constructor is missing, it falls
 * back to the standard AndroidViewModelFactory. Activities and fragments build a new factory for
 * each lookup, but the provider calls create only when it holds no instance yet.
 */
package com.quararen.frame.mvvm;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.InvocationTargetException;

public class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    private Application application;

    private Bundle args = null;

    public ViewModelFactory(@NonNull Application application, @Nullable Bundle args) {
        super(application);
        this.application = application;
        this.args = args;
    }

    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // getConstructor sees only public constructors. BaseViewModel declares the
            // (Application, Bundle) form, so subclasses that expose it receive the Bundle, which
            // may be null.
            return modelClass.getConstructor(Application.class, Bundle.class)
                    .newInstance(application, args);
        } catch (NoSuchMethodException e) {
            // Without that constructor the parent factory builds the instance, and the Bundle is
            // dropped.
            return super.create(modelClass);
        } catch (IllegalAccessException e) {
            // Reflection failures, including exceptions thrown inside the constructor itself, are
            // rethrown unchecked with the class named in the message.
            throw new RuntimeException("Cannot create an instance of " + modelClass,
                    e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass,
                    e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass,
                    e);
        }
    }
}
