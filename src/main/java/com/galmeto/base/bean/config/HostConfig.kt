/*
 * Holds nullable string settings (qxapi, qxstatic, qxweb, qxwebnew and three qxim values) plus an
 * optional nested ZhichiBean; both classes are Serializable, so an instance can be written out
 * together with its nested bean.
 */
package com.galmeto.base.bean.config

import java.io.Serializable

class HostConfig : Serializable {

    var qxapi: String? = null
    var qxstatic: String? = null
    var qxweb: String? = null
    var qxwebnew: String? = null
    var qximSdkAppId: String? = null
    var qximAccountType: String? = null
    var qximBigGroupID: String? = null

    var zhichi: ZhichiBean? = null
        private set

    // Readable as nullable, but only a non-null value may be set
    fun setZhichi(zhichi: ZhichiBean) {
        this.zhichi = zhichi
    }


     class ZhichiBean : Serializable {
        /**
         * Starts as placeholder text rather than null, so readers get a non-null String even when
         * nothing is assigned.
         */
        var appKey = "YOUR_ZHICHI_APP_KEY"
        var groupId = "YOUR_ZHICHI_GROUP_ID"

        var channelFlg: String? = null

        var sysNum: String? = null
    }

    /**
     * Shows only the seven string settings; zhichi is left out of the text.
     */
    override fun toString(): String {
        return "HostConfig(qxapi=$qxapi, qxstatic=$qxstatic, qxweb=$qxweb,qxwebnew=$qxwebnew, qximSdkAppId=$qximSdkAppId, qximAccountType=$qximAccountType, qximBigGroupID=$qximBigGroupID)"
    }
}
