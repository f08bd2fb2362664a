/*
 * Maps a birth month and day to a zodiac sign name. It joins both into one number and matches that
 * number against date ranges.
 */
package com.galmeto.base.utils

/**
 * Ordered from Aquarius to Capricorn; index 11 covers late December and early January.
 */
val constellationList = listOf("水瓶座","双鱼座","白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座","摩羯座")

fun getConstellationStr(month:String,day:String):String{
    // Month is parsed to drop leading zeros and day is appended as text, so "03" and "21" give 321
    // (Aries). Non-numeric input throws NumberFormatException.
    val constellationInt = "${month.toInt()}$day".toInt()
    // Values below 120 or above 1221 fall through to Capricorn.
    when{
        constellationInt in 120..218 -> return constellationList[0]
        constellationInt in 219..320 -> return constellationList[1]
        constellationInt in 321..420 -> return constellationList[2]
        constellationInt in 421..520 -> return constellationList[3]
        constellationInt in 521..621 -> return constellationList[4]
        constellationInt in 622..722 -> return constellationList[5]
        constellationInt in 723..822 -> return constellationList[6]
        constellationInt in 823..922 -> return constellationList[7]
        constellationInt in 923..1022 -> return constellationList[8]
        constellationInt in 1023..1121 -> return constellationList[9]
        constellationInt in 1122..1221 -> return constellationList[10]
        else -> return constellationList[11]
    }
}
