/*
 * Base ViewModel with two lazily created LiveData holders, one Boolean and one String. It reaches
 * shared repositories through the ReposityManager singleton. The two-argument constructor matches
 * what ViewModelFactory looks for, so subclasses that declare it are built with the caller's
 * Bundle.
 */
package com.quararen.frame.mvvm.architecture;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * 业务ViewModel基本实现。
 */
public abstract class BaseViewModel extends AndroidViewModel {

	private MutableLiveData<Boolean> boolLiveData;

	private MutableLiveData<String> stringLiveData;

	public BaseViewModel(@NonNull Application application) {
		super(application);
	}

	/**
	 * The Bundle is not stored here, so subclasses must read it in their own constructor.
	 */
	public BaseViewModel(@NonNull Application application, @Nullable Bundle args) {
		super(application);
	}

	protected <T> T getRepository(Class<T> reposClass){
		// Repositories come from a process-wide cache, so view models asking for the same class
		// share one instance.
		return ReposityManager.getInstance().getRepository(reposClass);
	}

	public MutableLiveData<Boolean> getBoolLiveData(){
		// Created on first access, so every observer and poster gets the same holder.
		if(boolLiveData == null){
			boolLiveData = new MutableLiveData<>();
		}
		return boolLiveData;
	}

	public MutableLiveData<String> getStringLiveData(){
		if(stringLiveData == null){
			stringLiveData = new MutableLiveData<>();
		}
		return stringLiveData;
	}

	/** The view models post their toasts here; the screens observe it as getStringLiveData(). */
	public MutableLiveData<String> getShowToastLiveData(){
		return getStringLiveData();
	}

}
