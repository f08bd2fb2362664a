/*
 * String helpers for display: toasting non-empty text, turning a yyyy-MM-dd birthday into whole
 * years of age, shortening coin counts with 万/亿 units, and masking the middle of a phone number.
 */
package com.galmeto.base.ext

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Shows nothing when the string is empty or the context is null.
 */
fun String.asToast(c: Context?) = checkNull { c?.let { Toast.makeText(it, this, Toast.LENGTH_SHORT).show() } }

fun String.checkNull(call:()->Unit) {
    if (!TextUtils.isEmpty(this)) {
        call()
    }
}

// 将生日转为年龄
fun String.birthDayAgeFormat():Int {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val date = sdf.parse(this)
    val nowCalendar = Calendar.getInstance()
    val nowYear = nowCalendar.get(Calendar.YEAR)
    val nowMonth = nowCalendar.get(Calendar.MONTH)
    val nowDayOfMonth = nowCalendar.get(Calendar.DAY_OF_MONTH)

    // This aliases nowCalendar rather than copying it, so the current date fields must be read
    // above before its time is overwritten.
    val birthdayCalendar = nowCalendar
    birthdayCalendar.time = date
    val birthdayYear = birthdayCalendar.get(Calendar.YEAR)
    val birthdayMonth = birthdayCalendar.get(Calendar.MONTH)
    val birthdayDayOfMonth = birthdayCalendar.get(Calendar.DAY_OF_MONTH)

    var ageInt = nowYear - birthdayYear
    // 周岁计算
    // 如果生日月〉现在月份
    // 或 生日月=现在月份 ,但 生日日〉现在日期 则 年龄还不到周岁
    if (nowMonth > birthdayMonth || (nowMonth == birthdayMonth && nowDayOfMonth >= birthdayDayOfMonth)) {
    } else {
        ageInt -= 1
    }
    return ageInt
}

//金币数量转换
fun String.coinNumformat(): String {
    var str = this
    if (str.contains("万")) {
        // An existing unit suffix is dropped and the number is rescaled from scratch, so "1.5万"
        // becomes 1.5 and prints "1.50". Non-numeric text makes toFloat throw
        // NumberFormatException.
        str = str.split("万".toRegex()).dropLastWhile({ it.isEmpty() })[0]
    }
    if (str.contains("亿")) {
        str = str.split("亿".toRegex()).dropLastWhile({ it.isEmpty() })[0]
    }
    val num = str.toFloat()
    // Example: 123456 becomes 12.3456 and then "12.35万". The format uses the default locale's
    // decimal separator.
    if (num >= 100000 && num < 100000000) {
        return String.format("%.2f", num / 10000) + "万"
    } else if (num >= 100000000) {
        return String.format("%.3f", num / 100000000) + "亿"
    } else {
        return String.format("%.2f", num)
    }
}

//手机号码脱敏
fun String.phoneFormat(): String {
    // Keeps indices 0–2 and 7 onward, so an 11-character number shows its first 3 and last 4
    // characters; strings shorter than 7 throw.
    return this.substring(0,3)+"****"+this.substring(7,this.length)
}
