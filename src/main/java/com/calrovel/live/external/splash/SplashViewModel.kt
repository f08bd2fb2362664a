/*
 * Runs the splash-screen startup requests: each method gets a repository via getRepository,
 * subscribes to its RxJava stream and posts the success or failure into a LiveData field that the
 * screen observes. The calls share no state beyond these fields, so they can be made in any order.
 * Host-config, splash and third-party-login failures go to dedicated error fields. Login-type and
 * version failures instead post the throwable message to the inherited showToastLiveData and log a
 * warning.
 */
package com.calrovel.live.external.splash

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.LoginSelectModel
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.config.HostConfig
import com.galmeto.base.bean.launch.BootModel
import com.galmeto.base.bean.user.AutoLoginModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.SplashModel
import com.galmeto.base.service.HomeReposity
import com.galmeto.base.service.LaunchReposity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

class SplashViewModel : BaseViewModel {

    /**
     * Each LiveData is created on first access, and every result is delivered with postValue, so
     * the Rx callbacks may run on any thread.
     */
    val getHostLiveData: MutableLiveData<CommonParseModel<HostConfig>> by lazy {
        MutableLiveData<CommonParseModel<HostConfig>>()
    }
    /**
     * fetchHostConfig posts null here on failure, so observers learn only that the lookup failed,
     * not why.
     */
    val getHostErrorLiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    val splashLiveData: MutableLiveData<SplashModel> by lazy {
        MutableLiveData<SplashModel>()
    }
    val splashErrorData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    val thirdPartyLoginLiveData: MutableLiveData<LoginModel> by lazy {
        MutableLiveData<LoginModel>()
    }
    val thirdPartyLoginErrorLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    val getVersion: MutableLiveData<UpDataModel> by lazy {
        MutableLiveData<UpDataModel>()
    }
    val showLoginType: MutableLiveData<LoginSelectModel> by lazy {
        MutableLiveData<LoginSelectModel>()
    }

    constructor(application: Application) : super(application) {
    }

    @SuppressLint("CheckResult")
    fun loginWithThirdParty(referer: String, nickname: String, headimgurl: String, sex: String, token: String) {
        // The login result is forwarded unchanged; on error only the throwable's message reaches
        // the error field, which may be null.
        getRepository(LaunchReposity::class.java).thirdPartyLogin(referer, nickname, headimgurl, sex, token).subscribe(Consumer<LoginModel> { loginModel ->
            thirdPartyLoginLiveData.postValue(loginModel)
        }, Consumer<Throwable> { throwable ->
            thirdPartyLoginErrorLiveData.postValue(throwable.message)
        })
    }

    /**
     * zip pairs the first auto-login result with the first boot-image result, so nothing is posted
     * until both emit. If either stream fails, the zipped stream fails and the error handler gets
     * that failure's message. SplashModel takes the boot model first and the auto-login model
     * second.
     */
    @SuppressLint("CheckResult")
    fun autologinAndBootimg(uid: String) {
        // Combines the auto-login result with the boot image into one splash model
        Observable.zip(getRepository(LaunchReposity::class.java).autoLogin(uid), getRepository(LaunchReposity::class.java).getBootimg(), BiFunction<AutoLoginModel, BootModel, SplashModel> { t1, t2 ->
            SplashModel(t2, t1)
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<SplashModel> { splashModule ->
            splashLiveData.postValue(splashModule)
        }, Consumer<Throwable> { throwable ->
            splashErrorData.postValue(throwable.message)
        })
    }

    @SuppressLint("CheckResult")
    fun fetchHostConfig(url: String) {
        // The error consumer ignores the throwable and posts null.
        getRepository(LaunchReposity::class.java).getMainDomain(url).subscribe(Consumer<CommonParseModel<HostConfig>> { t ->
            getHostLiveData.postValue(t)
        }, Consumer<Throwable> { t ->
            getHostErrorLiveData.postValue(null)
        })
    }

    fun fetchLoginType(token: String) {
        getRepository(LaunchReposity::class.java).showLoginType(token).subscribe(Consumer<LoginSelectModel> { loginSelectModule ->
            showLoginType.postValue(loginSelectModule)
        }, Consumer<Throwable> { throwable ->
            showToastLiveData.postValue(throwable.message)
            LogUtil.w("请求登录类型选择框接口失败")
        })
    }

    fun checkVersion() {
        // Only the data payload of the response reaches getVersion; the CommonParseModel wrapper
        // is dropped.
        getRepository(HomeReposity::class.java).getVersion(2.toString(), "android", "new").subscribe(Consumer<CommonParseModel<UpDataModel>> { t ->
            getVersion.postValue(t.data)
        }, Consumer<Throwable> { throwable ->
            showToastLiveData.postValue(throwable.message)
            LogUtil.w("请求更新接口失败")
        })
    }
}
