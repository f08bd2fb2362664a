/*
 * Mutable holder of token, sig, utype, havesendgrab and two flags that default to false; it is not
 * Serializable.
 */
package com.galmeto.base.bean.user

class AutoLoginModel {


    var token: String? = null
    var sig: String? = null

    var isIsagent = false
    var isIsmanager = false


    var utype: String? = null

    var havesendgrab: String? = null

}
