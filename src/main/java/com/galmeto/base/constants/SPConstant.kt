/*
 * Groups each preferences file name with the keys kept in that file, one nested object per file.
 */
package com.galmeto.base.constants

/**
 * SharedPreferences 文件名与键
 */
object SPConstant {

    object User {
        val spName = "sp_user"
        val KEY_USER_INFO = "key_user_info"
        val KEY_USER_LOGIN_MODEL = "key_user_login_model"
    }

    object VoiceAudience {
        val spName = "sp_voice_audience"
        val KEY_UID = "key_uid"
    }
}
