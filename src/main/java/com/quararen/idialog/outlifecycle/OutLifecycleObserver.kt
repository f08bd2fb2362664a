/*
 * Empty marker interface shared by the activity and fragment observer hook types.
 */
package com.quararen.idialog.outlifecycle

interface OutLifecycleObserver
