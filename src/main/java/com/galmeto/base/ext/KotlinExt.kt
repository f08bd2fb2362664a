/*
 * Serializes any object to JSON via JsonUtil, returning or passing it.
 */
package com.galmeto.base.ext

import com.quararen.json.JsonUtil

fun Any.toJson() = JsonUtil.toJson(this)

fun Any.toJson(block: (String) -> Unit) {
    val json = JsonUtil.toJson(this)
    block(json)
}
