/*
 * Returns a new MutableLiveData of Boolean that holds no value until one is set.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

object LiveRoomViewModelIsHaveNewTaskProvider: () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }

}
