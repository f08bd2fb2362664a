/*
 * Shows a live head-to-head PK between two hosts. It draws a score bar with a divider, the top
 * three supporter avatars for each side, a countdown clock, and start and result animations.
 * initData reads the host id, phase and punishment seconds from the arguments, and setViewData
 * asks the view model for the current match. Each observed result passes through updatePkProcess,
 * which fills both supporter lists and the scores, and then through refreshProgress, which redraws
 * the views and may start a timer and the start animation. Timer callbacks end in onFinish, where
 * finishType 1 closes the main phase and 2 closes the punishment phase. setOnPKListener must be
 * called before any callback uses mPKListener.
 */
package com.calrovel.live.external.pk

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout

import androidx.lifecycle.Observer

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.opensource.svgaplayer.SVGACallback
import com.quararen.ut.MainThreadHelper
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.SVGAPlayUtil
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.pk.PKApronModel
import com.galmeto.base.bean.pk.PKCurrentResultModel
import com.galmeto.base.helper.UserInfoManager

import kotlinx.android.synthetic.main.fragment_pk_layout.*

@NBSInstrumented
class PKFragment : BaseFragment<PKViewModel>(), View.OnClickListener, PkApronListDialog.PkApronItemListener,
    PkTimeCount.TimeFinishLister {

   // Supporters for this side, rebuilt on every update by updatePkProcess, which pads the list
   // with an empty model when the server sends fewer than three.
   private lateinit var myselfList: MutableList<PKApronModel>
   private lateinit var otherList: MutableList<PKApronModel>
   private lateinit var thisUidDataBean: PKCurrentResultModel.ThisUidDataBean
   // Both beans are replaced on every update. showStartAnimation reads their avatar and nickname,
   // and refreshProgress compares thisUidDataBean.uid with hostId.
   private lateinit var otherUidDataBean: PKCurrentResultModel.OtherUidDataBean

   // Argument keys read in initData. The caller must put them in the bundle before the fragment is
   // created.
   val HOST_ID: String = "hostId"
   val endTimeKey: String = "endTime"
   val pkStateTypeKey: String = "pkStateType"
   val punishTimeKey: String = "PunishTime"
   // The host shown on the left. It is compared with the current user id to decide host-only
   // actions such as ending the PK.
   private lateinit var hostId: String
   // Opponent room id taken from otherUidLiveRoom.avRoomId. It stays uninitialized if the server
   // omits the room, which is why onClick checks isInitialized.
   private lateinit var otherHostId: String
   // Server timeout in seconds since the epoch, parsed with toLong in refreshProgress. A
   // non-numeric value throws there.
   private lateinit var endTime: String
   // A value of 1 means the punishment phase. Any other value is treated as the main phase, both
   // for the background and for which timer starts.
   private var pkStateType: Int = 0
   private var punishTime: Int = 0
   // Network time in milliseconds, written by the background thread in initData. While it is still
   // 0, refreshProgress falls back to the device clock.
   private var startTime: Long = 0
   private var pkTimer: PkTimeCount? = null

   // Total scores as strings from all_shell. Empty values are treated as "0" before the bar ratio
   // is computed.
   private lateinit var myselfIntegral: String
   private lateinit var otherIntegral: String
   // Opponent room, set only when an update has isStarted true. The room jump in onClick requires
   // it to be initialized and to have a chatRoomId.
   private lateinit var liveModel: LiveModel
   // lateinit, so onUidSelected or a type 2 onFinish before setOnPKListener throws
   // UninitializedPropertyAccessException.
   private lateinit var mPKListener: OnPKListener

   override fun requestLayoutId(): Int {
      return R.layout.fragment_pk_layout
   }

   // When arguments are null, hostId stays uninitialized and the first later read of it throws.
   override fun initData(argments: Bundle?) {
      argments?.let {
         hostId = it.getString(HOST_ID)
         pkStateType = it.getInt(pkStateTypeKey)
         punishTime = it.getInt(punishTimeKey)

      }
      // The time fetch runs on its own thread so initData does not wait for it. refreshProgress
      // may run before the fetch finishes.
      Thread(Runnable {
         startTime = Utility.getNetworkTime();
      }).start()


   }

   override fun initView(rootView: View?) {
      myselfList = mutableListOf()
      otherList = mutableListOf()
      val rlParams: RelativeLayout.LayoutParams = rlApronListInfo.layoutParams as RelativeLayout.LayoutParams
      // Every overlay is anchored at two thirds of the screen width plus a dp offset. For example,
      // a 1080 px wide screen gives 720 px plus 130dp for the list, 100dp for the title and 56dp
      // for the result icons.
      rlParams.topMargin = ScreenUtils.getSystemScreenWidth() * 2 / 3 + ScreenUtils.dipToPx(activity, 130f).toInt()
      rlApronListInfo.layoutParams = rlParams

      val titleRlParams: RelativeLayout.LayoutParams = (pk_title.layoutParams) as RelativeLayout.LayoutParams
      titleRlParams.topMargin =
         ScreenUtils.getSystemScreenWidth() * 2 / 3 + ScreenUtils.dipToPx(activity, 100f).toInt()
      pk_title.layoutParams = titleRlParams

      val myselfLayoutParam: RelativeLayout.LayoutParams =
         ivMyselfResultIcon.layoutParams as RelativeLayout.LayoutParams
      myselfLayoutParam.topMargin =
         ScreenUtils.getSystemScreenWidth() * 2 / 3 + ScreenUtils.dipToPx(activity, 56f).toInt()
      myselfLayoutParam.topMargin =
         ScreenUtils.getSystemScreenWidth() * 2 / 3 + ScreenUtils.dipToPx(activity, 56f).toInt()
      ivMyselfResultIcon.layoutParams = myselfLayoutParam


      val otherLayoutParam: RelativeLayout.LayoutParams = ivOtherResultIcon.layoutParams as RelativeLayout.LayoutParams
      otherLayoutParam.topMargin =
         ScreenUtils.getSystemScreenWidth() * 2 / 3 + ScreenUtils.dipToPx(activity, 56f).toInt()
      ivOtherResultIcon.layoutParams = otherLayoutParam

      // The divider starts centered until the first scores arrive.
      updateDividerPosition(50)
      // A viewer who is the left host cannot jump to the opponent's room from here.
      if (UserInfoManager.userIdtoString == hostId) {
         tv_pk_go_other.visibility = View.GONE
      }

      if (pkStateType == 0) {
         iv_pk_time_tag.setBackgroundResource(R.drawable.pk_time_bg)
      } else {
         iv_pk_time_tag.setBackgroundResource(R.drawable.pk_punish_bg)

      }
      // context!! requires the fragment to be attached when initView runs.
      val centuryBold: Typeface =
         Typeface.createFromAsset(context!!.assets, "DIN-BoldItalic.otf")
      tv_self_anchor.setTypeface(centuryBold)
      tv_other_anchor.setTypeface(centuryBold)

      // All six avatar slots share onClick. Slots 1 to 3 open the left list and slots 4 to 6 open
      // the right list.
      tv_pk_go_other.setOnClickListener(this)
      iv_pk_img.setOnClickListener(this)
      iv_pk_img2.setOnClickListener(this)
      iv_pk_img3.setOnClickListener(this)
      iv_pk_img4.setOnClickListener(this)
      iv_pk_img5.setOnClickListener(this)
      iv_pk_img6.setOnClickListener(this)
   }


   // Places the divider at position percent of the bar: x = (screenWidth − 20dp) × position / 100
   // − 10dp. With 1080 px at density 3, 50 gives 1020 × 0.5 − 30 = 480 px. It returns early if the
   // synthetic view is already gone.
   private fun updateDividerPosition(position: Int) {
      if (pk_progress == null) {
         return
      }
      val rlParams: RelativeLayout.LayoutParams = (ivProgressDivide.layoutParams) as RelativeLayout.LayoutParams
      var x = (ScreenUtils.getSystemScreenWidth() - ScreenUtils.dipToPx(ivProgressDivide.context, 20f)) * position * 0.01f
      x -= ScreenUtils.dipToPx(ivProgressDivide.context, 10f)
      rlParams.marginStart = x.toInt()
      ivProgressDivide.layoutParams = rlParams
   }

   // Punishment countdown reported as finishType 2. A negative argument falls back to 180 s, for
   // example −1 gives 180000 ms.
   private fun startCountdown(punish: Int) {
      var second = 180
      if (punish >= 0) {
         second = punish
      }
      pkTimer = PkTimeCount.getInstance((second * 1000).toLong(), 1000, 2, this)
      pkTimer!!.start()
   }

   private fun startTimer(diff: Long, finishType: Int) {
      // diff is in seconds. finishType 1 marks the main PK phase for onFinish.
      pkTimer = PkTimeCount.getInstance(diff * 1000, 1000, finishType, this)
      pkTimer!!.start()
   }

   private fun refreshProgress(playStart: Boolean) {
      // endTime is lateinit, so it must have been set by updatePkProcess before this runs.
      if (endTime == null) {
         endTime = "0"
      }
      updateApronViews()

      //倒计时时间，双方分数，
      var diffTime: Long = 0
      if (startTime <= 0) {
         startTime = System.currentTimeMillis()
      }
      // Remaining seconds equal the timeout minus now in seconds. For example, endTime 1000 and
      // startTime 900000 ms give 100 s.
      diffTime = endTime.toLong() - (startTime) / 1000
      // Timers start only when playStart is true. In phase 1 the countdown uses punishTime with
      // finishType 2, otherwise it uses diffTime with finishType 1.
      if (playStart) {
         if (1 == pkStateType) {
            startCountdown(punishTime)
         } else {
            startTimer(diffTime, 1)
         }
      }


      if (TextUtils.isEmpty(myselfIntegral)) {
         myselfIntegral = "0"
      }
      if (TextUtils.isEmpty(otherIntegral)) {
         otherIntegral = "0"
      }
      // A zero total would divide by zero, so the bar is simply centered.
      if (0f == (myselfIntegral.toFloat() + otherIntegral.toFloat())) {
         pk_progress.setProgress(50)
         updateDividerPosition(50)
      } else {
         // The left share is truncated to a whole percent and clamped to 3–97 so both sides stay
         // visible. For example, 30 vs 70 gives 30, and 1 vs 999 gives 0, which is raised to 3.
         var rate: Float =
            (myselfIntegral.toFloat() / (myselfIntegral.toFloat() + otherIntegral.toFloat()) * 100).toInt().toFloat()
         if ((rate <= 3f)) {
            rate = 3f
         } else if ((rate >= 97f)) {
            rate = 97f
         }
         // The bar and score texts change only when the left bean belongs to hostId. Otherwise
         // they keep their previous values.
         if (thisUidDataBean.uid != null && thisUidDataBean.uid == hostId) {
            //左边当前主播
            pk_progress.setProgress(rate.toInt())
            tv_self_anchor.setText(myselfIntegral)
            tv_other_anchor.setText(otherIntegral)
            updateDividerPosition(rate.toInt())
         }
      }

      // If time remains, the start animation plays. Otherwise the bar is shown directly and the
      // start overlay is hidden.
      if (playStart) {
         if (diffTime > 0) {
            playStartSvga()
         } else {
            pk_progress.setVisibility(View.VISIBLE)
            rl_pk_start_anim.setVisibility(View.GONE)

         }
      }
   }

   // Fills the six supporter slots, with gold, silver and copper frames for ranks 0, 1 and 2. A
   // slot whose uid is empty, including the padding model, is hidden.
   private fun updateApronViews() {
      if (thisUidDataBean == null) {
         return
      }
      // Each list is indexed 0..2 without checks. updatePkProcess pads both lists to at least
      // three entries before this runs.
      if (thisUidDataBean.uid != null && thisUidDataBean.uid == hostId) {
         //左边当前主播
         myselfList?.let {
            if (TextUtils.isEmpty(it[0].uid)) {
               iv_pk_apron.visibility = View.GONE
            } else {
               GlideHelper.loadUrl(iv_pk_img, it[0].avatar)
               iv_pk_apron.visibility = View.VISIBLE
               iv_pk_apron.setBackgroundResource(R.drawable.pk_icon_gold_frame)
            }

            if (TextUtils.isEmpty(it[1].uid)) {
               iv_pk_apron2.visibility = View.GONE
            } else {
               GlideHelper.loadUrl(iv_pk_img2, it[1].avatar)
               iv_pk_apron2.visibility = View.VISIBLE
               iv_pk_apron2.setBackgroundResource(R.drawable.pk_icon_silver_frame)
            }

            if (TextUtils.isEmpty(it[2].uid)) {
               iv_pk_apron3.visibility = View.GONE
            } else {
               GlideHelper.loadUrl(iv_pk_img3, it[2].avatar)
               iv_pk_apron3.visibility = View.VISIBLE
               iv_pk_apron3.setBackgroundResource(R.drawable.pk_icon_copper_frame)
            }
         }

         // Right side, slots 4 to 6, using the same rank-to-frame mapping as the left.
         otherList?.let {
            if (TextUtils.isEmpty(it[0].uid)) {
               iv_pk_apron4.visibility = View.GONE
            } else {
               GlideHelper.loadUrl(iv_pk_img4, it[0].avatar)
               iv_pk_apron4.visibility = View.VISIBLE
               iv_pk_apron4.setBackgroundResource(R.drawable.pk_icon_gold_frame)
            }

            if (TextUtils.isEmpty(it[1].uid)) {
               iv_pk_apron5.visibility = View.GONE
            } else {
               GlideHelper.loadUrl(iv_pk_img5, it[1].avatar)
               iv_pk_apron5.visibility = View.VISIBLE
               iv_pk_apron5.setBackgroundResource(R.drawable.pk_icon_silver_frame)
            }

            if (TextUtils.isEmpty(it[2].uid)) {
               iv_pk_apron6.visibility = View.GONE
            } else {
               GlideHelper.loadUrl(iv_pk_img6, it[2].avatar)
               iv_pk_apron6.visibility = View.VISIBLE
               iv_pk_apron6.setBackgroundResource(R.drawable.pk_icon_copper_frame)
            }
         }
      }
   }

   // Runs the sliding intro and plays pk_start.svga on top of it. When the SVGA finishes, it
   // stops, clearing its frames, and hides.
   private fun playStartSvga() {
      showStartAnimation()
      pk_start_svga.visibility = View.VISIBLE
      SVGAPlayUtil.getInstance().playAnimationWithCallback(
         activity,
         pk_start_svga, "pk_start.svga", object : SVGACallback {
            override fun onFinished() {
               pk_start_svga.stopAnimation(true)
               pk_start_svga.visibility = View.GONE
            }

            override fun onPause() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }

            override fun onRepeat() {

            }

         }
      )
   }

   // Fills both host cards, then slides the left panel right and the right panel left by their own
   // measured widths over 1000 ms. Only the left listener hides the overlay, which works because
   // both animations have the same duration. A panel that has not been measured yet has width 0
   // and does not move.
   private fun showStartAnimation() {
      if (thisUidDataBean != null) {
         GlideHelper.loadUrl(iv_left_anchor_img, thisUidDataBean.avatar)
         tv_left_nickname.text = thisUidDataBean.nickname

      }

      if (otherUidDataBean != null) {
         GlideHelper.loadUrl(iv_right_anchor_img, otherUidDataBean.avatar)
         tv_right_nickname.text = otherUidDataBean.nickname
      }

      rl_pk_start_anim.visibility = View.VISIBLE
      val leftAnim = TranslateAnimation(
         0f, iv_pk_left_anim.measuredWidth.toFloat(),
         0f, 0f
      )
      leftAnim.duration = 1000


      val rightAnim = TranslateAnimation(
         0f, -iv_pk_right_anim.measuredWidth.toFloat(),
         0f, 0f
      )
      rightAnim.duration = 1000
      iv_pk_left_anim.startAnimation(leftAnim)
      iv_pk_right_anim.startAnimation(rightAnim)
      leftAnim.setAnimationListener(object : Animation.AnimationListener {
         override fun onAnimationStart(animation: Animation) {

         }

         override fun onAnimationEnd(animation: Animation) {
            rl_pk_start_anim.visibility = View.GONE
         }

         override fun onAnimationRepeat(animation: Animation) {

         }

      })

   }

   override fun setViewData(savedInstanceState: Bundle?) {
      // The phase is sent as its string form, "0" or "1".
      viewModel.getCurrInfo(hostId, pkStateType.toString())
   }

   override fun observeLiveData() {
      viewModel.getPkCurrResult
         .observe(this, Observer<CommonParseModel<PKCurrentResultModel>> {
            it?.let { result ->
               updatePkProcess(result, true)
            }
         })
   }

   // Cancels only the current timer. Calling it before any timer has started does nothing.
   fun stopPk() {
      if (pkTimer != null) {
         pkTimer!!.cancel()
      }
   }

   // Public entry point. Outside callers can pass isStarted false to refresh the lists and scores
   // without starting timers or animations. One shared empty model fills every padding slot, and
   // its empty uid hides that slot.
   fun updatePkProcess(results: CommonParseModel<PKCurrentResultModel>, isStarted: Boolean) {
      thisUidDataBean = results.data.thisUidData
      otherUidDataBean = results.data.otherUidData
      val apronModel = PKApronModel()
      apronModel.uid = ""
      apronModel.avatar = ""
      apronModel.level = ""
      apronModel.nickname = ""
      apronModel.shell = ""
      apronModel.vip_level = ""
      // each side always shows three apron slots, padded with an empty model
      myselfList?.also {
         it.clear()
         if (thisUidDataBean == null) {
            it.add(0, apronModel)
            it.add(1, apronModel)
            it.add(2, apronModel)
         } else {
            // The score is read only when the bean is present. Otherwise the previous score stays.
            myselfIntegral = thisUidDataBean!!.all_shell
            // Each branch pads the list to exactly three entries for server counts from 0 to 3.
            if (thisUidDataBean!!.topUid.size == 3) {
               it.addAll(thisUidDataBean!!.topUid)
            } else if (thisUidDataBean!!.topUid.size == 2) {
               it.addAll(thisUidDataBean!!.topUid)
               it.add(2, apronModel)
            } else if (thisUidDataBean!!.topUid.size == 1) {
               it.addAll(thisUidDataBean!!.topUid)
               it.add(1, apronModel)
               it.add(2, apronModel)
            } else if (thisUidDataBean!!.topUid.size == 0) {
               it.add(0, apronModel)
               it.add(1, apronModel)
               it.add(2, apronModel)
            }
         }
      }
      otherList?.also {
         it.clear()
         if (otherUidDataBean == null) {
            it.add(0, apronModel)
            it.add(1, apronModel)
            it.add(2, apronModel)
         } else {
            otherIntegral = otherUidDataBean!!.all_shell
            if (otherUidDataBean!!.topUid.size == 3) {
               it.addAll(otherUidDataBean!!.topUid)
            } else if (otherUidDataBean!!.topUid.size == 2) {
               it.addAll(otherUidDataBean!!.topUid)
               it.add(2, apronModel)
            } else if (otherUidDataBean!!.topUid.size == 1) {
               it.addAll(otherUidDataBean!!.topUid)
               it.add(1, apronModel)
               it.add(2, apronModel)
            } else if (otherUidDataBean!!.topUid.size == 0) {
               it.add(0, apronModel)
               it.add(1, apronModel)
               it.add(2, apronModel)
            }
         }
      }
      // The timeout is stored before refreshProgress parses it.
      endTime = results.data.timeout
      if (results.data.otherUidLiveRoom != null) {
         otherHostId = results.data.otherUidLiveRoom.avRoomId
      }
      if (isStarted) {
         liveModel = results.data.otherUidLiveRoom
      }
      refreshProgress(isStarted)
   }

   override fun onDestroyView() {
      super.onDestroyView()

   }

   override fun onClick(v: View) {
      NBSActionInstrumentation.onClickEventEnter(v, this)
      when (v.id) {
         R.id.tv_pk_go_other -> {
            // The jump needs a room received from a started update that has a non-empty
            // chatRoomId.
            if (mPKListener != null && ::liveModel.isInitialized && liveModel != null && !TextUtils.isEmpty(liveModel.chatRoomId)) {
               mPKListener.onPkRoomJump(liveModel)
            }


         }
         R.id.iv_pk_img, R.id.iv_pk_img2, R.id.iv_pk_img3 -> {
            if (!TextUtils.isEmpty(hostId)) {

               // The "1" argument marks the left host's supporter list and "2" marks the
               // opponent's. The result comes back through onUidSelected.
               val dialog = PkApronListDialog.newInstance(hostId, "1")
               dialog.setListener(this)
               dialog.show(fragmentManager!!, "dialog")
            }
         }

         R.id.iv_pk_img4, R.id.iv_pk_img5, R.id.iv_pk_img6 -> {
            if (::otherHostId.isInitialized && !TextUtils.isEmpty(otherHostId)) {
               val dialog = PkApronListDialog.newInstance(otherHostId, "2")
               dialog.setListener(this)
               dialog.show(fragmentManager!!, "dialog")
            }
         }

         else -> {

         }
      }
      NBSActionInstrumentation.onClickEventExit()
   }

   override fun onUidSelected(uid: String) {
      // The tap is forwarded only when Utility.isOneSecondElapsed() returns true. hostId is always
      // passed, whichever side's list was tapped.
      if (Utility.isOneSecondElapsed()) {
         mPKListener.onPkUserTapped(uid, hostId)
      }
   }

   override fun onTick(millisUntilFinished: Long) {
      if (tv_pk_totel_time != null) {
         // Shows whole seconds, for example 65900 ms becomes 65 s before formatting.
         tv_pk_totel_time.text = Utility.formatSecondsClock(millisUntilFinished / 1000)
      }

   }

   // finishType 1 comes from startTimer and 2 from startCountdown.
   override fun onFinish(finishType: Int) {
      tv_pk_totel_time?.let {
         it.text = "00:00"
      }

      if (finishType == 1) {
         // Only the host's own client asks the server to end the PK, so viewers do not each send
         // the request.
         if (UserInfoManager.userInfo != null && UserInfoManager.userIdtoString == hostId) {
            viewModel.getEndPK()
         }

         if (pkTimer != null) {
            pkTimer!!.cancel()
         }


      } else if (finishType == 2) {
         // The host gets a toast saying the punishment time is over, the result icons are hidden
         // and the container is told via onPkTimeout.
         if (UserInfoManager.userIdtoString == hostId) {
            ToastUtils.showNonEmptyToast(activity, "惩罚时间结束，关闭PK")
            ivMyselfResultIcon.visibility = View.GONE
            ivOtherResultIcon.visibility = View.GONE
            mPKListener.onPkTimeout()
         }


         if (pkTimer != null) {
            pkTimer!!.cancel()
         }
      }
   }

   fun setOnPKListener(pKListener: OnPKListener) {
      mPKListener = pKListener
   }

   // Callbacks to the container. This fragment calls onPkTimeout, onPkRoomJump and onPkUserTapped.
   interface OnPKListener {
      fun onPkTimeout()
      fun onPkRoomJump(liveModel: LiveModel?)
      fun onPkUserTapped(uid: String?, hostId: String?)
      fun onPkEnd()
   }

   // When suid equals hostId, the left side gets the win icon and pk_victory_right.svga plays.
   // Otherwise the right side wins and pk_victory_left.svga plays.
   fun showPkResult(victoryId: String?, suid: String, pkStatus: Int, use: String?) {
      var animName: String
      if (hostId == suid) {
         ivMyselfResultIcon.setBackgroundResource(R.drawable.pk_icon_result_win)
         ivOtherResultIcon.setBackgroundResource(R.drawable.pk_icon_result_fail)
         animName = "pk_victory_right.svga"
      } else {
         ivOtherResultIcon.setBackgroundResource(R.drawable.pk_icon_result_win)
         ivMyselfResultIcon.setBackgroundResource(R.drawable.pk_icon_result_fail)
         animName = "pk_victory_left.svga"
      }
      svga_pk_result.visibility = View.VISIBLE
      SVGAPlayUtil.getInstance().playAnimationWithCallback(
         activity,
         svga_pk_result, animName, object : SVGACallback {
            override fun onFinished() {
               // The finish work is posted to the UI thread through MainThreadHelper. It switches
               // the tag to the punishment background, shows both result icons and starts the
               // countdown with pkStatus as seconds, where a negative value gives 180 s.
               MainThreadHelper.runOnUiThread(object : Runnable {
                  override fun run() {
                     svga_pk_result.visibility = View.GONE
                     iv_pk_time_tag.setBackgroundResource(R.drawable.pk_punish_bg)
                     ivMyselfResultIcon.visibility = View.VISIBLE
                     ivOtherResultIcon.visibility = View.VISIBLE
                     startCountdown(pkStatus)


                  }
               })
            }

            override fun onPause() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }

            override fun onRepeat() {

            }

         })
   }

   companion object {
      /**
       * No arguments are set here, so callers must attach the bundle keys before the fragment
       * reaches initData.
       */
      fun newInstance(): PKFragment {
         val fragment = PKFragment()
         return fragment
      }
   }
}
