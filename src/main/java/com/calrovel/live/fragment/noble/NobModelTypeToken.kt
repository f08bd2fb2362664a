/*
 * A Gson TypeToken subclass that keeps the generic type CommonParseModel<NobModel> available when
 * parsing.
 */
package com.calrovel.live.fragment.noble

import com.google.gson.reflect.TypeToken
import com.calrovel.live.model.NobModel
import com.calrovel.live.model.base.CommonParseModel

class NobModelTypeToken internal constructor() : TypeToken<CommonParseModel<NobModel>>()
