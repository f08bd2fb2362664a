package com.quararen.datasource.cache

/**
 * 数据源的本地缓存
 */
interface LocalCacheProvide<R> {

    fun save(t: R)

    fun hasCache(): Boolean

    fun get(): R?
}
