/*
 * Serializable user summary in which every field except avatar_status is a nullable String, so
 * numeric values such as freeNum, age and level are kept as text.
 */
package com.galmeto.base.bean.user

import java.io.Serializable

class MultInfoModel : Serializable {


    /**
     * freeNum : 10
     * sex : 0
     * age : 0
     * level : 0
     * avatar_status : 0
     * nickname :
     * avatar :
     * sign :
     */

    var freeNum: String? = null
    var sex: String? = null
    var age: String? = null
    var level: String? = null
    /**
     * Typed as Boolean, although the sample above shows avatar_status as 0.
     */
    var avatar_status: Boolean = false
    var nickname: String? = null
    var avatar: String? = null
    var sign: String? = null
}
