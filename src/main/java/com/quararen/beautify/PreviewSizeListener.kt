/*
 * Provides one shared listener whose preview-size callback ignores every change; STRender hands it
 * to the camera display.
 */
package com.quararen.beautify

import com.quararen.beautify.display.ChangePreviewSizeListener

internal class PreviewSizeListener : ChangePreviewSizeListener {
    companion object {
        val instance: PreviewSizeListener = PreviewSizeListener()
    }

    override fun onPreviewSizeChanged(width: Int, height: Int) {
    }

}
