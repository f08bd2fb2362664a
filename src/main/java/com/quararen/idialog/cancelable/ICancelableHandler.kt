/*
 * Marker type for cancel handlers, which receive lifecycle callbacks as DefaultLifecycleObserver
 * implementations.
 */
package com.quararen.idialog.cancelable

import androidx.lifecycle.DefaultLifecycleObserver

interface ICancelableHandler : DefaultLifecycleObserver
