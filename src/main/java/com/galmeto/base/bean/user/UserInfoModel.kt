/*
 * Serializable profile of one user, holding id, nickname, avatar, follower counts, balances, agent
 * and real-name flags, levels and a few nested objects. Every field is mutable: strings start as
 * null and booleans as false, so an unset flag cannot be told apart from a false one. Nested
 * InvesterBean entries and the unLiving LiveModel are written out with the user when it is
 * serialized.
 */
package com.galmeto.base.bean.user

import com.galmeto.base.bean.live.LiveModel
import java.io.Serializable

class UserInfoModel : Serializable {
    var anchorLevel: String? = null
    var cordtimes: String? = null

    /**
     * @return 用户id
     */
    /**
     * 用户ID
     */
    var uid: Int = 0
    /**
     * @return 昵称
     */
    /**
     * 昵称
     */
    var nickname: String? = null
    /**
     * @return 头像
     */
    /**
     * 头像
     */
    var avatar: String? = null


    /**
     * Defaults to false, so a profile that never sets it reads as false.
     */
    var avatar_status: Boolean = false
    /**
     * @return 性别
     */
    /**
     * 性别
     */
    var sex: String? = null
    /**
     * @return 粉丝
     */
    /**
     * 粉丝
     */
    var fans: String? = null
    /**
     * @return 关注
     */
    /**
     * 关注
     */
    var concern: String? = null
    /**
     * @return 等级
     */
    /**
     * 等级
     */
    var level: String? = null
    var popularity: String? = null

    var myconcern: Boolean = false
    /**
     * @return 我的金币
     */
    /**
     * 我的金币
     */
    var coin: String? = null
    /**
     * @return 我的贝壳
     */
    /**
     * 我的贝壳
     */
    var shell: String? = null
    /**
     * @return 我的手机号码
     */
    /**
     * 我的手机号码
     */
    var cellphone: String? = null
    /**
     * @return 是否是代理
     */
    /**
     * 是否是代理
     */
    var is_agent: Boolean = false

    /**
     * Gives an is-prefixed accessor that returns the same value as the is_agent property's own
     * getter.
     */
    fun isIs_agent(): Boolean {
        return is_agent
    }


    /**
     * @return true:已完成实名认证，false:未完成实名认证
     */
    /**
     * true:已完成实名认证，false:未完成实名认证
     */
    var isRealName: Boolean = false

    /**
     * @return 实名认证是否通过：1代表通过,2代表未通过，3代表审核中，0未认证
     */
    /**
     * 实名认证是否通过：1代表通过,2代表未通过，3代表审核中，0未认证
     */
    var authStatus: String? = null

    /**
     * Unlike is_agent, this flag has no extra is-prefixed accessor.
     */
    var is_viceAgent: Boolean = false

    /**
     * @return 实名认证名称
     */
    /**
     * 实名认证名称
     */
    var authName: String? = null

    var sign: String? = null

    /**
     * @return 大神
     */
    /**
     * 大神
     */
    var xanchor: String? = null

    /**
     * @return 主播等级
     */
    /**
     * 主播等级
     */
    var vip_level: String? = null

    var livingStatus: String? = null


    var familyname: String? = null

    var rename: String? = null

    var consume: String? = null

    /**
     * InvesterBean is Serializable, so this list can be written out with the user as long as the
     * List implementation assigned here is serializable too.
     */
    var invester: List<InvesterBean>? = null

    var token: String? = null

   /**
    * Serializing a user whose unLiving is non-null requires LiveModel to be Serializable as well.
    */
   var unLiving: LiveModel?=null



    class InvesterBean : Serializable {
        var avatar: String? = null
    }

    /**
     * Builds the text by concatenation and puts most string fields in single quotes; uid, level
     * and is_agent are not quoted. Fields such as token, invester, unLiving, popularity and
     * anchorLevel are left out.
     */
    override fun toString(): String {
        return ("UserInfoModel{"
                + "uid="
                + uid
                + ", nickname='"
                + nickname
                + '\''
                + ", avatar='"
                + avatar
                + '\''
                + ", sex='"
                + sex
                + '\''
                + ", fans='"
                + fans
                + '\''
                + ", concern='"
                + concern
                + '\''
                + ", level="
                + level
                + ", coin='"
                + coin
                + '\''
                + ", shell='"
                + shell
                + '\''
                + ", cellphone='"
                + cellphone
                + '\''
                + ", is_agent="
                + is_agent
                + ", authStatus='"
                + authStatus
                + '\''
                + ", authName='"
                + authName
                + '\''
                + ", sign='"
                + sign
                + '\''
                + ", xanchor='"
                + xanchor
                + '\''
                + ", vip_level='"
                + vip_level
                + '\''
                + '}')
    }

    companion object {
        /**
         * Pins the serialized-form version, so stored instances stay readable as long as this
         * number does not change. Declared in the companion object, it compiles to a static field
         * of UserInfoModel.
         */
        private const val serialVersionUID = -7060210544600464481L
    }
}
