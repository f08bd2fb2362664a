/*
 * Captures CommonParseModel<PkRecordModel> as a complete generic type so Gson can parse the record
 * response.
 */
package com.calrovel.live.fragment.pklive

import com.google.gson.reflect.TypeToken
import com.calrovel.live.model.base.CommonParseModel
import com.galmeto.base.bean.pk.PkRecordModel

class PkRecordResultType : TypeToken<CommonParseModel<PkRecordModel>>() {
}
