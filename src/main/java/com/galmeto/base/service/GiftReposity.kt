/*
 * Forwards each GiftService request through a SimpleDataSource block and returns the result of
 * load(). Every call is piped through filterHttpCode rather than the onlyFilterHttpCode variants
 * used by the other repositories, matching the GiftService methods whose AutoApi keeps its default
 * arguments.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.ext.filterHttpCode

open class GiftReposity : BaseReposity<GiftService>() {

    /**
     * seq and isMystical are Int and reach the form body as decimal text. The String arguments
     * must stay in service order, since swapped strings still compile.
     */
    fun getBuyBox(uid: String, rucksack_id: String, auid: String, seq: Int, useNum: String, is_new_lucky_star: String, isMystical: Int) = SimpleDataSource {
        apiService.getBuyBox(uid, rucksack_id, auid, seq, useNum, is_new_lucky_star, isMystical).filterHttpCode()
    }.load()

    fun getBuygrab(uid: String, auid: String, isliver: Boolean, grabid: String, seq: Int, num: String, is_new_lucky_star: String, isMystical: Int) = SimpleDataSource {
        apiService.getBuygrab(uid, auid, isliver, grabid, seq, num, is_new_lucky_star, isMystical).filterHttpCode()
    }.load()

    fun getMycapital(uid: String) = SimpleDataSource {
        apiService.getMycapital(uid).filterHttpCode()
    }.load()

    fun getGift(uid: String) = SimpleDataSource {
        apiService.getGift(uid).filterHttpCode()
    }.load()

    fun sendLuckStarSwitchState(uid: String, switchState: String) = SimpleDataSource {
        apiService.sendLuckStarSwitchState(uid, switchState).filterHttpCode()
    }.load()

    fun getPacksack(uid: String) = SimpleDataSource {
        apiService.getPacksack(uid).filterHttpCode()
    }.load()
}
