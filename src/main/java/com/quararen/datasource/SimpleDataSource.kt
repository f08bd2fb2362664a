package com.quararen.datasource

import com.quararen.datasource.cache.LocalCacheProvide
import io.reactivex.Observable

/**
 * 简单数据源
 */
class SimpleDataSource<R>(
    cacheProvide: LocalCacheProvide<R>? = null,
    fetchStrategy: FetchStrategy? = FetchStrategy.OnlyRemote,
    private val remoteQuest: () -> Observable<R>
) : AbsDataSource<R>(cacheProvide, fetchStrategy) {
    /**
     * The lambda runs once per call, that is, each time remoteRequest is subscribed.
     */
    override fun fetchRemote(): Observable<R> {
        return remoteQuest()
    }


}
