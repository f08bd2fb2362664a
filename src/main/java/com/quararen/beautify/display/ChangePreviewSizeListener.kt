/*
 * Callback that receives the new width and height each time the camera preview is resized.
 */
package com.quararen.beautify.display

/**
 * Told when the camera preview size changes.
 */
interface ChangePreviewSizeListener {
    fun onPreviewSizeChanged(width: Int, height: Int)
}
