/*
 * Runs phone account requests (login, registration, password reset and SMS code sending) and hands
 * their outcomes to observers through LiveData pairs. Each request gets LaunchReposity from
 * BaseViewModel's getRepository, subscribes to the call, and posts the result to a success
 * LiveData or the error's message to a matching error LiveData. Observers must watch both LiveData
 * of a pair to see every outcome.
 */
package com.calrovel.live.external.splash

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.SecurityCodeModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.service.LaunchReposity

class PhoneLoginViewModel(application: Application) : BaseViewModel(application) {
    @SuppressLint("CheckResult")
    fun login(account: String, password: String) {
        // The repository is looked up again on each call, and the subscription's return value is
        // not kept.
        getRepository(LaunchReposity::class.java)
            .login(account, password)
            .subscribe({
                // postValue is used because the callback may run off the main thread; observers
                // get the value later on the main thread.
                loginLiveData.postValue(it)
            }, {
                // Throwable.message is nullable, so error observers can receive null.
                loginErrorLiveData.postValue(it.message)
            })
    }


    /**
     * Created lazily on first access, by an observer or by the first posted result.
     */
    val loginLiveData: MutableLiveData<LoginModel> by lazy {
        MutableLiveData<LoginModel>()
    }

    val loginErrorLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val registerLiveData: MutableLiveData<LoginModel> by lazy {
        MutableLiveData<LoginModel>()
    }

    val registerErrorLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * Typed Any, so the password reset result reaches observers without a specific model type.
     */
    val lostpasswdLiveData: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    val lostpasswdErrorLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * Takes the same four arguments as lostpasswd and reports through the register LiveData pair.
     */
    @SuppressLint("CheckResult")
    fun register(cellphone: String, password: String, code: String, cid: String) {
        getRepository(LaunchReposity::class.java)
            .register(cellphone, password, code, cid)
            .subscribe({
                registerLiveData.postValue(it)
            }, {
                registerErrorLiveData.postValue(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun lostpasswd(cellphone: String, password: String, code: String, cid: String) {
        getRepository(LaunchReposity::class.java)
            .lostpasswd(cellphone, password, code, cid)
            .subscribe({
                lostpasswdLiveData.postValue(it)
            }, {
                lostpasswdErrorLiveData.postValue(it.message)
            })
    }

    val sendSmsLiveData: MutableLiveData<SecurityCodeModel> by lazy {
        MutableLiveData<SecurityCodeModel>()
    }

    val sendSmsErrorLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    @SuppressLint("CheckResult")
    fun sendSms(cellphone: String, type: String) {
        getRepository(LaunchReposity::class.java)
            .sendSms(cellphone, type)
            .subscribe({
                sendSmsLiveData.postValue(it)
            }, {
                sendSmsErrorLiveData.postValue(it.message)
            })
    }
}
