/*
 * A view model for a coin safe box that sends each user action to NumSafelyReposity, always
 * passing the current user id from UserInfoManager. On success it posts the response's data field
 * into a matching lazily created MutableLiveData, which screens reach through the getter
 * functions. On failure most actions show a toast and log a line. drawCoin, resetSafePsd and
 * sendCode route failures to their own LiveData fields as well as, or instead of, the toast. No
 * call order is enforced here, and each request runs on its own.
 */
package com.calrovel.live.external.safety

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.RenovaceException
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.SecurityCodeModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.safely.PsdErrorModel
import com.galmeto.base.bean.safely.SafeBoxModel
import com.galmeto.base.bean.safely.SaveAndDrawCoinModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.NumSafelyReposity
import io.reactivex.functions.Consumer

/**
 * Every action subscribes directly to the repository call, and every getter returns the same
 * backing field. Observers therefore see each result on whichever instance they obtained first.
 */
class NumSafelyViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Each field is created on first access by either its getter or a callback. Both paths share
     * one instance, so observing before or after a request makes no difference.
     */
    private val mySafeBoxData: MutableLiveData<SafeBoxModel> by lazy { MutableLiveData() }

    private val setSafePsdData: MutableLiveData<Any> by lazy { MutableLiveData() }

    private val saveCoinData: MutableLiveData<SaveAndDrawCoinModel> by lazy { MutableLiveData() }

    private val drawCoinData: MutableLiveData<SaveAndDrawCoinModel> by lazy { MutableLiveData() }

    private val freezeNumData: MutableLiveData<String> by lazy { MutableLiveData() }

    private val getPsdErrorNum: MutableLiveData<PsdErrorModel> by lazy { MutableLiveData() }

    private val resertSafePsdData: MutableLiveData<Any> by lazy { MutableLiveData() }

    private val resertPsdFairData: MutableLiveData<String> by lazy { MutableLiveData() }

    private val getCode: MutableLiveData<SecurityCodeModel> by lazy { MutableLiveData() }

    /**
     * Nothing in this class ever sets this flag to false. Each failed sendCode posts true again,
     * so observers are notified on every failure.
     */
    private val getCodeFair: MutableLiveData<Boolean> by lazy { MutableLiveData() }


    fun getDrawCoin(): MutableLiveData<SaveAndDrawCoinModel> {
        return drawCoinData
    }

    fun getFreezeNum(): MutableLiveData<String> {
        return freezeNumData
    }

    fun getCode(): MutableLiveData<SecurityCodeModel> {
        return getCode
    }

    fun getCodeFair(): MutableLiveData<Boolean> {
        return getCodeFair
    }

    fun getPsdErrorNum(): MutableLiveData<PsdErrorModel> {
        return getPsdErrorNum
    }

    fun getMySafeBox(): MutableLiveData<SafeBoxModel> {
        return mySafeBoxData
    }

    fun getResertPsdFair(): MutableLiveData<String> {
        return resertPsdFairData
    }

    fun getResertSafePsd(): MutableLiveData<Any> {
        return resertSafePsdData
    }

    fun getSaveCoin(): MutableLiveData<SaveAndDrawCoinModel> {
        return saveCoinData
    }

    fun getSetSafePsd(): MutableLiveData<Any> {
        return setSafePsdData
    }

    @SuppressLint("CheckResult")
    fun drawCoin(coin: String, psd: String) {
        getRepository(NumSafelyReposity::class.java).drawCoin(
            UserInfoManager.userIdtoString,
            coin,
            psd
        )
            .subscribe({
                // LiveData.setValue must run on the main thread, so this success callback has to
                // be delivered there by the repository's stream.
                getDrawCoin().value = it.data
            }, {
                // An error that is not a RenovaceException gets no toast and no freezeNum value.
                // The only thing that happens for it is the log line below.
                if (it is RenovaceException) {
                    // 401 means the safe box is frozen
                    if (it.code == 401) {
                        // A frozen box carries the server message to freezeNum rather than a
                        // toast, so observers of getFreezeNum() own how the freeze is shown.
                        getFreezeNum().value = it.message
                    } else {
                        ToastUtil.showShort(AppCache.getInstance(), it.message)
                    }
                }
                // This runs for every failure, whichever branch above was taken.
                LogUtil.log("取金币失败")
            })
    }

    @SuppressLint("CheckResult")
    fun saveCoin(coin: String) {
        // Unlike drawCoin, this action has no frozen-box branch: every error, whatever its code,
        // goes straight to a toast with its message.
        getRepository(NumSafelyReposity::class.java).saveCoin(UserInfoManager.userIdtoString, coin)
            .subscribe({
                getSaveCoin().value = it.data
            }, {
                ToastUtil.showShort(AppCache.getInstance(), it.message)
                LogUtil.log("存金币失败")
            })
    }

    @SuppressLint("CheckResult")
    fun setSafePsd(pwd: String, re_pwd: String) {
        // Both pwd and re_pwd are forwarded unchanged, and nothing here checks that they match.
        // Any mismatch surfaces only as the error message shown in the toast.
        getRepository(NumSafelyReposity::class.java).setSafePsd(UserInfoManager.userIdtoString, pwd, re_pwd)
            .subscribe({
                getSetSafePsd().value = it.data
            }, {
                ToastUtil.showShort(AppCache.getInstance(), it.message)
                LogUtil.log("设置保险箱密码失败")
            })
    }

    @SuppressLint("CheckResult")
    fun loadMySafeBox() {
        getRepository(NumSafelyReposity::class.java).mySafeBox(UserInfoManager.userIdtoString)
            .subscribe({
                getMySafeBox().value = it.data
            }, {
                ToastUtil.showShort(AppCache.getInstance(), it.message)
                LogUtil.log("获取我的保险箱失败")
            })
    }

    @SuppressLint("CheckResult")
    fun loadPsdErrorNum() {
        // The PsdErrorModel posted here feeds getPsdErrorNum(), independently of any draw attempt;
        // it is not refreshed by drawCoin.
        getRepository(NumSafelyReposity::class.java).getPswErrorNum(UserInfoManager.userIdtoString)
            .subscribe({
                getPsdErrorNum().value = it.data
            }, {
                ToastUtil.showShort(AppCache.getInstance(), it.message)
                LogUtil.log("获取次数失败")
            })
    }

    @SuppressLint("CheckResult")
    fun resetSafePsd(pwd: String, re_pwd: String, cellphone: String, code: String, cid: String) {
        // The user id comes first, followed by all five caller values in order. A code obtained
        // through sendCode would be passed in as code.
        getRepository(NumSafelyReposity::class.java).resetPsd(UserInfoManager.userIdtoString,pwd, re_pwd, cellphone, code, cid)
            .subscribe({
                getResertSafePsd().value = it.data
            }, {
                // A reset failure shows no toast here: the message goes to resertPsdFair alone, so
                // the screen observing getResertPsdFair() must display it.
                getResertPsdFair().value = it.message
                LogUtil.log("重置保险箱密码失败")
            })
    }

    @SuppressLint("CheckResult")
    fun sendCode(cellphone: String, type: String) {
        // Of all the actions, only this request also passes UserInfoManager.token alongside the
        // user id.
        getRepository(NumSafelyReposity::class.java).getCode(UserInfoManager.userIdtoString, UserInfoManager.token, cellphone, type)
            .subscribe({
                getCode().value = it.data
            }, {
                // The failure flag is posted before the toast, so observers learn of the failure
                // even if the message is empty.
                getCodeFair().value = true
                ToastUtil.showShort(AppCache.getInstance(), it.message)
                LogUtil.log("获取验证码失败")
            })
    }

}
