/*
 * Optional hooks mirroring Fragment callbacks so an observer can receive them; every default does
 * nothing, and onCreateView returns null to supply no view.
 */
package com.quararen.idialog.outlifecycle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface OutLifecycleFragmentObserver : OutLifecycleObserver {

    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { return null }

    fun onDestroyView() {}

    fun onHiddenChanged(hidden: Boolean) {}

    fun onActivityCreated(savedInstanceState: Bundle?) {}

    fun setUserVisibleHint(isVisibleToUser: Boolean) {}

}
