/*
 * A plain Handler subclass with no added behaviour, which STRender passes to the camera display.
 */
package com.quararen.beautify

import android.annotation.SuppressLint
import android.os.Handler

@SuppressLint("HandlerLeak")
class RenderHandler : Handler()
