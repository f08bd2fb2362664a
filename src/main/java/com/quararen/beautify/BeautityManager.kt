/*
 * Shared between the settings dialog and the active camera display. The defaults set here seed
 * each new display, and loadParams prefers the display's live values.
 */
package com.quararen.beautify

import com.quararen.beautify.display.CameraDisplayDoubleInputMultithread

/**
 * Keeps the default beauty parameters (0-1 each, by SDK index) and the camera display in use.
 */
object BeautityManager {

    /**
     * Starts as PARAM_COUNT zeros until setParams is called.
     */
    private var params = FloatArray(CameraDisplayDoubleInputMultithread.PARAM_COUNT)
    private var cameraDisplay: CameraDisplayDoubleInputMultithread? = null

    /**
     * Sets the defaults; a display created afterwards starts from them.
     */
    fun setParams(values: FloatArray) {
        // Copies, so later changes to the caller's array do not alter the defaults; getParams, by
        // contrast, returns this stored array itself.
        params = values.copyOf()
    }

    /**
     * The defaults, which the settings dialog's reset goes back to.
     */
    fun getParams(): FloatArray = params

    fun setCameraDisplay(display: CameraDisplayDoubleInputMultithread?) {
        cameraDisplay = display
    }

    fun getCameraDisplay(): CameraDisplayDoubleInputMultithread? = cameraDisplay

    /**
     * The values in use: those last chosen on the display, else the defaults.
     */
    fun loadParams(): FloatArray = (cameraDisplay?.getBeautyParams() ?: params).copyOf()
}
