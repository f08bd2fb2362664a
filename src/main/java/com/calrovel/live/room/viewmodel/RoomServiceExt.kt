package com.calrovel.live.room.viewmodel

import com.google.gson.Gson
import com.calrovel.live.application.AppConfig
import com.calrovel.live.utils.Md5
import com.galmeto.base.helper.UserInfoManager

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

class RoomServiceExt {
    companion object {
        // Adds token, channel, app id and signature to the params and wraps them as a JSON body
        fun createRequestBody(params: HashMap<String, String>): RequestBody {
            // Mutates the caller's map, overwriting any existing token, tune or app entries.
            params.put("token", UserInfoManager.token)
            params.put("tune", AppConfig.chanic)
            params.put("app", 2.toString())
            // Signed after all other fields are set, so adding a field later would leave it
            // unsigned.
            val sign = Md5.signRequest(params)
            // Added after signing, so _sign itself is never part of the signed input.
            params.put("_sign", sign)
            return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(params)
            )
        }
    }
}
