/*
 * Shows a three-column grid of nearby live rooms and guards entry to each room with a blacklist
 * check. The first time the fragment becomes visible it schedules checkLocationPermission, which
 * branches by device brand to check or request location permission; a usable result leads to
 * showNearbyList, which checks GPS and then fetchLocation. fetchLocation picks a device location,
 * per-user cached coordinates or the defaults, and asks the view model for the list, whose
 * observer fills both the adapter and mData. Tapping an item stores it and asks the view model for
 * the blacklist. The second observer then either opens ViewerLiveActivity or shows a refusal
 * dialog.
 */
package com.calrovel.live.external.tab.nearby

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.permission.PermissionCallback
import com.quararen.permission.PermissionHelper
import com.quararen.ut.MainThreadHelper
import com.calrovel.live.R
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.LinkMicDialog
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_nearby_layout.*

@NBSInstrumented
class NearByFragment : BaseFragment<NearByViewModel>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener {
    companion object {
        fun newInstance(): NearByFragment {
            return NearByFragment()
        }
    }

    override fun requestLayoutId() = R.layout.fragment_nearby_layout

    override fun initData(argments: Bundle?) {
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    private lateinit var adapter: NearByAdapter

    // Assigned in onItemClick and read by the blacklist observer, so a click must come before that
    // observer's result is handled.
    private lateinit var liveModel: LiveModel
    private lateinit var shareView: View
    // Mirrors the most recent nearby list and is handed to ViewerLiveActivity together with the
    // tapped room.
    private lateinit var mData: ArrayList<LiveModel>
    // Set to true only inside the delayed runnable, so later visibility changes no longer start
    // the permission check.
    private var dataLoaded = false
    private var visibleToUser = false
    // Created lazily on the first Huawei or Honor request and reused after that.
    private var permissionHelper: PermissionHelper? = null
    //定位权限
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,//模糊定位
        Manifest.permission.ACCESS_FINE_LOCATION //精准定位
    )
    // Written by findLastKnownLocation with whichever enabled provider it chose; stays unchanged
    // when none is enabled.
    private var locationProvider = ""

    //权限请求返回码
    private val permissionRequestCode = 1
    // Matched in onActivityResult after the user returns from the location source settings screen
    // opened by showGpsDialog.
    private val settingsRequestCode = 3
    // Delay in milliseconds before the first permission check runs after the fragment becomes
    // visible.
    private val initDelay = 200
    //默认经纬度
    private var longitude = 116.39
    // Fallback coordinates; sent as "116.39" and "39.9" when there is neither a last known
    // location nor a cached pair.
    private var latitude = 39.9

    // Pull-to-refresh calls fetchLocation directly, bypassing needsLocationFetch, and finishes the
    // refresh at once without waiting for the response. Load-more is off because the list comes in
    // a single request.
    override fun initView(rootView: View?) {
        mData = ArrayList<LiveModel>()
        rvNearby.layoutManager = GridLayoutManager(context, 3).apply {
            setOrientation(LinearLayoutManager.VERTICAL)
        }
        adapter = NearByAdapter()
        rvNearby.adapter = adapter
        bt_set_permission.setOnClickListener(this)
        adapter.setOnItemClickListener(this)
        srNearby.setEnableLoadMore(false)
        srNearby.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                fetchLocation()
                refreshLayout.finishRefresh()
            }
        })
    }

    override fun observeLiveData() {
        with(viewModel){
            getNearbyList().observe(this@NearByFragment,
                Observer { t ->
                    t?.let {
                        // The adapter and mData both get the same response data, so the list
                        // passed to the live room matches what is shown.
                        adapter.setNewData(it.data)
                        adapter.notifyDataSetChanged()
                        if (mData.size>0){
                            mData.clear()
                        }
                        mData.addAll(it.data)
                    }
                })
            // Nothing happens on a null or unsuccessful response. On success, a countNum of 0
            // means the user is not on the host's blacklist and the room opens; any other count
            // shows the refusal dialog.
            getManagerGroupList().observe(this@NearByFragment, Observer<CommonListResult<MangerModel>>{
                if (it != null && HttpFunction.isSuccessCode(
                        it.code.toString()
                    )
                ){
                    if (it.countNum == 0){
                        liveModel.setShow(false)
                        ViewerLiveActivity.launch(
                            activity, shareView, liveModel, mData,
                            null, "1", ""
                        )
                    }else{
                        var noTalkDialog = CommDialog()
                        noTalkDialog.showDialog(
                            activity,
                            "禁止进入",
                            "您已经被该房间列入黑名单了!",
                            true,
                            R.color.main_red,
                            "确认", "", null
                        )
                    }
                }
            })
        }
    }

    // resultCode is ignored because the settings screen returns no meaningful result; the GPS
    // state is read again instead. The handling copies showNearbyList but never reopens the GPS
    // dialog, so declining again leaves only the placeholder.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == settingsRequestCode) {
            if (isGpsEnabled()) {
                relativeLayout.visibility = View.GONE
                srNearby.visibility = View.VISIBLE
                if (needsLocationFetch) {
                    fetchLocation()
                    needsLocationFetch = false
                }
            } else {
                srNearby.visibility = View.GONE
                relativeLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when(v.id){
            // The button id comes from the com.renleno.living R class, not from
            // com.calrovel.live.R.
            com.renleno.living.R.id.bt_set_permission ->{
                // The result arrives in onRequestPermissionsResult under permissionRequestCode.
                requestPermissions(locationPermissions, permissionRequestCode)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    // Ensures that only the first GPS-ready path (showNearbyList or onActivityResult) loads the
    // list automatically. Later passes only toggle visibility, and pull-to-refresh is the way to
    // reload.
    private var needsLocationFetch = true

    private fun isGpsEnabled(): Boolean {
        val locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    // Brand names are matched exactly here ("vivo", "OPPO"), while the Huawei and Honor check
    // lowercases the brand first. On vivo and OPPO, holding either permission counts as granted.
    // On other brands both must be granted: Huawei and Honor go through PermissionHelper and the
    // rest use the system request.
    private fun checkLocationPermission() {
        if (activity != null) {
            val locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            when (Build.BRAND) {
                "vivo", "OPPO" ->                     //oppo
                    if ((PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                            activity!!,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                                ) && PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                            activity!!,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    ) {
                        requestPermissions(locationPermissions, permissionRequestCode)
                    } else {
                        // Even with permission granted, a missing last network location is treated
                        // as location being unusable, so the placeholder and the settings dialog
                        // appear instead of the list.
                        if (locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) == null) {
                            srNearby.visibility = View.GONE
                            relativeLayout.visibility = View.VISIBLE
                            showLocationPermissionDialog()
                        } else {
                            showNearbyList()
                        }
                    }
                else -> {
                    if ((PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                            activity!!,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )) && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                            activity!!,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        showNearbyList()
                    } else if (TextUtils.equals(Build.BRAND.toLowerCase(), "huawei") ||
                        TextUtils.equals(Build.BRAND.toLowerCase(), "honor")) {
                        requestLocationPermission()
                    } else {
                        requestPermissions(locationPermissions, permissionRequestCode)
                    }
                }
                }
            }
        }

    // Fallback order is last known device location, then this user's cached coordinates, then the
    // current field values. The fields start as the defaults, or hold the last fetched pair on a
    // refresh. Cached values are applied only when both are present.
    private fun fetchLocation() {
        val location = findLastKnownLocation(activity!!)
        if (location == null) {
            val longitudeStr = SharedPreferencesTool.getString(activity!!, UserInfoManager.userIdtoString, "longitude")
            val latitudeStr = SharedPreferencesTool.getString(activity!!, UserInfoManager.userIdtoString, "latitude")
            if (longitudeStr != null && latitudeStr != null) {
                latitude = latitudeStr.toDouble()
                longitude = longitudeStr.toDouble()
            }
        } else {
            longitude = location.longitude
            latitude = location.latitude
            // Stored under the current user's id, so a later call without a device fix can reuse
            // this user's last coordinates.
            SharedPreferencesTool.putValue(activity!!, UserInfoManager.userIdtoString, "longitude", longitude.toString())
            SharedPreferencesTool.putValue(activity!!, UserInfoManager.userIdtoString, "latitude", latitude.toString())
        }
        viewModel.loadNearbyList(longitude.toString(), latitude.toString())
    }

    // The view model is only called on the first GPS-enabled pass; with GPS off the placeholder
    // stays and the user is asked to turn GPS on.
    private fun showNearbyList() {
        if (isGpsEnabled()) {
            relativeLayout.visibility = View.GONE
            srNearby.visibility = View.VISIBLE
            if (needsLocationFetch) {
                fetchLocation()
                needsLocationFetch = false
            }
        } else {
            srNearby.visibility = View.GONE
            relativeLayout.visibility = View.VISIBLE
            showGpsDialog()
        }
    }

    // Holds the same two permissions as locationPermissions, in the set form that
    // PermissionHelper.requestPermissionsFromSet takes.
    private var permissionSet = setOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    private fun requestLocationPermission() {
        if (permissionHelper == null) {
            permissionHelper = PermissionHelper(this)
        }
        // Grant goes through showNearbyList, so the GPS check still applies. Denial always shows
        // the placeholder.
        permissionHelper!!.requestPermissionsFromSet(permissionSet, object : PermissionCallback() {
            override fun onGranted() {
                showNearbyList()
            }

            override fun onDenied(permission: String, tips: String) {
                super.onDenied(permission, tips)
                srNearby.visibility = View.GONE
                relativeLayout.visibility = View.VISIBLE
                // When rationale is not to be shown after a denial, the system will not ask again,
                // so only the settings dialog can help. Only the coarse permission is tested.
                if (!shouldShowRequestPermissionRationale(locationPermissions[0])) {
                    showLocationPermissionDialog()
                }
            }
        })
    }

    // Confirm opens the system location settings with settingsRequestCode, and onActivityResult
    // re-checks GPS on return. Cancel leaves the placeholder visible.
    private fun showGpsDialog() {
        val linkMicDialog = LinkMicDialog()
        linkMicDialog.create(activity!!, "提示", "请开启GPS定位服务", "取消", "确定", object :
            LinkMicDialog.Callback {
            override fun onConfirm() {
                linkMicDialog.dismiss()

                val intent =  Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                startActivityForResult(intent ,settingsRequestCode)
            }

            override fun onCancel() {
                linkMicDialog.dismiss()
            }
        })
        linkMicDialog.show()
    }


    // Only on OPPO and vivo does confirm open this app's details settings page; on other brands
    // both buttons just close the dialog.
    private fun showLocationPermissionDialog(){
        val linkMicDialog = LinkMicDialog()
        linkMicDialog.create(
            activity,
            "提示",
            "位置信息功能无法正常使用，\n请从设置->权限管理界面开启",
            "取消",
            "确定",
            object : LinkMicDialog.Callback {
                override fun onConfirm() {
                    linkMicDialog.dismiss()
                    // Exact, case-sensitive brand match, the same as in checkLocationPermission.
                    if ( "OPPO" == Build.BRAND || "vivo" == Build.BRAND) {
                        val intent = Intent()
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri: Uri = Uri.fromParts("package", activity!!.packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                }

                override fun onCancel() {
                    linkMicDialog.dismiss()
                }
            })
        linkMicDialog.show()
    }

    // Keeps the tapped view and model for the blacklist observer, which opens the room only after
    // the check succeeds. The host uid is passed for both of the first two arguments.
    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        shareView = view!!
        liveModel = adapter.data[position]
        //判断当前用户是否被拉入黑名单
        viewModel.requestGroupManage(liveModel.host.uid,liveModel.host.uid, "blacklist","search",
            UserInfoManager.userIdtoString,"0")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // vivo and OPPO ignore grantResults and re-read the permission state, treating either
            // permission as enough. They then apply the same last-network-location test as
            // checkLocationPermission.
            if ("OPPO" == Build.BRAND|| "vivo" == Build.BRAND) {
                if ((PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                        activity!!,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ))
                    && PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                        activity!!,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                ) {
                    // On vivo and OPPO, when both permissions stay denied, the settings dialog is
                    // shown so the user can grant one of them from the app settings screen.
                    srNearby.visibility = View.GONE
                    relativeLayout.visibility = View.VISIBLE
                    showLocationPermissionDialog()
                    return
                }
                val locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) == null) {
                    srNearby.visibility = View.GONE
                    relativeLayout.visibility = View.VISIBLE
                    showLocationPermissionDialog()
                } else {
                    showNearbyList()
                }
            } else {
                // Other brands decide on the first result only, which is coarse location, the
                // first entry in locationPermissions.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showNearbyList()
                }
                else {
                    srNearby.visibility = View.GONE
                    relativeLayout.visibility = View.VISIBLE
                    // The empty check covers an interrupted request, for which Android delivers
                    // empty arrays.
                    if (permissions.isNotEmpty() && !shouldShowRequestPermissionRationale(permissions[0])) {
                        showLocationPermissionDialog()
                    }
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
        if (isVisibleToUser && !dataLoaded) {
            // The check is posted to the main thread after initDelay. dataLoaded is set only when
            // the check runs, so two visible hints within that delay can each post a check.
            MainThreadHelper.postDelayed(object : Runnable{
                override fun run() {
                    checkLocationPermission()
                    dataLoaded = true
                }

            }, initDelay.toLong())
        }
    }

    // Only providers enabled at call time are considered, with network preferred over GPS. The
    // result can still be null when the chosen provider has no cached fix, and fetchLocation then
    // falls back to stored coordinates.
    @SuppressLint("MissingPermission")
    private fun findLastKnownLocation(context: Context): Location? {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager.getProviders(true)
        locationProvider =
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                LocationManager.NETWORK_PROVIDER
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                LocationManager.GPS_PROVIDER
            } else {
                return null
            }
        return locationManager.getLastKnownLocation(locationProvider)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
