package com.galmeto.base.constants

/**
 * 接口成功返回码
 */
const val CODE_OK = 200
