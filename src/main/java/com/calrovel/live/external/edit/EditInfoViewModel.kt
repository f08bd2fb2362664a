/*
 * Backs a profile-editing screen by fetching and saving profile data through EditInfoReposity and
 * publishing the results in lazily created LiveData fields. Avatar changes go as a multipart
 * upload instead, and its raw JSON reply is parsed by hand. Results of the upload are posted to
 * the main thread before any LiveData is set. After a successful profile save or avatar upload,
 * getUserInfo re-fetches the user into UserInfoManager. Most failures are shown as toasts or
 * through showToastLiveData.
 */
package com.calrovel.live.external.edit

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.request.upload.UploadListener
import com.quararen.renovace2.request.upload.UploadRequest
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.helper.ActivityManager
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.MultInfoModel
import com.galmeto.base.config.UploadHttpConfig
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.EditInfoReposity
import okhttp3.MediaType
import okhttp3.Response
import org.json.JSONObject
import java.io.File

class EditInfoViewModel(application: Application) : BaseViewModel(application) {

    val getMultInfo by lazy {
        MutableLiveData<MultInfoModel>()
    }
    @SuppressLint("CheckResult")
    fun loadMultInfo(){
        // The returned subscription is not kept, hence the CheckResult suppression. Unlike the
        // other calls, errors here go to showToastLiveData for the view to display.
        getRepository(EditInfoReposity::class.java).getMultInfo(UserInfoManager.userIdtoString,UserInfoManager.token).subscribe({
            getMultInfo.value = it.data
        },{
            showToastLiveData.value = it.message
            it.printStackTrace()
        })
    }

    @SuppressLint("CheckResult")
    private fun  getUserInfo(){
        // Refreshes the cached user in UserInfoManager. It is called after a profile save and
        // after a successful avatar upload, and it passes userId rather than its string form.
        getRepository(EditInfoReposity::class.java).getUserInfo(UserInfoManager.userId,UserInfoManager.token).subscribe({
            UserInfoManager.updateUserInfo(it.data)
        },{
            ToastUtil.showShort(AppCache.getContext(), it.message)
        })
    }

    @SuppressLint("CheckResult")
    fun updateUserInfo(nickname: String, age: String, sign: String, sex: String) {
        // Map the displayed gender to the server's code
        var sexValue = sex
        // Two separate checks: "男" becomes "1" and "女" becomes "2", while any other value passes
        // through unchanged. For example, "女" is left alone by the first line and turned into "2"
        // by the second.
        sexValue = if (sexValue == "男") "1" else sexValue
        sexValue = if (sexValue == "女") "2" else sexValue

        getRepository(EditInfoReposity::class.java).updateUserInfo(UserInfoManager.userId, nickname, age, sign, sexValue).subscribe({
            "修改成功".asToast(getApplication())
            getUserInfo()
            // The edit screen closes only on success; on failure it stays open.
            ActivityManager.getInstance().finishCurrentActivity()
        }) { e ->
            e.printStackTrace()
            ToastUtil.showShort(getApplication(), e.message)
        }
    }

    /**
     * Set to true or false to report the outcome of uploadAvatar.
     */
    val uploadAvatarLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Holds "" while the new avatar awaits review, otherwise the returned avatar URL.
     */
    val uploadAvatarCheckState by lazy {
        MutableLiveData<String>()
    }
    fun uploadAvatar(avatar:String) {
        "头像上传中".asToast(getApplication())
        // Sends a multipart POST to HOST_URL plus this path, with the file as JPEG under the field
        // "avatar" and the uid as a parameter.
        val request: UploadRequest = UploadRequest(UploadHttpConfig::class.java)
                .setUrl(EnvironmentConfig.HOST_URL+"/q100/updateUserInfo")
                .addFile(UploadRequest.FileInput(File(avatar),"avatar",
                        MediaType.parse("image/jpeg; charset=utf-8")))
                .addParam("uid", UserInfoManager.userId.toString())

        request.upload(object : UploadListener() {
            override fun onError(e: Throwable?) {
                super.onError(e)
                // Transport errors only toast; neither LiveData is updated in this case.
                e?.message?.asToast(getApplication())
            }

            override fun onResponse(response: Response?) {
                val resultData = response?.body()?.string()?.trim()
                LogUtil.log("updateUserInfo" + resultData)
                val json = try {
                    JSONObject(resultData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // LiveData values are set through MainThreadHelper so the update happens on
                    // the main thread, as setValue requires.
                    MainThreadHelper.post(Runnable {
                        uploadAvatarLiveData.value = false
                    })
                    return
                }
                // optInt yields 0 when "code" is absent, so a missing code is handled as a
                // failure.
                val code = json.optInt("code")
                MainThreadHelper.post(Runnable {
                    if (code == 200) {
                        val jsonObject = json.getJSONObject("data")
                        val avatarUrl = jsonObject.optString("avatar")
                        val status = jsonObject.optBoolean("avatar_status")//true:审核中
                        // In both branches the upload counts as a success; only the check state
                        // and the toast differ.
                        if (status) {
                            "提交成功，运营人员正在加紧审核".asToast(getApplication())
                            uploadAvatarCheckState.value = ""
                        } else {
                            "头像修改成功".asToast(getApplication())
                            uploadAvatarCheckState.value = avatarUrl
                        }
                        getUserInfo()
                        uploadAvatarLiveData.value = true
                    } else {
                        // optString yields "" when "message" is absent.
                        val message = json.optString("message")
                        message.asToast(getApplication())
                        uploadAvatarLiveData.value = false
                    }
                })
            }

        })

    }


    /**
     * Filled by getFreeNum with the server's MultInfoModel.
     */
    val freeUpdateNum by lazy {
        MutableLiveData<MultInfoModel>()
    }
    @SuppressLint("CheckResult")
    fun getFreeNum(){
        getRepository(EditInfoReposity::class.java).getFreeNum(UserInfoManager.userIdtoString,UserInfoManager.token).subscribe({
            freeUpdateNum.value = it.data
        },{
            ToastUtil.showShort(AppCache.getContext(), it.message)

        })
    }

    val updateName by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }

    @SuppressLint("CheckResult")
    fun updateNickName(name:String){
        getRepository(EditInfoReposity::class.java).updateNickname(UserInfoManager.userIdtoString,UserInfoManager.token,name).subscribe({
            // The whole response model is published, not only its data.
            updateName.value = it
        },{
            ToastUtil.showShort(AppCache.getContext(), it.message)
        })

    }

}
