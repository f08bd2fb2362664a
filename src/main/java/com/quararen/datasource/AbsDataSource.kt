/*
 * Implements the cache side of IDataResource over an optional LocalCacheProvide and leaves the
 * network call to subclasses through fetchRemote. remoteRequest wraps that call so that null items
 * are dropped.
 */
package com.quararen.datasource

import com.quararen.datasource.cache.LocalCacheProvide
import io.reactivex.Observable

abstract class AbsDataSource<R : Any?>(
    private var cacheProvide: LocalCacheProvide<R>? = null,
    private val strategy: FetchStrategy? = FetchStrategy.OnlyRemote
) : IDataResource<R> {


    override fun cache(data: R) {
        cacheProvide?.save(data)
    }

    override fun hasCache(): Boolean {
        // A missing provider counts as no cache.
        return cacheProvide?.hasCache() ?: false
    }

    override fun fetchStrategy(): FetchStrategy {
        // A null strategy falls back to OnlyRemote.
        return strategy ?: FetchStrategy.OnlyRemote
    }


    override fun loadCache(): Observable<R> {
        return Observable.create<R> {
            // With no provider or no cached value, the stream completes empty, so a concat moves
            // on to the remote request.
            cacheProvide?.get()?.let { result ->
                it.onNext(result)
            }
            it.onComplete()
        }
    }

    final override fun remoteRequest(): Observable<R> {
        return Observable.create<R> {
            fetchRemote().subscribe(RemoteRequestObserver(it))
        }
    }

    abstract fun fetchRemote(): Observable<R>


}
