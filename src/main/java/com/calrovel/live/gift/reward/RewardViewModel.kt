package com.calrovel.live.gift.reward

import android.app.Application

import com.quararen.frame.mvvm.architecture.BaseViewModel

/*****
 * 打赏的vm
 * ****/
class RewardViewModel(application: Application): BaseViewModel(application) {
}
