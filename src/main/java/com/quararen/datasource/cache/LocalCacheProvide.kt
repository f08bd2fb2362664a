/*
 * Stores a single value of type R and returns it later.
 */
package com.quararen.datasource.cache

/**
 * 数据源的本地缓存
 */
interface LocalCacheProvide<R> {

    fun save(data: R)

    fun hasCache(): Boolean

    fun get(): R?
}
