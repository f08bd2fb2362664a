/*
 * Runs a betting game inside a bottom dialog fragment. A view model reports phase changes and
 * LiveData updates, and this class turns them into UI state, sounds and flying-icon animations.
 * The player picks one of four props (silver, gold, jade, bill; server ids 6 to 9) and taps it
 * again to cycle its multiplier. Tapping one of three camps (sun, moon, star; ids 1 to 3) then
 * places a bet. Bet replies and other users' bets animate 28dp icons along a curve to a random
 * point in the camp's vessel, where they stay until the LOOP phase or view teardown clears them.
 * Per-prop sent counters and sequence numbers reset at LOTTERYPREPARE and in onDestroyView.
 */
package com.calrovel.live.game

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.application.AppConfig
import com.calrovel.live.game.common.GameComDialog
import com.calrovel.live.game.enums.ProcessEnum
import com.calrovel.live.game.prop.PropControlDialog
import com.calrovel.live.game.web.GameWebDialog
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.CommDialog
import com.calrovel.live.web.WebActivity
import com.galmeto.base.bean.game.MyPropModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.soundpool.MediaManager
import com.galmeto.base.widget.SimpleWebpView

import java.util.ArrayList
import java.util.Random

/**
 * Implements the click listener, the view model's phase callback and the prop dialog's exchange
 * callback, so this one object receives UI taps, phase changes and exchange completion.
 */
@NBSInstrumented
class GameDialog : BaseDialogFragment(),
    View.OnClickListener, PropViewModel.ProcessListener, PropControlDialog.ExchangeListenerListener {
    
    /**
     * Assigned in createViewModelAndObserveLiveData; it must be set before onViewCreated reaches
     * observeLiveData, or the lateinit access throws.
     */
    lateinit var propViewModel: PropViewModel
    
    /**
     * Latest prop list received; assigned only in the propList observer, after its first entry has
     * been removed.
     */
    lateinit var myProp: MyPropModel
    
    override fun getViewLayoutId(): Int {
        return R.layout.game_dialog
    }
    
    companion object {
        /**
         * Takes no arguments; all game state comes from the view model once the dialog is created.
         */
        fun newInstance(): GameDialog {
            return GameDialog()
        }
        
    }
    
    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        // ViewModelProviders.of(this) scopes the model to this fragment, so the model is shared by
        // every observer and callback in this class.
        propViewModel = ViewModelProviders.of(this).get(PropViewModel::class.java)
        // Set before either load starts, so this dialog is registered for phase callbacks before
        // any loading begins.
        propViewModel.setListener(this)
        propViewModel.loadGameStart()
        propViewModel.loadProps()
    }
    
    override fun init() {
        // Grows the hint text from zero to full size around its centre in 200 ms. It must exist
        // before any show*State method runs, because those methods start it.
        hintAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        hintAnimation.duration = 200
        initPulseAnimation()
    }
    
    /**
     * targetX and targetY hold the last random point chosen by computeTargetPosition, in
     * content_view coordinates. Callers read them right after calling it, before another call
     * overwrites them.
     */
    private var targetX: Float = 0f  // 存储目标X坐标
    private var targetY: Float = 0f  // 存储目标Y坐标
    /**
     * The three lists below are filled in onViewCreated in the order silver, gold, jade, bill, so
     * indices 0 to 3 line up with prop ids 6 to 9 in sendPropBet.
     */
    private lateinit var propViews: List<ImageView>
    private lateinit var multipleViews: List<LinearLayout>
    private lateinit var xViews: List<ImageView>
    /**
     * Current multiplier per prop index; 0 means that prop is not selected.
     */
    private lateinit var multiples: Array<Int>
    /**
     * Built once in init; selectProp retargets it each time a prop is selected.
     */
    private var pulseAnimator: AnimatorSet? = null
    /**
     * playBgMusic creates a fresh player; onPause pauses it and onResume starts it again.
     */
    private var bgMusicPlayer: MediaPlayer? = null
    private var winMusicPlayer: MediaPlayer? = null
    private lateinit var hintAnimation: ScaleAnimation
    /**
     * Multiplier choices from the server, in the order that repeated taps cycle through them; null
     * until the first prop list arrives.
     */
    private var multipleList: List<Int>? = null
    /**
     * Remaining count per prop as last shown, set from the prop list or from bet replies.
     */
    private var silverRemain = 0
    private var goldRemain = 0
    private var jadeRemain = 0
    private var billRemain = 0
    /**
     * Highest seq accepted per prop this round. A bet reply with a lower seq is ignored, so a late
     * reply cannot overwrite a newer remaining count.
     */
    private var silverSeq: Int = 0
    private var goldSeq: Int = 0
    private var jadeSeq: Int = 0
    private var billSeq: Int = 0
    // 各贡品本轮已下注次数
    private var silverSent = 0
    private var goldSent = 0
    private var jadeSent = 0
    private var billSent = 0
    /**
     * Index 0 to 3 of the chosen prop, or -1 when none is chosen.
     */
    private var selectedProp = -1
    // 飞行动画当前坐标
    private val position = FloatArray(2)
    /**
     * Icons resting on screen; clearFlyingViews must remove each one from content_view.
     */
    private var flyingViews = ArrayList<ImageView>()
    /**
     * Only the sizes of these lists matter. Each entry counts one icon resting in the sun, moon or
     * star camp, and the counts drive the 40-icon cap.
     */
    private var sunList = ArrayList<String>()
    private var moonList = ArrayList<String>()
    private var starList = ArrayList<String>()
    /**
     * firstLoad makes the propList observer select the first prop only once per view.
     * consumeEnabled limits the coin-spending toast to once per view. onViewCreated resets both.
     */
    private var firstLoad = true
    private var consumeEnabled = true
    /**
     * Indexed by digit value, so digitImages[7] is the image for 7; renderMultiple relies on this
     * order.
     */
    private val digitImages = intArrayOf(
        R.mipmap.gamenum0,
        R.mipmap.gamenum1,
        R.mipmap.gamenum2,
        R.mipmap.gamenum3,
        R.mipmap.gamenum4,
        R.mipmap.gamenum5,
        R.mipmap.gamenum6,
        R.mipmap.gamenum7,
        R.mipmap.gamenum8,
        R.mipmap.gamenum9
    )
    
    /**
     * Runs in the constructor, so these dialog settings are in place before the fragment lifecycle
     * creates the dialog.
     */
    init {
        applyGravityStyle(GravityEnum.Bottom)
        applyCancelable(false)
        applyDimAmount(0f)
    }
    
    
    /**
     * Registers every observer with this fragment as owner. It is called from onViewCreated after
     * the view lists exist, because the propList observer can call selectProp, which reads them.
     */
    @SuppressLint("SetTextI18n")
    private fun observeLiveData() {
        propViewModel.putPropModel.observe(this, Observer {
            // camp and prid arrive as map values; a missing key makes the !! below throw.
            val fromCamp = it?.get("camp")?.toInt()
            val fromPrid = it?.get("prid")
            // Places the icon directly at a random point in the camp, with no flight animation.
            addFlyingProp(fromCamp!!, fromPrid!!)
        })
        
        propViewModel.updateTimeModel.observe(this, Observer {
            // The countdown text is written only while it is shown, which is the BET phase; other
            // phases leave it hidden and untouched.
            if (requireView().findViewById<TextView>(R.id.game_countdown_tv2).visibility == View.VISIBLE) {
                requireView().findViewById<TextView>(R.id.game_countdown_tv2).text = it
            }
        })
        propViewModel.propList.observe(this, Observer {
            if (it != null) {
                // The first entry is dropped before use, so indices 0 to 3 below refer to the
                // remaining entries. This changes the received object itself.
                it.prop_list.removeAt(0)
                myProp = it
                multipleList = it.multi
                requireView().findViewById<TextView>(R.id.game_totle_count).text =
                    Utility.formatThousands(it.coin_remain.toLong())
                // Prize labels are read by position, so they assume the remaining list is ordered
                // silver, gold, jade, bill. The remaining counts below are matched by prid
                // instead.
                requireView().findViewById<TextView>(R.id.game_prop_silver_count).text =
                    Utility.formatCountBadge(Utility.trimTrailingZeros(it.prop_list?.get(0)?.prize), false)
                requireView().findViewById<TextView>(R.id.game_prop_gold_count).text =
                    Utility.formatCountBadge(Utility.trimTrailingZeros(it.prop_list?.get(1)?.prize), false)
                requireView().findViewById<TextView>(R.id.game_prop_jade_count).text =
                    Utility.formatCountBadge(Utility.trimTrailingZeros(it.prop_list?.get(2)?.prize), false)
                requireView().findViewById<TextView>(R.id.game_prop_bill_count).text =
                    Utility.formatCountBadge(Utility.trimTrailingZeros(it.prop_list?.get(3)?.prize), false)
                // Selects silver on the first list of each view. This is also the first point
                // where selectProp can succeed, because multipleList was just set above.
                if (firstLoad) {
                    selectProp(0)
                    firstLoad = false
                }
                // Entries with other prids are skipped. num is parsed with toInt, so a non-numeric
                // value throws.
                it.prop_list.forEach { bean ->
                    when (bean.prid) {
                        "6" -> {
                            silverRemain = bean.num.toInt()
                            requireView().findViewById<TextView>(R.id.game_prop_silver_tv).text =
                                formatCount(silverRemain)
                        }
                        "7" -> {
                            goldRemain = bean.num.toInt()
                            requireView().findViewById<TextView>(R.id.game_prop_gold_tv).text =
                                formatCount(goldRemain)
                        }
                        "8" -> {
                            jadeRemain = bean.num.toInt()
                            requireView().findViewById<TextView>(R.id.game_prop_jade_tv).text =
                                formatCount(jadeRemain)
                        }
                        "9" -> {
                            billRemain = bean.num.toInt()
                            requireView().findViewById<TextView>(R.id.game_prop_bill_tv).text =
                                formatCount(billRemain)
                        }
                    }
                }
            }
        })
        // Any error reported here closes the whole game after showing its message.
        propViewModel.sgsecondErrorModel.observe(this, Observer {
            ToastUtils.showNonEmptyToast(context, it)
            dismiss()
        })
        propViewModel.betPropModel.observe(this, Observer {
            try {
                if (it != null) {
                    // Replies not marked isYazhu produce no animation, no sound and no count
                    // change.
                    if (!it.isYazhu) {
                        return@Observer
                    }
                    // Caps the icons per reply: num 25 flies 10 icons, while num 3 flies 3.
                    val flyCount = if (it.num > 10) {
                        10
                    } else it.num
                    for (i in 0 until flyCount) {
                        // Each icon starts at the user's own prop button and lands at its own
                        // random point in the camp.
                        flyProp(it.camp.toInt(), it.prid.toString(), it.ruck_remain)
                    }
                    playClickSound()
                    // A remaining count of 0 means coins are now being spent. The coin total is
                    // shown, and the toast appears only once per view.
                    if (it.ruck_remain == 0) {
                        requireView().findViewById<LinearLayout>(R.id.game_totle_view).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.game_totle_count).text =
                            Utility.formatThousands(it.coin_remain)
                        if (consumeEnabled) {
                            ToastUtils.showNonEmptyToast(
                                context,
                                "您当前正在消耗欢币"
                            )
                            consumeEnabled = false
                        }
                    }
                    
                    // prid is an Int here, while the fly calls above pass it on as a string.
                    when (it.prid) {
                        6 -> {
                            // The <= check accepts an equal seq, so a repeated reply still
                            // refreshes the count, but drops a smaller one. Example: after seq 4
                            // is applied, a reply with seq 3 leaves silverRemain unchanged.
                            if (silverSeq <= it.seq) {
                                silverSeq = it.seq
                                silverRemain = it.ruck_remain
                                requireView().findViewById<TextView>(R.id.game_prop_silver_tv).text =
                                    formatCount(silverRemain)
                            }
                        }
                        7 -> {
                            if (goldSeq <= it.seq) {
                                goldSeq = it.seq
                                goldRemain = it.ruck_remain
                                requireView().findViewById<TextView>(R.id.game_prop_gold_tv).text =
                                    formatCount(goldRemain)
                            }
                        }
                        8 -> {
                            if (jadeSeq <= it.seq) {
                                jadeSeq = it.seq
                                jadeRemain = it.ruck_remain
                                requireView().findViewById<TextView>(R.id.game_prop_jade_tv).text =
                                    formatCount(jadeRemain)
                            }
                        }
                        9 -> {
                            if (billSeq <= it.seq) {
                                billSeq = it.seq
                                billRemain = it.ruck_remain
                                requireView().findViewById<TextView>(R.id.game_prop_bill_tv).text =
                                    formatCount(billRemain)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure in this handler is printed and swallowed. This includes requireView
                // throwing when the view is gone.
                e.printStackTrace()
            }
        })
        propViewModel.betRrrorModel.observe(this, Observer {
            if (it != null) {
                // Only this exact message opens the recharge dialog; every other error is shown as
                // a toast.
                if (it.message == "余额不足请充值") {
                    CommDialog().showDialog(
                        activity,
                        "余额不足",
                        it.message,
                        false,
                        R.color.color_ff9600,
                        "前往充值",
                        "取消",
                        object : CommDialog.Callback {
                            override fun onConfirm() {
                                val webTransportModel = WebTransportModel()
                                // The recharge page receives the user id as a uid query parameter.
                                webTransportModel.url =
                                    AppConfig.rechargeCoinUrl + "?uid=" + UserInfoManager.userIdtoString
                                webTransportModel.title = "充值"
                                webTransportModel.agentId = UserInfoManager.userIdtoString
                                if (webTransportModel.url.isNotEmpty()) {
                                    WebActivity.start(activity, webTransportModel)
                                }
                            }
                            
                            override fun onCancel() {}
                        }
                    )
                } else ToastUtils.showNonEmptyToast(context, it.message)
            }
        })
        
        //中奖
        propViewModel.winResultModel.observe(this, Observer {
            if (it != null) {
                // Win animation and music play only if the phase is LOTTERY when the result
                // arrives. The result dialogs further down are shown in any phase.
                if (propViewModel.process == ProcessEnum.LOTTERY) {
                    playWinMusic()
                    // result names the winning camp (1 sun, 2 moon, 3 star), using the same ids
                    // that sendPropBet sends for those camps.
                    when (it.result) {
                        "1" -> {
                            requireView().findViewById<SimpleWebpView>(R.id.game_tribute_sun_wbp).visibility =
                                View.VISIBLE
                            requireView().findViewById<SimpleWebpView>(R.id.game_tribute_sun_wbp)
                                .loadRes(R.drawable.game_win)
                            requireView().findViewById<SimpleWebpView>(R.id.game_tribute_sun_wbp)
                                .setAutoPlay(true)
                        }
                        "2" -> {
                            requireView().findViewById<SimpleWebpView>(R.id.game_tribute_moon_wbp).visibility =
                                View.VISIBLE
                            requireView().findViewById<SimpleWebpView>(R.id.game_tribute_moon_wbp)
                                .loadRes(R.drawable.game_win)
                            requireView().findViewById<SimpleWebpView>(R.id.game_tribute_moon_wbp)
                                .setAutoPlay(true)
                        }
                        "3" -> {
                            requireView().findViewById<SimpleWebpView>(R.id.game_tribute_star_wbp).visibility =
                                View.VISIBLE
                            requireView().findViewById<SimpleWebpView>(R.id.game_tribute_star_wbp)
                                .loadRes(R.drawable.game_win)
                            requireView().findViewById<SimpleWebpView>(R.id.game_tribute_star_wbp)
                                .setAutoPlay(true)
                        }
                    }
                }
            }
            
            if (it != null) {
                // Users who placed no bet this round are shown no dialog.
                if (it.isHas_ya_zhu) {
                    if (it.isIs_bingo) {
                        // A win shows dialog type 1 with the server message and reloads props, so
                        // counts and coins refresh.
                        GameComDialog.newInstance(
                            "1",
                            it.message
                        ).show(childFragmentManager)
                        propViewModel.loadProps()
                    } else {
                        // A loss shows dialog type 2 naming the winning camp by its single
                        // character; any other result value shows nothing.
                        when (it.result) {
                            "1" -> {
                                GameComDialog.newInstance(
                                    "2",
                                    "日"
                                ).show(childFragmentManager)
                            }
                            "2" -> {
                                GameComDialog.newInstance(
                                    "2",
                                    "月"
                                ).show(childFragmentManager)
                            }
                            "3" -> {
                                GameComDialog.newInstance(
                                    "2",
                                    "星"
                                ).show(childFragmentManager)
                            }
                        }
                    }
                }
            }
        })
    }
    
    /**
     * Loads and auto-plays the header animation; called once per view from onViewCreated.
     */
    private fun loadHeadDynamic() {
        requireView().findViewById<SimpleWebpView>(R.id.game_head_dynamic)
            .loadRes(R.drawable.game_head_dynamic)
        requireView().findViewById<SimpleWebpView>(R.id.game_head_dynamic).setAutoPlay(true)
    }
    
    /**
     * Scales its target from 1.8 to 1 while fading it in, all over 250 ms. No target is set here;
     * selectProp sets one before each start.
     */
    private fun initPulseAnimation() {
        pulseAnimator = AnimatorSet().apply {
            val animatorX = ObjectAnimator().apply {
                duration = 250
                propertyName = "scaleX"
                setFloatValues(1.8f, 1f)
            }
            
            val animatorY = ObjectAnimator().apply {
                duration = 250
                propertyName = "scaleY"
                setFloatValues(1.8f, 1f)
            }

            val animatorAlp = ObjectAnimator().apply {
                duration = 250
                propertyName = "alpha"
                setFloatValues(0f, 1f)
            }
            
            playTogether(animatorX, animatorY, animatorAlp)
            duration = 250
        }
    }
    
    @SuppressLint("SetTextI18n")
    private fun showPrepareState() {
        requireView().findViewById<TextView>(R.id.game_countdown_tv1).text = "等待财神降临"
        setPropsClickable(false)
        requireView().findViewById<TextView>(R.id.game_hint).text = "财神正在踏云而来..."
        // The pop-in plays only when the hint was hidden, so repeated PREPARE reports do not
        // restart it.
        if (requireView().findViewById<TextView>(R.id.game_hint).visibility == View.GONE) {
            requireView().findViewById<TextView>(R.id.game_hint).startAnimation(hintAnimation)
            requireView().findViewById<TextView>(R.id.game_hint).visibility = View.VISIBLE
        }
    }
    
    @SuppressLint("SetTextI18n")
    private fun showBetState() {
        setPropsClickable(true)
        setTributeShadesVisible(true)
        
        requireView().findViewById<TextView>(R.id.game_countdown_tv1).text = "上供倒计时："
        requireView().findViewById<TextView>(R.id.game_countdown_tv2).visibility = View.VISIBLE
        // The remaining seconds assume a 53-second betting window: with propViewModel.seconds at
        // 10 the label reads 43秒. Later ticks arrive through updateTimeModel.
        requireView().findViewById<TextView>(R.id.game_countdown_tv2).text =
            (53 - propViewModel.seconds).toString() + "秒"
        
        requireView().findViewById<TextView>(R.id.game_hint).visibility = View.GONE
    }
    
    @SuppressLint("SetTextI18n")
    private fun showLotteryPrepare() {
        setPropsClickable(false)
        setTributeShadesVisible(false)
        requireView().findViewById<TextView>(R.id.game_countdown_tv1).text = "等待财神降临..."
        requireView().findViewById<TextView>(R.id.game_countdown_tv2).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.game_hint).text = "财神正在挑选贡品..."
        // Unlike in PREPARE, the pop-in plays every time this phase is entered.
        requireView().findViewById<TextView>(R.id.game_hint).startAnimation(hintAnimation)
        requireView().findViewById<TextView>(R.id.game_hint).visibility = View.VISIBLE
        
        // Starts a new round of bet numbering. The sent counters restart at 0, and seq 0 lets the
        // first reply of the next round pass the <= check.
        silverSent = 0
        goldSent = 0
        jadeSent = 0
        billSent = 0
        silverSeq = 0
        goldSeq = 0
        jadeSeq = 0
        billSeq = 0
    }
    
    @SuppressLint("SetTextI18n")
    private fun showLotteryState() {
        setPropsClickable(false)
        requireView().findViewById<TextView>(R.id.game_countdown_tv1).text = "财神降临！"
        requireView().findViewById<TextView>(R.id.game_hint).visibility = View.GONE
    }
    
    /**
     * Ends the round's visuals: hides the win animations, removes every resting icon, empties the
     * camp counts and stops the win music.
     */
    private fun showLoopState() {
        requireView().findViewById<SimpleWebpView>(R.id.game_tribute_sun_wbp).visibility = View.GONE
        requireView().findViewById<SimpleWebpView>(R.id.game_tribute_moon_wbp).visibility = View.GONE
        requireView().findViewById<SimpleWebpView>(R.id.game_tribute_star_wbp).visibility = View.GONE
        
        clearFlyingViews()
        stopWinMusic()
    }
    
    /**
     * Creates a new player on each call at 30% volume. MediaPlayer.create returns null when it
     * fails, and the ?. calls then do nothing.
     */
    private fun playBgMusic() {
        bgMusicPlayer = MediaPlayer.create(context, R.raw.game_bg_music)
        bgMusicPlayer?.setVolume(0.3f, 0.3f)
        
        
        bgMusicPlayer?.start()
        // Looping is enabled after start and applies to the playback already running.
        bgMusicPlayer?.isLooping = true
    }
    
    private fun stopBgMusic() {
        // Exceptions from stop or release are printed, not thrown.
        bgMusicPlayer?.let {
            try {
                it.stop()
                it.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    private fun playClickSound() {
        // Plays the click sound that MediaManager.init preloaded in onViewCreated.
        MediaManager.playSound(R.raw.game_click, 0, 0.8f, 0.8f, 1, 1.toFloat())
        
    }
    
    private fun playWinMusic() {
        // Creates a new player for each win; stopWinMusic stops and releases it.
        winMusicPlayer = MediaPlayer.create(context, R.raw.game_win_music)
        winMusicPlayer?.start()
    }
    
    /**
     * Called from showLoopState to end the win music before the next round.
     */
    private fun stopWinMusic() {
        if (winMusicPlayer != null && winMusicPlayer?.isPlaying == true) {
            winMusicPlayer?.stop()
            winMusicPlayer?.release()
            winMusicPlayer = null
        }
    }
    
    private fun clearFlyingViews() {
        // Finds content_view through the nullable view, so removal is skipped when no view is
        // attached; the lists are emptied either way.
        flyingViews.forEach { view ->
            this.view?.findViewById<RelativeLayout>(R.id.content_view)?.removeView(view)
        }
        flyingViews.clear()
        sunList.clear()
        moonList.clear()
        starList.clear()
    }

    //添加飞行view
    @SuppressLint("SetTextI18n")
    private fun addFlyingProp(camp: Int, prid: String) {
        // An unknown prid leaves the icon without an image. An unknown camp leaves targetX and
        // targetY at the previous point and counts nothing.
        val propView = ImageView(context)
        when (prid) {
            "6" -> propView.setImageResource(R.drawable.game_prop_silver)
            "7" -> propView.setImageResource(R.drawable.game_prop_gold)
            "8" -> propView.setImageResource(R.drawable.game_prop_jade)
            "9" -> propView.setImageResource(R.drawable.game_prop_bill)
        }
        when (camp) {
            2 -> {
                moonList.add("")
                requireView().findViewById<View>(R.id.game_tribute_moon_vessel).apply {
                    computeTargetPosition(this)
                }
            }
            1 -> {
                sunList.add("")
                requireView().findViewById<View>(R.id.game_tribute_sun_vessel).apply {
                    computeTargetPosition(this)
                }
            }
            3 -> {
                starList.add("")
                requireView().findViewById<View>(R.id.game_tribute_star_vessel).apply {
                    computeTargetPosition(this)
                }
            }
        }
        // Icons are 28dp square; subtracting half of 28dp centres the icon on the chosen point.
        val layoutParams = RelativeLayout.LayoutParams(com.calrovel.live.utils.ScreenUtils.dipToPx(context, 28f), com.calrovel.live.utils.ScreenUtils.dipToPx(context, 28f))
        propView.translationX = targetX - com.calrovel.live.utils.ScreenUtils.dipToPx(context, 28f) / 2
        propView.translationY = targetY - com.calrovel.live.utils.ScreenUtils.dipToPx(context, 28f) / 2
        propView.layoutParams = layoutParams
        // Index 0 puts the icon beneath content_view's other children.
        requireView().findViewById<RelativeLayout>(R.id.content_view).addView(propView, 0)
        // Tracked so that clearFlyingViews can remove it. Unlike a finished flight, this path adds
        // the icon without checking the camp count.
        flyingViews.add(propView)
    }
    
    private fun bindClickListeners() {
        // Every listener is this fragment, so onClick dispatches on the view id.
        requireView().findViewById<ImageView>(R.id.game_close).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.game_title_before).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.game_title_record).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.game_title_prop).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.game_title_help).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.shape_game_detail)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.game_prop_silver_iv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.game_prop_gold_iv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.game_prop_jade_iv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.game_prop_bill_iv).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.game_tribute_shade_sun_fl)
            .setOnClickListener(this)   // 日贡品位置点击
        requireView().findViewById<FrameLayout>(R.id.game_tribute_shade_moon_fl)
            .setOnClickListener(this)  // 月贡品位置点击
        requireView().findViewById<FrameLayout>(R.id.game_tribute_shade_star_fl)
            .setOnClickListener(this)  // 星贡品位置点击
        requireView().findViewById<ImageView>(R.id.game_sound).setOnClickListener(this)
    }
    
    override fun onClick(v: View?) {
        // Instrumentation hooks wrap the handler. The when below has no early return, so the exit
        // hook runs after every branch.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.game_close -> {
                dismiss()
            }
            // Tapping the selected prop again advances its multiplier; tapping another prop resets
            // the rest (see selectProp).
            R.id.game_prop_silver_iv -> selectProp(0)
            R.id.game_prop_gold_iv -> selectProp(1)
            R.id.game_prop_jade_iv -> selectProp(2)
            R.id.game_prop_bill_iv -> selectProp(3)
            R.id.game_tribute_shade_sun_fl -> {
                // With a prop selected, the shade images are hidden and a bet is sent for camp 1
                // (sun) with that prop's current multiplier.
                if (selectedProp != -1) {
                    setTributeShadesVisible(false)
                    sendPropBet(1, selectedProp)
                } else {
                    // The reminder appears only in BET; in any other phase, a tap with no prop
                    // selected does nothing.
                    if (propViewModel.process == ProcessEnum.BET) {
                        ToastUtils.showNonEmptyToast(context, "请先选择贡品")
                    }
                }
            }
            R.id.game_tribute_shade_moon_fl -> {
                if (selectedProp != -1) {
                    setTributeShadesVisible(false)
                    sendPropBet(2, selectedProp)
                } else {
                    if (propViewModel.process == ProcessEnum.BET) {
                        ToastUtils.showNonEmptyToast(context, "请先选择贡品")
                    }
                }
            }
            R.id.game_tribute_shade_star_fl -> {
                if (selectedProp != -1) {
                    setTributeShadesVisible(false)
                    sendPropBet(3, selectedProp)
                } else {
                    if (propViewModel.process == ProcessEnum.BET) {
                        ToastUtils.showNonEmptyToast(context, "请先选择贡品")
                    }
                }
            }
            R.id.game_title_before -> {
                // The four title and detail buttons each open a web dialog with a config url and
                // the user id.
                GameWebDialog.newInstance(
                    AppConfig.csdLastRoundUrl,
                    UserInfoManager.userIdtoString
                ).show(childFragmentManager)
            }
            R.id.game_title_record ->{
                GameWebDialog.newInstance(
                    AppConfig.csdRecordsUrl,
                    UserInfoManager.userIdtoString
                ).show(childFragmentManager)
            }
            R.id.game_title_prop ->{
                // The exchange listener is attached after show; onExchangeComplete then reloads
                // the props.
                PropControlDialog.newInstance()
                    .apply {
                        show(this@GameDialog.childFragmentManager)
                    }.setExchangeListener(this@GameDialog)
            }
            R.id.game_title_help ->{
                GameWebDialog.newInstance(
                    AppConfig.csdRulesUrl,
                    UserInfoManager.userIdtoString
                ).show(childFragmentManager)
            }
            R.id.shape_game_detail ->{
                GameWebDialog.newInstance(
                    AppConfig.csdDetailsUrl,
                    UserInfoManager.userIdtoString
                ).show(childFragmentManager)
            }
            R.id.game_sound ->{
                // The flag is stored per user id and defaults to on. The new value is saved before
                // the music changes. Example: a stored true becomes false, the music stops and the
                // closed icon is shown.
                val isOpen = SharedPreferencesTool.getBooleanOrDefault(context, UserInfoManager.userIdtoString, "game_sound_status", true)
                SharedPreferencesTool.putValue(context,UserInfoManager.userIdtoString, "game_sound_status", !isOpen)
                if (!isOpen){
                    playBgMusic()
                    requireView().findViewById<ImageView>(R.id.game_sound).setImageResource(R.drawable.game_sound_open)
                }else{
                    stopBgMusic()
                    requireView().findViewById<ImageView>(R.id.game_sound).setImageResource(R.drawable.game_sound_close)
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    
    override fun onDestroyView() {
        super.onDestroyView()
        // 清除音乐
        stopBgMusic()
        // 清除飞行view
        clearFlyingViews()
        
        silverSent = 0
        goldSent = 0
        jadeSent = 0
        billSent = 0
        silverSeq = 0
        goldSeq = 0
        jadeSeq = 0
        billSeq = 0
    }
    
    override fun onPause() {
        // Leaving the foreground closes the game: the music is paused and the dialog dismisses
        // itself.
        super.onPause()
        // 退到后台
        if (bgMusicPlayer != null) {
            try {
                bgMusicPlayer?.pause()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dismiss()
    }
    
    override fun onResume() {
        super.onResume()
        // Restarts the background music only if a player was created; errors are printed.
        bgMusicPlayer?.also {
            try {
                it.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial sound state comes from the same per-user flag that the sound button toggles.
        val isSound = SharedPreferencesTool.getBooleanOrDefault(context, UserInfoManager.userIdtoString, "game_sound_status", true)
        if (isSound){
            playBgMusic()
            requireView().findViewById<ImageView>(R.id.game_sound).setImageResource(R.drawable.game_sound_open)
        }else{
            requireView().findViewById<ImageView>(R.id.game_sound).setImageResource(R.drawable.game_sound_close)
        }
        
        selectedProp = -1 // 默认未选中贡品
        
        // 初始化光圈ImageView列表
        propViews = listOf(
            requireView().findViewById(R.id.game_prop_silver_iv),
            requireView().findViewById(R.id.game_prop_gold_iv),
            requireView().findViewById(R.id.game_prop_jade_iv),
            requireView().findViewById(R.id.game_prop_bill_iv)
        )
        // 初始化倍率LinearLayout列表
        multipleViews = listOf(
            requireView().findViewById(R.id.game_prop_silver_multiple),
            requireView().findViewById(R.id.game_prop_gold_multiple),
            requireView().findViewById(R.id.game_prop_jade_multiple),
            requireView().findViewById(R.id.game_prop_bill_multiple)
        )
        // 初始化"x"ImageView列表
        xViews = listOf(
            requireView().findViewById(R.id.game_prop_silver_x),
            requireView().findViewById(R.id.game_prop_gold_x),
            requireView().findViewById(R.id.game_prop_jade_x),
            requireView().findViewById(R.id.game_prop_bill_x)
        )

        // Every prop starts unselected.
        multiples = arrayOf(0, 0, 0, 0)
        // Order matters. Observers are registered after the view lists and multiples exist,
        // because the propList observer calls selectProp, which reads them.
        observeLiveData()
        loadHeadDynamic()
        bindClickListeners()
        val list = arrayListOf<Int>()
        list.add(R.raw.game_click)
        // Preloads the click sound that playClickSound plays; context!! throws if the fragment is
        // detached.
        MediaManager.init(context!!, list)
        // Reset per view, so a recreated view selects the first prop again and can show the coin
        // toast once more.
        firstLoad = true
        consumeEnabled = true
        
    }
    
    override fun onExchangeComplete() {
        // Called by PropControlDialog after an exchange; reloading refreshes the prop counts and
        // the coin total.
        propViewModel.loadProps()
    }
    
    override fun onProcessChanged(process: ProcessEnum) {
        // Maps each phase to its UI state; phases not listed change nothing.
        when (process) {
            ProcessEnum.PREPARE -> {
                showPrepareState()
            }
            ProcessEnum.BET -> {
                showBetState()
            }
            ProcessEnum.LOTTERYPREPARE -> {
                showLotteryPrepare()
            }
            ProcessEnum.LOTTERY -> {
                showLotteryState()
            }
            ProcessEnum.LOOP -> {
                showLoopState()
            }
            else -> {}
        }
    }
    
    
    /**
     * Animates bets made by other users. The number of icons is capped at 10, and nothing happens
     * outside the BET phase. Here isOtherUser is true, which in animateFlyProp means the icons start
     * from the screen's top-right corner instead of the otherStart view.
     */
    fun flyOtherProps(fromCamp: String, fromPrid: String, propCount: Int) {
        if (propViewModel.process == ProcessEnum.BET) {
            val count = if (propCount > 10) {
                10
            } else propCount
            for (i in 0 until count) {
                val propView = ImageView(context)
                // Only this view's size matters here. With isOtherUser true the flight starts at
                // the screen corner, but the end point is still offset by half of this view's
                // width and height.
                val startPoint = requireView().findViewById<ImageView>(R.id.otherStart)
                
                animateFlyProp(startPoint, propView, fromCamp.toInt(), fromPrid, true, count)
            }
        }
    }
    
    private fun animateFlyProp(
        start: View,
        end: ImageView,
        camp: Int,
        prid: String,
        isOtherUser: Boolean,
        processes: Int
    ) {
        // Picks a fresh random target in the camp's vessel. endX and endY below read it right
        // away, so later calls that change targetX and targetY do not move this flight.
        when (camp) {
            2 -> {
                requireView().findViewById<View>(R.id.game_tribute_moon_vessel).apply {
                    computeTargetPosition(this)
                }
            }
            1 -> {
                requireView().findViewById<View>(R.id.game_tribute_sun_vessel).apply {
                    computeTargetPosition(this)
                }
            }
            3 -> {
                requireView().findViewById<View>(R.id.game_tribute_star_vessel).apply {
                    computeTargetPosition(this)
                }
            }
        }
        when (prid) {
            "6" -> {
                end.setImageResource(R.drawable.game_prop_silver)
            }
            "7" -> {
                end.setImageResource(R.drawable.game_prop_gold)
            }
            "8" -> {
                end.setImageResource(R.drawable.game_prop_jade)
            }
            "9" -> {
                end.setImageResource(R.drawable.game_prop_bill)
            }
        }
        
        end.layoutParams = RelativeLayout.LayoutParams(
            com.calrovel.live.utils.ScreenUtils.dipToPx(context, 28f),
            com.calrovel.live.utils.ScreenUtils.dipToPx(context, 28f)
        )
        // Added at index 0 before the flight starts, so it is drawn beneath the layout's other
        // children.
        requireView().findViewById<RelativeLayout>(R.id.content_view).addView(end, 0)
        
        // Both locations are window coordinates. Subtracting content_view's location converts the
        // start point into the translation space of icons inside it.
        val rootLocation = IntArray(2)
        requireView().findViewById<RelativeLayout>(R.id.content_view)
            .getLocationInWindow(rootLocation)
        val location = IntArray(2)
        start.getLocationInWindow(location)
        
        // 其他用户的贡品从屏幕右上角飞入
        val startPointF = if (isOtherUser) {
            PointF(
                com.calrovel.live.utils.ScreenUtils.getMetricsWidth(context).toFloat(),
                0f
            )
        } else {
            PointF(
                location[0].toFloat() - rootLocation[0],
                location[1].toFloat() - rootLocation[1]
            )
        }
        
        // The end point is offset by half of the start view's size, not the icon's. Example: a
        // 60px-wide button with targetX 300 gives endX 270.
        val endX = targetX - start.width / 2
        val endY = targetY - start.height / 2
        
        // A quadratic curve whose control point sits halfway across at the start height, so the
        // icon leaves horizontally and bends toward the end point.
        val path = Path().apply {
            moveTo(startPointF.x, startPointF.y)
            quadTo(
                (startPointF.x + endX) / 2,
                startPointF.y,  // 控制点
                endX,
                endY
            )
        }
        
        val pathMeasure = PathMeasure(path, false)
        // Animates the distance along the path, which getPosTan maps to a point; the flight takes
        // 400 ms with ease-in-out.
        val animator = ValueAnimator.ofFloat(0f, pathMeasure.length)
        animator.duration = 400
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            pathMeasure.getPosTan(value, position, null)
            end.translationX = position[0]
            end.translationY = position[1]
        }
        // The listener is added after start, but onAnimationEnd still fires because the animation
        // ends on a later frame.
        animator.start()
        
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // 每个贡品位最多保留40个，超出的直接移除
                when (camp) {
                    1 -> {
                        if (sunList.size <= 40) {
                            sunList.add("")
                            flyingViews.add(end)
                        } else {
                            view?.findViewById<RelativeLayout>(R.id.content_view)
                                ?.removeView(end)
                        }
                    }
                    2 -> {
                        if (moonList.size <= 40) {
                            moonList.add("")
                            flyingViews.add(end)
                        } else {
                            view?.findViewById<RelativeLayout>(R.id.content_view)
                                ?.removeView(end)
                        }
                    }
                    3 -> {
                        if (starList.size <= 40) {
                            starList.add("")
                            flyingViews.add(end)
                        } else {
                            view?.findViewById<RelativeLayout>(R.id.content_view)
                                ?.removeView(end)
                        }
                    }
                }
                
            }
            
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
    }
    
    private fun computeTargetPosition(view: View) {
        // 获取控件位置并存入
        val location = IntArray(2)
        view.getLocationInWindow(location)
        
        // 根布局位置
        val rootLocation = IntArray(2)
        requireView().findViewById<RelativeLayout>(R.id.content_view)
            .getLocationInWindow(rootLocation)
        
        // The size comes from layout bounds, so the view must already be laid out. Random.nextInt
        // needs a positive bound and throws IllegalArgumentException for a zero width or height.
        val mHeight = view.bottom - view.top
        val mWidth = view.right - view.left
        
        // 随机生成控件内部坐标
        val randomX = Random().nextInt(mWidth)
        val randomY = Random().nextInt(mHeight)
        
        // Example: a vessel at window x 100, content_view at window x 20 and randomX 35 give
        // targetX 115.
        targetX = randomX.toFloat() + location[0] - rootLocation[0]
        targetY = randomY.toFloat() + location[1] - rootLocation[1]
    }
    
    private fun setPropsClickable(enabled: Boolean) {
        // A view that is not clickable does not deliver taps to onClick, so props cannot be
        // reselected outside BET.
        requireView().findViewById<ImageView>(R.id.game_prop_silver_iv).isClickable = enabled
        requireView().findViewById<ImageView>(R.id.game_prop_gold_iv).isClickable = enabled
        requireView().findViewById<ImageView>(R.id.game_prop_jade_iv).isClickable = enabled
        requireView().findViewById<ImageView>(R.id.game_prop_bill_iv).isClickable = enabled
        
    }
    
    private fun setTributeShadesVisible(visible: Boolean) {
        // Shown in BET; hidden after each bet and at LOTTERYPREPARE.
        if (visible) {
            requireView().findViewById<ImageView>(R.id.game_tribute_shade_sun).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.game_tribute_shade_moon).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.game_tribute_shade_star).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.game_tribute_shade_sun).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.game_tribute_shade_moon).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.game_tribute_shade_star).visibility =
                View.GONE
        }
    }
    
    private fun renderMultiple(multipleView: LinearLayout, multiple: Int) {
        // 清除已有视图
        multipleView.removeAllViews()
        
        // 将倍率转换为字符串并分割成单个字符
        multiple.toString().split("").forEach { char ->
            if (char.isNotEmpty()) {
                // split("") yields empty strings at both ends, which the isNotEmpty check drops;
                // 25 becomes the images for 2 and then 5.
                val imageView = ImageView(context).apply {
                    // The character's digit value indexes digitImages directly.
                    val digit = char.toInt()
                    setImageResource(digitImages[digit]) // 使用数字图像
                }
                
                // 添加到LinearLayout
                multipleView.addView(imageView)
                
                // 设置图片大小
                val layoutParams = imageView.layoutParams
                // addView above gives the image its LinearLayout params, which are then resized to
                // 10dp by 11dp per digit.
                layoutParams.width = com.calrovel.live.utils.ScreenUtils.dipToPx(context, 10f)
                layoutParams.height = com.calrovel.live.utils.ScreenUtils.dipToPx(context, 11f)
                imageView.layoutParams = layoutParams
            }
        }
    }
    
    
    private fun formatCount(count: Int): String {
        // Example: 998 shows 998, while 999 and anything larger show 999+.
        return if (count >= 999) "999+" else count.toString()
    }
    
    private fun selectProp(selectedIndex: Int) {
        // Nothing is selected until the prop list has arrived and filled multipleList. On the
        // first load, the propList observer calls selectProp(0) once multipleList is set, for
        // this reason.
        val localMultiples = multipleList ?: return
        propViews.forEachIndexed { index, imageView ->
            if (index == selectedIndex) {
                // 选中状态
                selectedProp = selectedIndex
                imageView.setImageResource(R.drawable.game_prop_selected)
                
                // Each tap cycles through multipleList. Example with [1, 10, 100]: 0→1, 1→10,
                // 10→100, 100→1. A value above the last entry is kept. A value below the last that
                // is not in the list gets indexOf -1 and moves to the first entry. An empty
                // multipleList makes localMultiples[0] throw.
                multiples[index] = if (multiples[index] == 0) {
                    // 点击时未选中，设置为第一个倍率
                    localMultiples[0]
                } else if (multiples[index] < localMultiples[localMultiples.size - 1]) {
                    // 点击时有倍率且小于最后一个，切换到下一个倍率
                    localMultiples[localMultiples.indexOf(multiples[index]) + 1]
                } else if (multiples[index] == localMultiples[localMultiples.size - 1]) {
                    // 点击时有倍率且已是最后一个，切换回第一个倍率
                    localMultiples[0]
                } else {
                    multiples[index]
                }
                
                renderMultiple(multipleViews[index], multiples[index])
                // The one shared pulse set is retargeted to the selected multiple and restarted,
                // so a new selection takes over from any pulse still running.
                pulseAnimator?.clone()
                pulseAnimator?.setTarget(multipleViews[index])
                pulseAnimator?.start()
                xViews[index].visibility = View.VISIBLE
                
            } else {
                // 未选中状态
                imageView.setImageResource(R.drawable.game_prop_unselected)
                // Clearing the other props means that returning to one starts again at the first
                // multiplier.
                multipleViews[index].removeAllViews()
                xViews[index].visibility = View.GONE
                multiples[index] = 0 // 未选中时倍率置为0
                
            }
        }
    }
    
    private fun sendPropBet(camp: Int, propId: Int) {
        // 按贡品下注，并记录该贡品的下注序号
        when (propId) {
            0 -> {
                propViewModel.placeBet(camp, 6, silverSent, multiples[propId])
                silverSent++  // 更新已发送数（+1）
            }
            1 -> {
                propViewModel.placeBet(camp, 7, goldSent, multiples[propId])
                goldSent++    // 更新已发送数（+1）
            }
            2 -> {
                propViewModel.placeBet(camp, 8, jadeSent, multiples[propId])
                jadeSent++    // 更新已发送数（+1）
            }
            3 -> {
                propViewModel.placeBet(camp, 9, billSent, multiples[propId])
                billSent++   // 更新已发送数（+1）
            }
        }
    }
    
    /**
     * Flies one icon from the user's own prop button to the camp. prid values other than "6" to
     * "9" are ignored. isOtherUser is false here, so the flight starts at the button.
     */
    private fun flyProp(fromCamp: Int, fromPrid: String, processes: Int) {
        val propView = ImageView(context)
        
        when (fromPrid) {
            "6" -> {
                propView.setImageResource(R.drawable.game_prop_silver)
                // The prop's own button is the start point, and its size also sets the end offset
                // in animateFlyProp.
                val startPoint = requireView().findViewById<ImageView>(R.id.game_prop_silver_iv)
                animateFlyProp(startPoint, propView, fromCamp, fromPrid, false, processes)
            }
            "7" -> {
                propView.setImageResource(R.drawable.game_prop_gold)
                val startPoint = requireView().findViewById<ImageView>(R.id.game_prop_gold_iv)
                animateFlyProp(startPoint, propView, fromCamp, fromPrid, false, processes)
            }
            "8" -> {
                propView.setImageResource(R.drawable.game_prop_jade)
                val startPoint = requireView().findViewById<ImageView>(R.id.game_prop_jade_iv)
                animateFlyProp(startPoint, propView, fromCamp, fromPrid, false, processes)
            }
            "9" -> {
                propView.setImageResource(R.drawable.game_prop_bill)
                val startPoint = requireView().findViewById<ImageView>(R.id.game_prop_bill_iv)
                animateFlyProp(startPoint, propView, fromCamp, fromPrid, false, processes)
            }
        }
    }
    
}
