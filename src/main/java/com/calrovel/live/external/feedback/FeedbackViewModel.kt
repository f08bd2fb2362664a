/*
 * Sends feedback for the signed-in user through FeedbackReposity and reports the outcome through
 * LiveData.
 */
package com.calrovel.live.external.feedback

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FeedbackReposity

class FeedbackViewModel(application: Application) : BaseViewModel(application) {
    val feedback: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }

    @SuppressLint("CheckResult")
    fun submitFeedback(contact : String, content: String) {
        getRepository(FeedbackReposity::class.java).sendFeedback(
            UserInfoManager.userIdtoString,
            UserInfoManager.token, contact, content
        )
            .subscribe({
                // Any non-null response counts as success for the fragment observing this value,
                // which then closes the screen.
                feedback.value = it
            }, {
                // On failure the message is both shown directly and posted to showToastLiveData,
                // and then a fixed string is logged.
                ToastUtil.showShort(AppCache.getContext(), it.message)
                showToastLiveData.value = it.message
                LogUtil.log("\u53cd\u9988\u610f\u89c1\u63d0\u4ea4\u5931\u8d25")
            })
    }
}
