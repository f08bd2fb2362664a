/*
 * Kotlin shorthand that sends a string to LogUtil at error level.
 */
package com.quararen.logger

/**
 * Logs this text as an error.
 */
fun String.loge() {
    LogUtil.e(this)
}
