package com.quararen.datasource

import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Forwards the results of the remote request to [emitter], skipping null values.
 */
class RemoteRequestObserver<R>(private val emitter: ObservableEmitter<R>) : Observer<R> {
    override fun onComplete() {
        emitter.onComplete()
    }

    /**
     * The disposable is ignored, so disposing the outer stream does not cancel the remote request.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(result: R) {
        result?.let {
            emitter.onNext(it)
        }
    }

    override fun onError(e: Throwable) {
        emitter.onError(e)
    }
}
