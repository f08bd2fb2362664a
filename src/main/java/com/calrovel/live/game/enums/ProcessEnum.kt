/*
 * Game phases numbered -1 to 4; setStep changes a constant's step for every user.
 */
package com.calrovel.live.game.enums

enum class ProcessEnum(private var step: Int){
    COUNTDOWN(-1), PREPARE(0), BET(1), LOTTERYPREPARE(2), LOTTERY(3), LOOP(4);

    fun getStep(): Int{
        return step
    }
    fun setStep(step: Int){
        this.step = step
    }
}
