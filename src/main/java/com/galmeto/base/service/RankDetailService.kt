/*
 * Declares two Retrofit form-encoded POST calls to one chart endpoint. Each call sends uid, token,
 * posi, type and nfv and returns an Observable of CommonListResult<RankingListModel>.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.RankingListModel
import com.galmeto.base.bean.common.CommonListResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RankDetailService {

    /**
     * The leading slash makes the path resolve against the host of the base URL and drops any path
     * that the base URL carries.
     */
    @AutoApi(filterCommonParseModel = false)
    @POST("/q101/chart")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun getRankList(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("posi") posi: String,
        @Field("type") type: String,
        @Field("nfv") nfv: String
    ): Observable<CommonListResult<RankingListModel>>

    /**
     * Apart from its name, this declaration matches getRankList field for field, so any change to
     * the endpoint or its fields must be made in both.
     */
    @AutoApi(filterCommonParseModel = false)
    @POST("/q101/chart")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun getFamilyAnchorList(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("posi") posi: String,
        @Field("type") type: String,
        @Field("nfv") nfv: String
    ):Observable<CommonListResult<RankingListModel>>
}
