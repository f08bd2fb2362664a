/*
 * Drives a view model's loading flag from a stream: true on subscribe, false on completion, error
 * or disposal through doFinally.
 */
package com.galmeto.base.ext

import android.annotation.SuppressLint

import com.quararen.frame.mvvm.architecture.BaseViewModel

import io.reactivex.Observable

@SuppressLint("CheckResult")
fun <T : Any> Observable<T>.withShowLoading(viewModel: BaseViewModel): Observable<T> {
    return doFinally {
        viewModel.boolLiveData.value = false
    }.doOnSubscribe {
        viewModel.boolLiveData.value = true
    }
}
