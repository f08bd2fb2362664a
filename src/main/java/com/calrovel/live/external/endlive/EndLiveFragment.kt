/*
 * Builds the end-of-broadcast summary screen for a host. onCreate reads an EndLiveModel from the
 * arguments. setViewData then fills two parallel sets of views from it and asks the view model for
 * a QR code and the daily guardian ranking. Observers on those two results load the QR image and
 * fill up to three ranking slots. Either share button captures share_view as a bitmap after a
 * one-second delay and sends it to WeChat or WeChat Moments, and shareListener closes the loading
 * dialog on every outcome.
 */
package com.calrovel.live.external.endlive

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.bumptech.glide.Glide
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.ut.MainThreadHelper
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.LoadingDialog
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.bean.live.EndLiveModel
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.fragment_endlive.*

/**
 * 直播结束界面：今日直播数据时长+本次时长数据
 *
 */
@NBSInstrumented
class EndLiveFragment : BaseFragment<EndLiveViewModel>(), View.OnClickListener {

    // Both share buttons use this listener. Every callback dismisses the loading dialog that
    // onClick opened, so it closes on success, error or cancel. Only success shows the toast and
    // records the analytics event.
    var shareListener: PlatformActionListener = object :PlatformActionListener
    {
        override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
            ToastUtils.showNonEmptyToast(context, "分享成功")
            //友盟后台分享统计
            MobclickAgent.onEvent(activity, "end_share_num")
            LoadingDialog.dismiss()
        }

        override fun onError(platform: Platform, i: Int, throwable: Throwable) {
            LoadingDialog.dismiss()
        }

        override fun onCancel(platform: Platform, i: Int) {
            LoadingDialog.dismiss()
        }

    }
    // Set in onCreate from the arguments; setViewData and fillViews read it, so they must run
    // after onCreate.
    private lateinit var liveModel: EndLiveModel

    override fun initView(rootView: View?) {
        btnConfirm.setOnClickListener(this)
        btnWeChat.setOnClickListener(this)
        shareWeiChat.setOnClickListener(this)
    }

    override fun initData(argments: Bundle?) {

    }

    override fun observeLiveData() {
        with(viewModel) {
            // Uses context!!, so a result that arrives while the fragment is detached throws
            // instead of loading the QR image.
            getQrCode.observe(this@EndLiveFragment, Observer {
                if (null != it) {
                    Glide.with(context!!).load(it.data.ercode_image).into(iv_qr_code)
                }
            })
            // Fills at most three slots in list order and skips null entries. For example, a
            // two-entry list fills slots 1 and 2 and leaves slot 3 as it was.
            getGuardList.observe(this@EndLiveFragment, Observer {
                if (null != it) {
                    if (it.data.size > 0 && null != it.data[0]) {
                        showGuardian(it.data[0], 1)
                    }

                    if (it.data.size > 1 && null != it.data[1]) {
                        showGuardian(it.data[1], 2)
                    }

                    if (it.data.size > 2 && null != it.data[2]) {
                        showGuardian(it.data[2], 3)
                    }
                }
            })
        }
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.btnConfirm -> {
                // The isAdded check keeps activity!! from throwing when the fragment is no longer
                // attached.
                if (isAdded) {
                    activity!!.finish()
                }
            }
            R.id.btnWeChat -> {
                LoadingDialog.show(activity)
                // The capture runs one second after the dialog opens. If the fragment's view is
                // gone by then, the dialog is closed here, because no share callback will ever
                // arrive to close it.
                MainThreadHelper.postDelayed(Runnable {
                    if (view == null) {
                        LoadingDialog.dismiss()
                        return@Runnable
                    }
                    var shareParams = Platform.ShareParams()
                    shareParams.setShareType(Platform.SHARE_IMAGE)
                    // The shared image is the current drawing of share_view, made by captureView.
                    shareParams.setImageData(captureView(share_view))
                    var wechat = ShareSDK.getPlatform(Wechat.NAME)
                    wechat.setPlatformActionListener(shareListener)
                    wechat.share(shareParams)
                }, 1000)
            }
            // Same flow as btnWeChat, but the image goes to the WechatMoments platform.
            R.id.shareWeiChat -> {
                LoadingDialog.show(activity)
                MainThreadHelper.postDelayed(Runnable {
                    if (view == null) {
                        LoadingDialog.dismiss()
                        return@Runnable
                    }
                    var shareParams = Platform.ShareParams()
                    shareParams.setShareType(Platform.SHARE_IMAGE)
                    shareParams.setImageData(captureView(share_view))
                    var wechat = ShareSDK.getPlatform(WechatMoments.NAME)
                    wechat.setPlatformActionListener(shareListener)
                    wechat.share(shareParams)
                }, 1000)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    // Each index from 1 to 3 writes one guardian into two copies of its slot; for example, 2 fills
    // both the *_best22 and the *_best2 views. Any other index does nothing.
    private fun showGuardian(guardianModel: GuardianModel, index: Int) {
        when (index) {
            1 -> {
                GlideHelper.loadImage(iv_head_best12, guardianModel.avatar)
                tv_name_best12.text = guardianModel.nickname
                tv_coin_best12.text = Utility.formatCountTwoDecimals(guardianModel.amount)

                GlideHelper.loadImage(iv_head_best1, guardianModel.avatar)
                tv_name_best1.text = guardianModel.nickname
                tv_coin_best1.text = Utility.formatCountTwoDecimals(guardianModel.amount)
            }
            2 -> {
                GlideHelper.loadImage(iv_head_best22, guardianModel.avatar)
                tv_name_best22.text = guardianModel.nickname
                tv_coin_best22.text = Utility.formatCountTwoDecimals(guardianModel.amount)

                GlideHelper.loadImage(iv_head_best2, guardianModel.avatar)
                tv_name_best2.text = guardianModel.nickname
                tv_coin_best2.text = Utility.formatCountTwoDecimals(guardianModel.amount)
            }
            3 -> {
                GlideHelper.loadImage(iv_head_best32, guardianModel.avatar)
                tv_name_best32.text = guardianModel.nickname
                tv_coin_best32.text = Utility.formatCountTwoDecimals(guardianModel.amount)

                GlideHelper.loadImage(iv_head_best3, guardianModel.avatar)
                tv_name_best3.text = guardianModel.nickname
                tv_coin_best3.text = Utility.formatCountTwoDecimals(guardianModel.amount)
            }
        }
    }

    // The bitmap takes the view's measured size, so the view must already have been laid out; a
    // width or height of zero makes Bitmap.createBitmap throw.
    private fun captureView(view: View): Bitmap {
        var mBitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(mBitmap)
        view.draw(canvas)
        return mBitmap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when there are no arguments or when they hold no EndLiveModel under "liveModel".
        liveModel = arguments!!.getSerializable("liveModel") as EndLiveModel
    }

    override fun onResume() {
        super.onResume()
        // A share can leave the app without calling back, so the loading dialog is also closed
        // whenever the fragment resumes.
        LoadingDialog.dismiss()
    }
    @SuppressLint("SetTextI18n")
    override fun setViewData(savedInstanceState: Bundle?) {
        fillViews()
        viewModel.getQrCode()
        // The ranking request is keyed on the host uid from the same record that fillViews shows.
        viewModel.getGuardList(
            "daily",
            liveModel.record.host.uid,
            "1"
        )
    }

    // Writes the same record into two view sets, the one with names ending in 2 and the one
    // without. A null gain or point value shows as "0". The two coin fields differ: strCoins2
    // shows todayGain, while strCoins shows currentLiveGain. Both point fields show today_points.
    private fun fillViews() {
        GlideHelper.loadImage(img2, liveModel.record.cover)
        str2.text = liveModel.record.host.username
        if(null != liveModel.todayGain){
            strCoins2.text = (Utility.formatCountTwoDecimals(liveModel.todayGain))
        }else{
            strCoins2.text = "0"
        }

        if(null != liveModel.today_points){
            strPoint2.text = (Utility.formatCountTwoDecimals(liveModel.today_points))
        }else{
            strPoint2.text = "0"
        }

        // toInt truncates the durations before formatDurationClock formats them as a clock; the
        // same conversion is repeated for the second view set below.
        currentLiveTime2.text = Utility.formatDurationClock(liveModel.currentLiveTime.toInt())
        todayTimeSpan2.text = Utility.formatDurationClock(liveModel.todayTimeSpan.toInt())
        strId2.text = "星id:  " + liveModel.record.host.uid


        strId.text = "星id:  " + liveModel.record.host.uid
        str.text = liveModel.record.host.username
        currentLiveTime.text = Utility.formatDurationClock(liveModel.currentLiveTime.toInt())
        todayTimeSpan.text = Utility.formatDurationClock(liveModel.todayTimeSpan.toInt())

        if(null != liveModel.currentLiveGain) {
            strCoins.text = (Utility.formatCountTwoDecimals(liveModel.currentLiveGain))
        }else{
            strCoins.text = "0"
        }

        if(null != liveModel.today_points){
            strPoint.text = (Utility.formatCountTwoDecimals(liveModel.today_points))
        }else{
            strPoint.text = "0"
        }

        GlideHelper.loadImage(img, liveModel.record.cover)

    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_endlive
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
