/*
 * Exposes the view model's Application object as a Context.
 */
package com.galmeto.base.ext

import android.content.Context

import com.quararen.frame.mvvm.architecture.BaseViewModel

//不要轻易修改以下代码，否则可能会内存泄露
fun BaseViewModel.appContext(): Context {
    return this.getApplication()
}
