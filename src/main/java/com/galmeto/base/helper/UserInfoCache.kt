/*
 * Lazily created singleton: the private Holder object builds the single instance the first time
 * instance is read.
 */
package com.galmeto.base.helper

class UserInfoCache private constructor(){

    companion object {
        val instance: UserInfoCache
            get() = Holder.cache
    }

    private object Holder {
        val cache: UserInfoCache = UserInfoCache()
    }

}
