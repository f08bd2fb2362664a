/*
 * Fetches the user's profit figures from ProfitReposity using the id and token held by
 * UserInfoManager. It publishes the result through getProfit, or an error message through
 * showToastLiveData.
 */
package com.calrovel.live.external.profit

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.MyCapitalModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.ProfitReposity
import io.reactivex.functions.Consumer

class ProfitViewModel(application: Application) : BaseViewModel(application){

    val getProfit: MutableLiveData<MyCapitalModel> by lazy {
        MutableLiveData<MyCapitalModel>()
    }

    @SuppressLint("CheckResult")
    fun loadProfit(){
        getRepository(ProfitReposity::class.java)
            .getMyProfit(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe(object : Consumer<CommonParseModel<MyCapitalModel>> {
                override fun accept(t: CommonParseModel<MyCapitalModel>?) {
                    // postValue allows delivery from a background thread. A null response or null
                    // data is posted as null, which the fragment's observer ignores.
                    getProfit.postValue(t?.data)
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    // A failure leaves getProfit unchanged, so the screen keeps the last values
                    // shown.
                    showToastLiveData.postValue(t?.message)
                    LogUtil.log("获取我的收益失败")
                }
            })
    }
}
