/*
 * Exposes the six FollowAndFansService requests as repository calls: each method wraps one
 * apiService call in a SimpleDataSource block and returns whatever load() gives back. Calls whose
 * service type is CommonListResult go through listOnlyFilterHttpCode. Calls typed CommonParseModel
 * go through onlyFilterHttpCode.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

open class FollowAndFansReposity : BaseReposity<FollowAndFansService>() {

    /**
     * Arguments are passed by position and every one is a String, so the compiler cannot catch two
     * swapped values; keep the order identical to the service signature. url becomes the encoded
     * {url} path rather than a form field.
     */
    fun getFollowOrFansList(url: String, uid: String, token: String, muid: String, cpi: String) = SimpleDataSource {
        apiService.getFollowOrFansList(url, uid, token, muid, cpi).listOnlyFilterHttpCode()
    }.load()

    fun setFollow(uid: String, token: String, followuid: String, type: String, rename: String) =
            SimpleDataSource {
                apiService.setFollow(uid, token, followuid, type, rename).onlyFilterHttpCode()
            }.load()

    fun getBlock(uid: String, token: String, buid: String, command: String) = SimpleDataSource {
        apiService.getBlock(uid, token, buid, command).onlyFilterHttpCode()
    }.load()

    fun getGroupManageList(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String) = SimpleDataSource {
        apiService.getGroupManageList(uid, adminUid, command, type, dellUid, cpi).listOnlyFilterHttpCode()
    }.load()

    fun getReport(uid: String, token: String, ruid: String, reason: String, is_anchor: String) =
            SimpleDataSource {
                apiService.getReport(uid, token, ruid, reason, is_anchor).onlyFilterHttpCode()
            }.load()

    fun getHomePage(uid: String, token: String, muid: String, iscryptshow: String) = SimpleDataSource {
        apiService.getHomePage(uid, token, muid, iscryptshow).onlyFilterHttpCode()
    }.load()
}
