/*
 * Captures CommonListResult<PKApronModel> as a complete generic type so Gson can parse the ranking
 * response with typed elements.
 */
package com.calrovel.live.fragment.pklive

import com.google.gson.reflect.TypeToken
import com.calrovel.live.model.base.CommonListResult
import com.galmeto.base.bean.pk.PKApronModel

class PkApronResultType : TypeToken<CommonListResult<PKApronModel>>() {
}
