/*
 * Receives the push events and network status that a push player forwards, and is given that
 * player through bindPlayer when it is added.
 */
package com.quararen.lifcycleliveav.pushplayer

import android.os.Bundle

interface IPushPlayerController {
    fun onNetStatus(bundle:Bundle)
    fun onPlayEvent(event:Int,param: Bundle?)
    fun bindPlayer(player:IPushPlayer)
}
