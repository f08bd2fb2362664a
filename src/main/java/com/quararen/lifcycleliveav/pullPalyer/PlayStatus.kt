/*
 * Event codes that TXLivePlayerExt sends to controllers on pause and resume.
 */
package com.quararen.lifcycleliveav.pullPalyer

val pauseEvent = 1008
val resumeEvent = 1009
