/*
 * Exposes the exchange list and exchange results as LiveData for ExchangeCoinFragment. Each call
 * goes through ExchangeCoinReposity with the user id and token from UserInfoManager. On success
 * the reply is assigned to the matching LiveData; on failure the error message is posted to
 * showToastLiveData and logged.
 */
package com.calrovel.live.external.profit

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.Shell2CoinsModel
import com.galmeto.base.bean.Shell2coinListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.ExchangeCoinReposity
import io.reactivex.functions.Consumer

/**
 * 兑换娱币的ViewModel
 */
class ExchangeCoinViewModel(application: Application) : BaseViewModel(application) {
    /**
     * 可兑换娱币列表
     */
    private val exchangeListLazy = lazy {
        MutableLiveData<CommonListResult<Shell2coinListModel>>()
    }

    /**
     * Created on first access through the lazy delegate, so observers and writers share one
     * instance.
     */
    val getExchangeList: MutableLiveData<CommonListResult<Shell2coinListModel>> by exchangeListLazy

    /**
     * 兑换娱币结果
     */
    private val exchangeCoinLazy = lazy {
        MutableLiveData<CommonParseModel<Shell2CoinsModel>>()
    }

    val exchangeCoin: MutableLiveData<CommonParseModel<Shell2CoinsModel>> by exchangeCoinLazy
    // 兑换娱币操作
    @SuppressLint("CheckResult")
    fun redeemCoin(shell: String) {
        // shell is the cost of the chosen option and is passed straight to the request.
        // LiveData.value may only be set on the main thread, so the success callback has to run
        // there.
        getRepository<ExchangeCoinReposity>(ExchangeCoinReposity::class.java)
                .getExchangeCoin(UserInfoManager.userIdtoString, UserInfoManager.token, shell)
                .subscribe(Consumer { shell2coinIResult -> exchangeCoin.value = shell2coinIResult },
                        Consumer {
                            // A failed exchange leaves exchangeCoin unchanged, so the fragment
                            // keeps showing the old balance.
                            showToastLiveData.value = it.message
                            LogUtil.e("欢币兑换失败")
                        })
    }


    //加载可以兑换娱币列表操作
    @SuppressLint("CheckResult")
    fun loadExchangeList() {
        getRepository<ExchangeCoinReposity>(ExchangeCoinReposity::class.java)
                .getExchangeList(UserInfoManager.userIdtoString, UserInfoManager.token)
                .subscribe(Consumer { shell2coinListModel -> getExchangeList.value = shell2coinListModel },
                        Consumer {
                            showToastLiveData.value = it.message
                            LogUtil.e("获取欢币兑换列表失败")
                        })
    }
}
