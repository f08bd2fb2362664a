/*
 * Sends a name, ID card number and phone number, together with the user's uid and token, to
 * IdentityAuthService through a SimpleDataSource, filtering only by HTTP code.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.ext.onlyFilterHttpCode

open class IdentityAuthReposity : BaseReposity<IdentityAuthService>() {

    fun getIdenityAuth(
        uid: String,
        token: String,
        name: String,
        cardId: String,
        cellphone: String
    ) = SimpleDataSource { apiService.getIdenityAuth(uid, token, name, cardId, cellphone).onlyFilterHttpCode() }.load()
}
