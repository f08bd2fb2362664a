/*
 * Exposes the live-room and group manager requests as LiveData for the UI to observe. Each public
 * method fetches the repository through getRepository, subscribes to its request and writes the
 * result into one of five lazily created LiveData holders. On failure, the error message goes to
 * the inherited showToastLiveData. The group methods also show a toast at once. List queries and
 * single operations write to separate holders, so an observer of one is not triggered by the
 * other.
 */
package com.calrovel.live.external.manager

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.LiveRoomManagerReposity

class LiveRoomManagerViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The lazy delegate creates the LiveData on first access of the getter below and returns that
     * same instance afterwards, so observers and the subscribe callbacks share one object.
     */
    private val managerListLazy = lazy { MutableLiveData<CommonListResult<MangerModel>>() }
    val getManagerList: MutableLiveData<CommonListResult<MangerModel>>
        get() = managerListLazy.value

    /**
     * Receives the result of updateGroupManage, while getManagerGroupList receives the list from
     * loadGroupManageList.
     */
    private val managerGroupLazy = lazy { MutableLiveData<CommonParseModel<CommonModel>>() }
    val getManagerGroup: MutableLiveData<CommonParseModel<CommonModel>>
        get() = managerGroupLazy.value

    /**
     * Receives the result of updateGroupAdmin, kept apart from groupAdminList so an admin
     * operation does not look like a list refresh.
     */
    private val groupAdminLazy = lazy { MutableLiveData<CommonParseModel<CommonModel>>() }
    val groupAdmin: MutableLiveData<CommonParseModel<CommonModel>>
        get() = groupAdminLazy.value

    private val managerGroupListLazy = lazy { MutableLiveData<CommonListResult<MangerModel>>() }
    val getManagerGroupList: MutableLiveData<CommonListResult<MangerModel>>
        get() = managerGroupListLazy.value


    private val groupAdminListLazy = lazy { MutableLiveData<CommonListResult<MangerModel>>() }
    val groupAdminList: MutableLiveData<CommonListResult<MangerModel>>
        get() = groupAdminListLazy.value


    /**
     *
     * 获取管理员信息
     */
    @SuppressLint("CheckResult")
    fun loadManagerList(index: Int) {
        // Uses the signed-in user's id and token from UserInfoManager and sends the index as text,
        // so page 2 goes out as "2". Because the callbacks assign LiveData.value, the observable
        // must deliver on the main thread.
        getRepository(LiveRoomManagerReposity::class.java)
                .getManagerList(UserInfoManager.userIdtoString, UserInfoManager.token, index.toString())
                .subscribe({ it ->
                    getManagerList.value = it
                }, {
                    // Only the LiveData is set here, with no direct toast, so the message shows
                    // only if something observes showToastLiveData.
                    showToastLiveData.value = it.message
                    LogUtil.log("获取信息失败")
                })
    }


    /**
     *
     * 群 获取管理员信息
     */
    @SuppressLint("CheckResult")
    fun loadGroupAdminList(uid: String, type: String, adminUid: String, cpi: String) {
        // The caller supplies every request field, including uid, so this does not read
        // UserInfoManager.
        getRepository(LiveRoomManagerReposity::class.java)
                .groupadminList(uid, type, adminUid, cpi)
                .subscribe({ it ->
                    groupAdminList.value = it
                }, {
                    // The message is both published to showToastLiveData and shown at once through
                    // the application context.
                    showToastLiveData.value = it.message
                    ToastUtil.showShort(AppCache.getContext(), it.message)
                    LogUtil.log("管理员操作请求失败")
                })
    }

    /**
     *
     * 群 管理员操作
     */
    fun updateGroupAdmin(uid: String, type: String, adminUid: String, cpi: String) {
        // Mirrors loadGroupAdminList with the same four arguments, but calls groupadmin and writes
        // the response to groupAdmin.
        getRepository(LiveRoomManagerReposity::class.java)
                .groupadmin(uid, type, adminUid, cpi)
                .subscribe({ it ->
                    groupAdmin.value = it
                }, {
                    showToastLiveData.value = it.message
                    ToastUtil.showShort(AppCache.getContext(), it.message)
                    LogUtil.log("管理员操作请求失败")
                })
    }


    /**
     * 群 管理列表操作
     */
    @SuppressLint("CheckResult")
    fun loadGroupManageList(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String) {
        // Takes the same six arguments as updateGroupManage. The result goes to
        // getManagerGroupList, not getManagerGroup.
        getRepository(LiveRoomManagerReposity::class.java)
                .getGroupManageList(uid, adminUid, command, type, dellUid, cpi)
                .subscribe({ it ->
                    getManagerGroupList.value = it
                }, {
                    showToastLiveData.value = it.message
                    ToastUtil.showShort(AppCache.getContext(), it.message)
                    LogUtil.log("管理员操作请求失败")
                })
    }


    /**
     * 群 管理操作
     */
    fun updateGroupManage(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String) {
        // Calls getGroupManage and sends the single-model response to getManagerGroup.
        getRepository(LiveRoomManagerReposity::class.java)
                .getGroupManage(uid, adminUid, command, type, dellUid, cpi)
                .subscribe({ it ->
                    getManagerGroup.value = it
                }, {
                    showToastLiveData.value = it.message
                    ToastUtil.showShort(AppCache.getContext(), it.message)
                    LogUtil.log("管理员操作请求失败")
                })
    }
}
