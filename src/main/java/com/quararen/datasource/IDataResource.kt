/*
 * Declares a data source whose load combines a cache observable and a remote observable according
 * to fetchStrategy. Implementations supply the cache reads, writes and remote request, and load
 * decides their order.
 */
package com.quararen.datasource

import io.reactivex.Observable

interface IDataResource<R> {

    /**
     * Loads data from cache and/or remote according to [fetchStrategy].
     */
    fun load(): Observable<R> {
        val observable: Observable<R>? = when (fetchStrategy()) {
            FetchStrategy.OnlyCache -> loadCache()
            FetchStrategy.OnlyRemote -> remoteRequest()
            FetchStrategy.CacheFirst -> {

                // concat subscribes to the remote request only after the cache completes, and
                // firstElement keeps a single item. A cache hit therefore ends the stream with no
                // network call, while a miss yields the first remote item, which is also cached.
                Observable.concat(
                    loadCache(),
                    remoteRequest().map { cache(it);it }
                ).firstElement().toObservable()
            }
            FetchStrategy.Both -> {
                // The cached item, if any, is emitted first, followed by every remote item, each
                // of which is saved to the cache.
                Observable.concat(loadCache(), remoteRequest().map { cache(it);it})
            }
            FetchStrategy.AppFirst -> {
                // When a cache exists, only the cache is read; otherwise this behaves like Both
                // with an empty cache part.
                if (hasCache()) {
                    loadCache()
                } else {
                    Observable.concat(loadCache(), remoteRequest().map { cache(it);it })
                }
            }
            else -> null
        }
        return observable!!

    }

    /**
     * Same as [load]; the repositories call it by these names.
     */
    fun fetch(): Observable<R> = load()

    fun fetchData(): Observable<R> = load()

    fun asObservable(): Observable<R> = load()

    fun cache(data: R)

    fun hasCache(): Boolean

    fun fetchStrategy(): FetchStrategy

    fun loadCache(): Observable<R>
    fun remoteRequest(): Observable<R>




}
