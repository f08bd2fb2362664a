/*
 * Edits the signed-in user's profile: avatar, nickname, sign text, sex and birthday. Each resume
 * asks the view model to load the profile. The observers then copy it into the views and into the
 * sex and strTime fields, which submitInfo later sends back. Clicks open dialogs whose callbacks
 * return to this class. Avatar changes go camera or album, then crop, then upload, and
 * onActivityResult chains these steps through request codes 262, 263 and 264. Nickname and sign
 * are edited in a separate activity, and the reload on resume is what brings their new values into
 * the form.
 */
package com.calrovel.live.external.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.DatePicker.OnWheelListener
import cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.permission.PermissionCallback
import com.quararen.permission.PermissionHelper
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.funaction.DialogCallback
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.PictureObtain
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.helper.UserInfoManager

import java.io.File
import java.util.Calendar

@NBSInstrumented
class EditInfoFragment : BaseFragment<EditInfoViewModel>(), View.OnClickListener, DialogCallback {

    /**
     * Mirrors avatar_status from the loaded profile; while true the audit label shows and tapping
     * the avatar row opens no dialog.
     */
    private var avatarAudit: Boolean = false
    /**
     * 头像图片获取
     */
    private lateinit var obtain: PictureObtain
    /**
     * Target of the camera or crop output, set by the 262 or 263 branch and read later by the 264
     * branch, so a crop result relies on that earlier step in the same fragment instance.
     */
    private lateinit var distUri: Uri
    private lateinit var imgPath: String

    private var permissionHelper: PermissionHelper? = null
    /**
     * "1" is displayed as 男 and "2" as 女; stays "1" until initView or the profile observer sets
     * it.
     */
    private var sex = "1"
    private lateinit var strTime: String
    /**
     * Storage and camera permissions, requested once the views are set up.
     */
    private val requiredPermissions: Set<String> = hashSetOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    /**
     * Creates the helper on first use and keeps it, so repeated calls reuse one instance; only
     * onDenied defers to the base callback.
     */
    private fun permissionCheck() {
        if (permissionHelper == null) {
            permissionHelper = PermissionHelper(this)
        }
        permissionHelper!!.requestPermissionsFromSet(requiredPermissions, object : PermissionCallback() {
            override fun onGranted() {}
            override fun onDenied(permission: String, tips: String) {
                super.onDenied(permission, tips)
            }
        })
    }

    private fun selectBirthday() {
        // Returns before building the picker when the fragment is not attached to an activity.
        if (activity == null) {
            return
        }
        val calendar = Calendar.getInstance()
        val picker = DatePicker(activity)
        // 选择器外观
        picker.setCanceledOnTouchOutside(true)
        picker.setUseWeight(true)
        picker.setTopLineColor(Color.parseColor("#d8d8d8"))
        picker.setTextColor(Color.parseColor("#000000"), Color.parseColor("#d8d8d8"))
        picker.setSubmitTextColor(Color.parseColor("#159dff"))
        picker.setCancelTextColor(Color.parseColor("#d8d8d8"))
        picker.setDividerColor(Color.parseColor("#d8d8d8"))
        picker.setLabelTextColor(Color.parseColor("#000000"))
        picker.setTopPadding(ScreenUtils.dipToPx(activity, 5f))
        // Calendar.MONTH is zero-based, so the +1 turns March (2) into the picker's 3.
        picker.setSelectedItem(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
        picker.setRangeStart(1900, 1, 1)
        picker.setRangeEnd(2018, 1, 1)
        picker.setResetWhileWheel(false)
        picker.setOnDatePickListener(object : OnYearMonthDayPickListener {
            override fun onDatePicked(p0: String?, p1: String?, p2: String?) {
            }

        })

        // Rebuilds the title while scrolling, taking the moved wheel's label p1 and the other two
        // parts from the picker; with 1990 and day 15 selected, a month label of 07 gives
        // 1990-07-15.
        picker.setOnWheelListener(object : OnWheelListener {
            override fun onDayWheeled(p0: Int, p1: String) {
                picker.setTitleText("${picker.getSelectedYear()}-${picker.getSelectedMonth()}-$p1")
            }

            override fun onMonthWheeled(p0: Int, p1: String) {
                picker.setTitleText("${picker.getSelectedYear()}-$p1-${picker.getSelectedDay()}")
            }

            override fun onYearWheeled(p0: Int, p1: String) {
                picker.setTitleText("$p1-${picker.getSelectedMonth()}-${picker.getSelectedDay()}")
            }
        })

        // Only a confirmed pick updates strTime, which submitInfo sends; wheel moves change just
        // the title.
        picker.setOnDatePickListener(object : OnYearMonthDayPickListener {
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                strTime = "$year-$month-$day"
                val birthday: TextView = requireView().findViewById(R.id.birthday)
                birthday.setText("$year-$month-$day")
            }
        })
        picker.show()
    }


    override fun requestLayoutId(): Int {
        // Applies the status bar style as a side effect of supplying the layout id.
        PubUtils.applyStatusBar(this, true)
        return R.layout.fragment_edit_info
    }

    /**
     * 弹窗选择女生
     */
    override fun onNegative() {
        // Reached from the sex dialog; sets the code sent on save and the visible label together.
        this.sex = "2"
        val six = requireView().findViewById<TextView>(R.id.six)
        six.text = "女"
    }

    /**
     * 弹窗选择男生
     */
    override fun onPositive() {
        this.sex = "1"
        val six = requireView().findViewById<TextView>(R.id.six)
        six.setText("男")

    }

    /**
     * 弹窗选择相机
     */
    override fun onDismissed() {
        // Handles the camera choice of the head-image dialog; 262 routes the photo back to
        // onActivityResult, and a failure is only printed.
        try {
            obtain.takePhoto(this, activity, 262)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun observeLiveData() {
        viewModel.getMultInfo.observe(this, androidx.lifecycle.Observer {
            // Null emissions are ignored, leaving the form as it was.
            if (it != null) {
                // Pushes the loaded profile into UserInfoManager before filling the views.
                UserInfoManager.updateUserInfoToEdit(it)
                avatarAudit = it.avatar_status
                if(!avatarAudit){
                    requireView().findViewById<TextView>(R.id.tvImgAudit).visibility = View.GONE
                }else{
                    requireView().findViewById<TextView>(R.id.tvImgAudit).visibility = View.VISIBLE
                }
                GlideHelper.loadAvatar(requireView().findViewById<ImageView>(R.id.headImage), it.avatar)
                val sex = it.sex
                // Any sex other than "1" displays 女, while the raw value is still kept in the sex
                // field.
                if (sex == "1")
                    requireView().findViewById<TextView>(R.id.six).text = "男"
                else
                    requireView().findViewById<TextView>(R.id.six).text = "女"
                this.sex = sex.toString()
                // Birthday comes from the stored login info, not from the loaded profile, and the
                // !! throws if no login info is held.
                this.strTime = UserInfoManager.loginInfo!!.age
                requireView().findViewById<TextView>(R.id.birthday).text = strTime
                requireView().findViewById<TextView>(R.id.nickname).text = it.nickname
                requireView().findViewById<TextView>(R.id.signContent).text = it.sign
            }
        })

        viewModel.uploadAvatarLiveData.observe(this, androidx.lifecycle.Observer {
            // Only a true result reloads, and the avatar address is read from UserInfoManager
            // rather than from this emission.
            if (it != null && it) {
                GlideHelper.reloadAvatar(requireView().findViewById<ImageView>(R.id.headImage), UserInfoManager.userInfo?.avatar)
            }
        })

        viewModel.uploadAvatarCheckState.observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                // An empty string shows the audit label; a non-empty one is taken as the new
                // avatar address and loaded with the label hidden.
                if (TextUtils.isEmpty(it)) {
                    requireView().findViewById<TextView>(R.id.tvImgAudit).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.tvImgAudit).visibility = View.GONE
                    GlideHelper.reloadAvatar(requireView().findViewById<ImageView>(R.id.headImage), it)
                }
            }
        })
    }

    /**
     * 弹窗选择相册
     */
    override fun onRetry() {
        try {
            // Album choice; 263 leads to the crop step in onActivityResult.
            obtain.pickFromAlbum(this, 263)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun initView(rootView: View?) {
        // Every row and button routes to onClick.
        requireView().findViewById<LinearLayout>(R.id.layout_head).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_nickname).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_birthday).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_sign).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_six).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSaveInfo).setOnClickListener(this)
        // PictureObtain is created here, so the dialog callbacks and activity results depend on
        // initView having run first.
        obtain = PictureObtain()
        if (UserInfoManager.userInfo != null) {
            // Starts sex from the cached user so the sex dialog has a value before the profile
            // load arrives; the !! throws if that sex is null.
            this.sex = UserInfoManager.userInfo!!.sex!!
        }
        permissionCheck()

    }


    /**
     * strTime is lateinit and is set only by the profile observer or the birthday picker. Saving
     * before either has run falls back to the stored login birthday.
     */
    fun submitInfo() {
        // Reads the current TextView contents, so values shown from the last profile load are
        // resent unchanged.
        val nickName = requireView().findViewById<TextView>(R.id.nickname).text.toString()
        var signContent = requireView().findViewById<TextView>(R.id.signContent)
        val birthday = if (::strTime.isInitialized) strTime else (UserInfoManager.loginInfo?.age ?: "")
        viewModel.updateUserInfo(
            nickName, birthday,
            signContent.text.toString(), sex
        )
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                262 -> {
                    // 拍照返回
                    try {
                        // Camera branch: saves the photo into distUri, then starts an 800 by 800
                        // crop whose result returns as 264.
                        distUri = obtain.getImageContentUri(context)
                        obtain.saveCameraImage(activity, distUri)
                        obtain.cropImage(activity, distUri, 264, 800, 800)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                264 -> {
                    // 裁剪返回
                    try {
                        // Crop branch: if no file exists behind distUri the method returns without
                        // uploading.
                        var path = obtain.getImagePath(activity, distUri)
                        if (!File(path).exists()) {
                            return
                        }
                        var bitmap = obtain.loadBitmap(path)
                        // Saves the decoded bitmap to a file and uploads that path; the result
                        // reaches the avatar observers.
                        imgPath = obtain.saveBitmapFile(bitmap);
                        viewModel.uploadAvatar(imgPath)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                263 -> {
                    // 相册返回
                    try {
                        // Album branch: the picked image in data is cropped into a new distUri,
                        // again returning as 264; without data nothing happens.
                        if (data != null) {
                            distUri = obtain.obtainUrl()
                            obtain.cropAlbumImage(activity, data.data, distUri, 264, 800, 800)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    override fun onClick(v: View) {
        // The enter and exit calls bracket every click, including ids that match no branch.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.btn_back -> {
                activity?.finish()
            }
            R.id.layout_head -> {
                // While the avatar is under audit, the row ignores taps.
                if (!avatarAudit) {
                    DialogHeadImage().showCameraDialog(activity, this)
                }

            }
            R.id.layout_nickname -> {
                var intent = Intent(activity, FragmentTransparentActivtiy::class.java);
                // The hosting activity is told which fragment to show through this string extra;
                // the sign row uses the same key with a different value.
                intent.putExtra("FRAGMENTNAME", "EditNameFargment")
                startActivity(intent)
            }
            R.id.layout_sign -> {
                var intent = Intent(activity, FragmentTransparentActivtiy::class.java);
                intent.putExtra("FRAGMENTNAME", "EditNameFargment1")
                startActivity(intent)
            }
            R.id.layout_six -> {
                // Passes the current code to the dialog; the choice comes back through onPositive
                // or onNegative.
                DialogHeadImage().showSexDialog(activity, this, sex)
            }
            R.id.tvSaveInfo -> {
                this.submitInfo()
            }
            R.id.layout_birthday -> {
                this.selectBirthday()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun initData(argments: Bundle?) {

    }


    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes fields changed in the separate edit activity, and
        // also replaces unsaved birthday or sex choices with the loaded values.
        viewModel.loadMultInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
