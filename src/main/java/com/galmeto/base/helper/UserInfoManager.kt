/*
 * Keeps the signed-in user's LoginModel and UserInfoModel in memory and mirrors them as JSON in
 * one SharedPreferences file through SpUtil. init must run first to reload both models from
 * storage. The update methods change the in-memory models and then write them back, and onLogout
 * wipes storage and memory together. Reads such as token, userId and userIdtoString prefer the
 * LoginModel and fall back to the UserInfoModel, and hasLogin combines the two.
 */
package com.galmeto.base.helper

import android.text.TextUtils
import com.networkbench.agent.impl.NBSAppAgent
import com.quararen.json.JsonUtil
import com.quararen.ut.SpUtil
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.MultInfoModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.ext.toJson
import com.tencent.mm.opensdk.utils.Log

object UserInfoManager {


    /**
     * Profile model; it stays null until init finds stored JSON or updateUserInfo runs.
     */
    private var mUserInfo: UserInfoModel? = null

    private var mLoginModel: LoginModel? = null


    fun init() {
        mUserInfo = JsonUtil.fromJson(
            SpUtil.get(SPConstant.User.spName)
                .getString(SPConstant.User.KEY_USER_INFO),
            UserInfoModel::class.java
        )

        mLoginModel = JsonUtil.fromJson(
            SpUtil.get(SPConstant.User.spName)
                .getString(SPConstant.User.KEY_USER_LOGIN_MODEL),
            LoginModel::class.java
        )
        // Runs only when a login model was stored. Its uid string is parsed to Int, so a
        // non-numeric uid throws NumberFormatException and a null uid gives -1.
        mLoginModel?.let { uid = it.uid?.let { id -> Integer.parseInt(id) } ?: -1 }
    }

    fun onLogout() {
        // Clears the whole preferences file, so both stored models are removed, not only the keys
        // this object writes.
        SpUtil.get(SPConstant.User.spName)
            .clear()
        uid = -1
        mLoginModel = null
        mUserInfo = null
    }

    fun updateLoginModel(loginModel: LoginModel) {
        mLoginModel = loginModel
        // The cached uid field is not updated here, so userId keeps its earlier value until init
        // runs again.
        NBSAppAgent.setUserIdentifier(loginModel.uid)
        saveUserLoginModelToSp()
    }

    /**
     * 获取用户登录身份令牌
     */
    val token: String
        get() {
            // A non-empty login token wins, otherwise the profile token is used. If that is null
            // too, the template yields the text "null", so hasLogin then depends on userId alone.
            if (!TextUtils.isEmpty(mLoginModel?.token)) {
                Log.d(
                    "=========>",
                    "mLoginModel?.token"
                )
                return "${mLoginModel?.token}"
            } else {
                Log.d(
                    "=========>",
                    "mUserInfo?.token"
                )
                return "${mUserInfo?.token}"
            }
        }


    /**
     * Set only by init and reset by onLogout; -1 means no known id.
     */
    private var uid = -1
    /**
     * 获取用户ID (sp已存的值)
     */

    val userId: Int
        get() {
            // Example: uid -1 with profile uid 42 returns 42, and with both absent it returns -1.
            if (uid > 0) {
                return uid
            }
            return mUserInfo?.uid ?: -1
        }

    fun hasLogin(): Boolean = userId > 0 && !TextUtils.isEmpty(token)


    /**
     * 获取用户的登录信息
     */
    val loginInfo: LoginModel?
        get() = if (mLoginModel == null) {
            mLoginModel
        } else mLoginModel


    /**
     * 获取 用户的 Uid
     */
    val userIdtoString: String
        get() {
            // Tries the login uid text first, then the profile uid, and returns an empty string
            // when neither model has one.
            if (!TextUtils.isEmpty(mLoginModel?.uid)) {
                return "${mLoginModel?.uid}"
            }
            if (userInfo != null){
                return userInfo?.uid.toString()
            }

            return ""
        }


    /**
     * 获取用户个人基本信息
     */
    val userInfo: UserInfoModel?
        get() = if (mUserInfo == null) {
            null
        } else mUserInfo

    /**
     * 修改用户基本信息 SP
     */
    fun updateUserInfo(userInfo: UserInfoModel) {
        mUserInfo = userInfo
        Log.d("=========>", "updateUserInfo")
        saveUserInfoToSp()
    }

    /**
     * 获取 用户的 昵称
     */
    val userName: String
        get() = mUserInfo?.nickname ?: ""

    //将 LoginModel 实体类缓存到 sp 去
    private fun saveUserLoginModelToSp() {
        // A null login model is written as null, which replaces the stored JSON.
        val json: String? = if (mLoginModel != null) mLoginModel?.toJson() else null
        SpUtil.get(SPConstant.User.spName)
            .putString(SPConstant.User.KEY_USER_LOGIN_MODEL, json)
    }

    //将 UserInfoModel 实体类缓存到 sp 去
    private fun saveUserInfoToSp() {
        // Unlike the login model, a null profile leaves the stored JSON in place.
        if (mUserInfo != null) {
            SpUtil.get(SPConstant.User.spName)
                .putString(SPConstant.User.KEY_USER_INFO, JsonUtil.toJson(mUserInfo))
        }
    }


    /**
     * 更新用户头像
     */
    fun updateUserAvatar(avatar: String) {
        // Only models that exist are changed, but both are saved afterwards.
        if (mUserInfo != null) {
            mUserInfo?.avatar = avatar
        }
        if (mLoginModel != null) {
            mLoginModel?.avatar = avatar
        }
        saveUserInfoToSp()
        saveUserLoginModelToSp()
    }

    /**
     * 实时更新用户的个人信息
     */
    fun updateUserInfoToEdit(multInfoModel: MultInfoModel) {
        // The login model takes age, nickname, avatar, sex and level, while the profile takes
        // nickname, avatar, sign, sex and level, so age and sign each reach only one model.
        if (mLoginModel != null) {
            mLoginModel?.age = multInfoModel.age
        }
        if (mLoginModel != null) {
            mLoginModel?.nickname = multInfoModel.nickname
        }
        if (mLoginModel != null) {
            mLoginModel?.avatar = multInfoModel.avatar
        }
        if (mLoginModel != null) {
            mLoginModel?.sex = multInfoModel.sex
        }
        if (mLoginModel != null) {
            mLoginModel?.level = multInfoModel.level
        }
        if (mUserInfo != null) {
            mUserInfo?.nickname = multInfoModel.nickname
        }
        if (mUserInfo != null) {
            mUserInfo?.avatar = multInfoModel.avatar
        }
        if (mUserInfo != null) {
            mUserInfo?.sign = multInfoModel.sign
        }
        if (mUserInfo != null) {
            mUserInfo?.sex = multInfoModel.sex
        }
        if (mUserInfo != null) {
            mUserInfo?.level = multInfoModel.level
        }
        saveUserInfoToSp()
        saveUserLoginModelToSp()
    }
}
