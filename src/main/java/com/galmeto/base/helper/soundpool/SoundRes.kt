package com.galmeto.base.helper.soundpool

/**
 * 初始化的资源对象
 *
 * @param soundId   当前资源id
 * @param streamId  SoundPool.play方法播放时返回的ID
 */
class SoundRes(var soundId: Int = 0, var streamId: Int = 0)
