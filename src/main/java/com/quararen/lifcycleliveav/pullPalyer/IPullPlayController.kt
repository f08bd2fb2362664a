/*
 * Receives a player's callbacks; attachPlayer passes in the player it was added to.
 */
package com.quararen.lifcycleliveav.pullPalyer

import android.os.Bundle

interface IPullPlayController {
    fun onNetStatus(bundle: Bundle)
    fun onPlayEvent(event: Int, param: Bundle?)
    fun attachPlayer(player: ILivePlayer)
}
