/*
 * Sends prop and gift exchange requests for the current user through ExchangePropReposity and
 * reports each outcome on its own LiveData. Each request has a success stream that carries the
 * response data and a failure stream that receives true, while the error message goes to the
 * shared showToastLiveData. The getters always return the same lazily created instance, so
 * observers and the send methods share one stream per outcome.
 */
package com.calrovel.live.game

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.game.ExchangeModel
import com.galmeto.base.bean.game.GiftExchangeModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.ExchangePropReposity

class ExchangePropViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Each lazy creates its MutableLiveData on the first getter call and then keeps it for the
     * ViewModel's life.
     */
    private val exchangePropLazy: Lazy<MutableLiveData<ExchangeModel>> = lazy { MutableLiveData<ExchangeModel>() }
    private val exchangeFailLazy: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }
    private val exchangeGiftLazy: Lazy<MutableLiveData<GiftExchangeModel>> = lazy { MutableLiveData<GiftExchangeModel>() }
    private val exchangeGiftFailLazy: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }

    @SuppressLint("CheckResult")
    fun sendPropExchange(propId: String, count: Int, type: String) {
        getRepository(ExchangePropReposity::class.java).propExchange(
                UserInfoManager.userIdtoString,
                propId,
                count.toString(),
                type
        ).subscribe({
            getExchangeProp().postValue(it.data)
        },{
            // postValue can be called from any thread, so it works whatever thread the callback
            // runs on; the toast message and the failure flag are posted separately.
            showToastLiveData.postValue(it.message)
            getExchangeFail().postValue(true)
            LogUtil.log("道具兑换失败")
        })
    }

    @SuppressLint("CheckResult")
    fun sendGiftExchange(target_prid:String,count:Int,origin_prid:String){
            getRepository(ExchangePropReposity::class.java).giftExchange(
                    UserInfoManager.userIdtoString,
                    target_prid,
                    count.toString(),
                    origin_prid
            ).subscribe({
                getExchangeGift().postValue(it.data)
            },{
                showToastLiveData.postValue(it.message)
                getExchangeGiftFail().postValue(true)
                LogUtil.log("礼物兑换失败")
            })
    }

    fun getExchangeFail(): MutableLiveData<Boolean> {
        return exchangeFailLazy.value
    }

    /**
     * Fun : 获取 LiveData对象 订阅用
     */
    fun getExchangeGift(): MutableLiveData<GiftExchangeModel> {
        return exchangeGiftLazy.value
    }

    fun getExchangeGiftFail(): MutableLiveData<Boolean> {
        return exchangeGiftFailLazy.value
    }

    /**
     * Fun : 获取 LiveData对象 订阅用
     */
    fun getExchangeProp(): MutableLiveData<ExchangeModel> {
        return exchangePropLazy.value
    }


}
