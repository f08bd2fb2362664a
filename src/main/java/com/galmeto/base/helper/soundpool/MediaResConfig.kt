/*
 * Holds only an empty companion object and declares no members.
 */
package com.galmeto.base.helper.soundpool

class MediaResConfig {

    companion object{

    }
}
