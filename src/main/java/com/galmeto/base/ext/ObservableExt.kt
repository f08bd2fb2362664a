/*
 * Turns server response wrappers into RxJava streams that fail on a non-OK code. The filters map
 * each emitted wrapper and throw RenovaceException with the wrapper's code and message when the
 * code differs from CODE_OK. RxJava delivers that as onError and ends the stream. Variants either
 * unwrap the data or pass the whole wrapper on. The top-level functions only delegate to the
 * extension forms.
 */
package com.galmeto.base.ext

import com.quararen.renovace2.RenovaceException
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.constants.CODE_OK

import io.reactivex.Observable

fun <T : Any> Observable<CommonParseModel<T>>.filterHttpCode(): Observable<T> {
    return map {
        if (CODE_OK != it.code) {
            throw RenovaceException(it.code, it.message)
        }
        it.data ?: (Any() as T)
    }
}

fun <T : Any> Observable<CommonListResult<T>>.listFilterHttpCode(): Observable<List<T>> {
    return map {
        if (CODE_OK != it.code) {
            throw RenovaceException(it.code, it.message)
        }
        // A null list becomes a new empty list, so subscribers never receive null.
        it.data ?: ArrayList<T>()
    }
}

/**
 * Keeps the whole wrapper for callers that need more than its data.
 */
fun <T : Any> Observable<CommonListResult<T>>.listOnlyFilterHttpCode(): Observable<CommonListResult<T>> {
    return map {
        if (CODE_OK != it.code) {
            throw RenovaceException(it.code, it.message)
        }
        it
    }
}

fun <T : Any> Observable<CommonParseModel<T>>.onlyFilterHttpCode(): Observable<CommonParseModel<T>> {
    return map {
        if (CODE_OK != it.code) {
            throw RenovaceException(it.code, it.message)
        }
        it
    }
}

/**
 * Unlike the others, this forwards every model unchanged with no code check, so non-OK codes reach
 * the subscriber as normal items.
 */
fun <T : Any> Observable<CommonParseModel<T>>.onlyFilterStartLiveHttpCode(): Observable<CommonParseModel<T>> {
    return map {
        it
    }
}

/**
 * Function forms of the filters above, for callers that pass the observable as an argument.
 */
@JvmName("filterHttpCodeOf")
fun <T : Any> filterHttpCode(observable: Observable<CommonParseModel<T>>): Observable<T> = observable.filterHttpCode()

/**
 * The JvmName annotations are needed because each extension compiles to a static method that takes
 * its receiver first, which would clash with the same-named function here.
 */
@JvmName("listFilterHttpCodeOf")
fun <T : Any> listFilterHttpCode(observable: Observable<CommonListResult<T>>): Observable<List<T>> =
    observable.listFilterHttpCode()

@JvmName("listOnlyFilterHttpCodeOf")
fun <T : Any> listOnlyFilterHttpCode(observable: Observable<CommonListResult<T>>): Observable<CommonListResult<T>> =
    observable.listOnlyFilterHttpCode()

@JvmName("onlyFilterHttpCodeOf")
fun <T : Any> onlyFilterHttpCode(observable: Observable<CommonParseModel<T>>): Observable<CommonParseModel<T>> =
    observable.onlyFilterHttpCode()
