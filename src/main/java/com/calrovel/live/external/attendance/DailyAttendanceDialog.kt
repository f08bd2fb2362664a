/*
 * Shows a seven-day sign-in dialog. The caller supplies the current streak and the coin label for
 * each day. The view marks completed days, animates the next one, and its button asks the view
 * model to sign in. Data comes in through setSignData and setAttendanceListener, and init then
 * builds the views, fills the labels, draws the day state and subscribes to the view model's three
 * results. A success marks the new day, collapses the info panel, reports the earned coin label to
 * the listener and dismisses the dialog. A bind requirement opens a prompt that can launch a
 * binding screen, a failure shows a toast, and the shared signed flag blocks further requests
 * until one of those two clears it.
 */
package com.calrovel.live.external.attendance

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.HGAlertDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

@NBSInstrumented
class DailyAttendanceDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Loaded in bindViews and shared by every startAnimations call: the first image of whichever
     * pair is started gets animation1 and the second gets animation2.
     */
    private lateinit var animation1: Animation
    private lateinit var animation2: Animation
    /**
     * Set when a sign-in request is sent and cleared by the fail and bind observers; while it is
     * true, taps on the sign-in button are ignored. It stays true after a success, since the
     * dialog then closes.
     */
    private var signed = false
    /**
     * Rebuilt on every hideWithAnimation call, so each collapse gets a fresh listener.
     */
    private lateinit var scaleAnimation: ScaleAnimation
    /**
     * Must be assigned through setAttendanceListener before a successful sign-in arrives; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: DailyAttendanceListener

    private lateinit var viewModel: DailyAttendanceViewModel

    /**
     * Days already signed in the current cycle, taken from setSignData; only 0 through 7 select a
     * branch in updateDayState.
     */
    private var signDayCount = 0
    /**
     * Coin labels per day, with index 0 for day 1. The empty default makes bindViews skip filling
     * the labels.
     */
    private var coins: List<String> = ArrayList()

    /**
     * Panel that hideWithAnimation collapses and then hides.
     */
    private lateinit var llInfo: LinearLayout
    private lateinit var tvSignDayNum: TextView
    private lateinit var tvAttendanceNum1: TextView
    private lateinit var tvAttendanceNum2: TextView
    private lateinit var tvAttendanceNum3: TextView
    private lateinit var tvAttendanceNum4: TextView
    private lateinit var tvAttendanceNum5: TextView
    private lateinit var tvAttendanceNum6: TextView
    private lateinit var tvAttendanceNum7: TextView

    private lateinit var llAttendance1: FrameLayout
    private lateinit var llAttendance2: FrameLayout
    private lateinit var llAttendance3: FrameLayout
    private lateinit var llAttendance4: FrameLayout
    private lateinit var llAttendance5: FrameLayout
    private lateinit var llAttendance6: FrameLayout
    private lateinit var llAttendance7: FrameLayout

    /**
     * Paired overlay images for days 1 to 6, where each ...2 field is the second image of a pair.
     * The next day's pair is animated, and the pairs of signed days are hidden; day 7 has no pair.
     */
    private lateinit var ivAttendanceAnim1: ImageView
    private lateinit var ivAttendanceAnim2: ImageView
    private lateinit var ivAttendanceAnim3: ImageView
    private lateinit var ivAttendanceAnim4: ImageView
    private lateinit var ivAttendanceAnim5: ImageView
    private lateinit var ivAttendanceAnim6: ImageView
    private lateinit var ivAttendanceAnim12: ImageView
    private lateinit var ivAttendanceAnim22: ImageView
    private lateinit var ivAttendanceAnim32: ImageView
    private lateinit var ivAttendanceAnim42: ImageView
    private lateinit var ivAttendanceAnim52: ImageView
    private lateinit var ivAttendanceAnim62: ImageView
    private lateinit var btnAttendance: TextView
    private lateinit var btnCloseAttendance: ImageView

    /**
     * Background images made visible for each day that has been signed.
     */
    private lateinit var ivAttendanceBg1: ImageView
    private lateinit var ivAttendanceBg2: ImageView
    private lateinit var ivAttendanceBg3: ImageView
    private lateinit var ivAttendanceBg4: ImageView
    private lateinit var ivAttendanceBg5: ImageView
    private lateinit var ivAttendanceBg6: ImageView
    private lateinit var ivAttendanceBg7: ImageView

    /**
     * Requests centered placement and non-cancelable mode from the base class at construction,
     * before any view exists. In this class the dialog closes only through the close or confirm
     * ids and the success path.
     */
    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(false)
    }


    /**
     * Looks up every view with view!!, so it must run after the view is inflated and the layout
     * must contain each id. It then registers clicks and calls bindViews, both of which need the
     * fields assigned here.
     */
    private fun initViews() {
        llInfo = view!!.findViewById(R.id.ll_sign_info)
        tvSignDayNum = view!!.findViewById(R.id.tv_sign_day_num)

        llAttendance1 = view!!.findViewById(R.id.ll_attendance1)
        llAttendance2 = view!!.findViewById(R.id.ll_attendance2)
        llAttendance3 = view!!.findViewById(R.id.ll_attendance3)
        llAttendance4 = view!!.findViewById(R.id.ll_attendance4)
        llAttendance5 = view!!.findViewById(R.id.ll_attendance5)
        llAttendance6 = view!!.findViewById(R.id.ll_attendance6)
        llAttendance7 = view!!.findViewById(R.id.ll_attendance7)

        tvAttendanceNum1 = view!!.findViewById(R.id.tv_attendance_num1)
        tvAttendanceNum2 = view!!.findViewById(R.id.tv_attendance_num2)
        tvAttendanceNum3 = view!!.findViewById(R.id.tv_attendance_num3)
        tvAttendanceNum4 = view!!.findViewById(R.id.tv_attendance_num4)
        tvAttendanceNum5 = view!!.findViewById(R.id.tv_attendance_num5)
        tvAttendanceNum6 = view!!.findViewById(R.id.tv_attendance_num6)
        tvAttendanceNum7 = view!!.findViewById(R.id.tv_attendance_num7)



        ivAttendanceAnim1 = view!!.findViewById(R.id.iv_attendance_bg_anim1)
        ivAttendanceAnim2 = view!!.findViewById(R.id.iv_attendance_bg_anim2)
        ivAttendanceAnim3 = view!!.findViewById(R.id.iv_attendance_bg_anim3)
        ivAttendanceAnim4 = view!!.findViewById(R.id.iv_attendance_bg_anim4)
        ivAttendanceAnim5 = view!!.findViewById(R.id.iv_attendance_bg_anim5)
        ivAttendanceAnim6 = view!!.findViewById(R.id.iv_attendance_bg_anim6)
        ivAttendanceAnim12 = view!!.findViewById(R.id.iv_attendance_bg_anim1_2)
        ivAttendanceAnim22 = view!!.findViewById(R.id.iv_attendance_bg_anim2_2)
        ivAttendanceAnim32 = view!!.findViewById(R.id.iv_attendance_bg_anim3_2)
        ivAttendanceAnim42 = view!!.findViewById(R.id.iv_attendance_bg_anim4_2)
        ivAttendanceAnim52 = view!!.findViewById(R.id.iv_attendance_bg_anim5_2)
        ivAttendanceAnim62 = view!!.findViewById(R.id.iv_attendance_bg_anim6_2)

        btnAttendance = view!!.findViewById(R.id.btn_attendance)
        btnCloseAttendance = view!!.findViewById(R.id.btn_close_attendance)


        ivAttendanceBg1 = view!!.findViewById(R.id.iv_attendance_bg1)
        ivAttendanceBg2 = view!!.findViewById(R.id.iv_attendance_bg2)
        ivAttendanceBg3 = view!!.findViewById(R.id.iv_attendance_bg3)
        ivAttendanceBg4 = view!!.findViewById(R.id.iv_attendance_bg4)
        ivAttendanceBg5 = view!!.findViewById(R.id.iv_attendance_bg5)
        ivAttendanceBg6 = view!!.findViewById(R.id.iv_attendance_bg6)
        ivAttendanceBg7 = view!!.findViewById(R.id.iv_attendance_bg7)

        // Comes last because both calls touch the lateinit views assigned above.
        setClickListeners()
        bindViews()

    }

    /**
     * Collapses the info panel over 100 ms, then hides it and closes the dialog when the animation
     * ends, so the dialog stays visible for the length of the animation.
     */
    private fun hideWithAnimation(){
        // Scales x and y from 1.0 to 0.0 with both pivots at 0.5 of the view's own size, so the
        // panel shrinks toward its center.
        scaleAnimation = ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 100//设置动画持续时间
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // Runs once the 100 ms have passed. Setting GONE keeps the panel from reappearing at
            // full size, because a view animation without fillAfter restores the view when it
            // ends.
            override fun onAnimationEnd(animation: Animation) {
                llInfo.visibility = View.GONE

                // The listener may have opened a room by now, so the state may be saved already.
                dismissAllowingStateLoss()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        llInfo.startAnimation(scaleAnimation)
    }

    /**
     * Fills the labels, prepares the two overlay animations and draws the starting day state with
     * animation enabled.
     */
    private fun bindViews() {
        // Labels are filled only when at least seven coin entries exist. With fewer entries,
        // including the empty default, the day cells and the day-count text keep their inflated
        // contents.
        if(coins.size>=7){
            tvAttendanceNum1.text = coins[0]
            tvAttendanceNum2.text = coins[1]
            tvAttendanceNum3.text = coins[2]
            tvAttendanceNum4.text = coins[3]
            tvAttendanceNum5.text = coins[4]
            tvAttendanceNum6.text = coins[5]
            tvAttendanceNum7.text = coins[6]
            // Inserts the streak count into the %s slot of the label; for example, 3 produces the
            // sentence with 3 in it.
            tvSignDayNum.text = String.format("您已签到%s天", signDayCount.toString())
        }

        // Both animations must be loaded before the updateDayState call below, which may start
        // them.
        animation1 = AnimationUtils.loadAnimation(context, R.anim.attendance_bg_anim1)
        animation2 = AnimationUtils.loadAnimation(context, R.anim.attendance_bg_anim2)
        //线性
        val lin = LinearInterpolator() //设置插值器

        // One LinearInterpolator serves both animations, giving constant speed with no easing.
        animation1.interpolator = lin
        animation2.interpolator = lin

        // Passing true also moves the animation. For example, with signDayCount 3, days 1-3 are
        // painted as signed, their overlays are hidden, the day-3 pair is cleared and the day-4
        // pair starts.
        updateDayState(signDayCount,true)
    }

    /**
     * Uses this fragment as the lifecycle owner, so LiveData delivers values only while the
     * fragment is at least started and drops the observers when the fragment is destroyed.
     * viewModel must already be set when this runs.
     */
    private fun observeLiveData() {
        viewModel.getSignSucc().observe(this, Observer<Boolean> { aBoolean ->
            if (aBoolean != null && aBoolean) {
                // Paints the day just signed without swapping animations, because the panel is
                // about to collapse; for example, signDayCount 2 paints days 1-3.
                updateDayState(signDayCount + 1,false)
                if (coins != null) {
                    // A full streak of 7 wraps to 0. The updateDayState(8) call above matched no
                    // branch, and the reported coin becomes coins[0].
                    if (signDayCount >= 7) {
                        signDayCount = 0
                    }
                    // Starts the 100 ms collapse. The dismiss happens when it ends, so the
                    // listener call below runs while the dialog is still showing.
                    hideWithAnimation()

                    // The count before this sign-in is the zero-based index of the day just
                    // signed, so 2 yields coins[2], the label for day 3. The listener must be set,
                    // and coins must have an entry at that index.
                    listener.onDayChecked(coins[signDayCount])
                }
            }
        })
        // A non-null value means sign-in needs an account binding. The prompt is shown only while
        // the fragment has an activity.
        viewModel.getSignBind().observe(this, Observer<String> { s ->
            if (s != null && activity != null) {
                HGAlertDialog(activity, R.layout.dialog_bind_weichat, true, true, object : HGAlertDialog.Callback {
                    override fun onRelogin() {
                        // Opens the transparent host activity, and the FRAGMENTNAME extra tells it
                        // which fragment to display.
                        val intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                        intent.putExtra("FRAGMENTNAME", "BindWeiChatFragment")
                        startActivity(intent)
                    }

                    override fun onCancel() {

                    }
                }).show()
                // Re-enables the sign-in button so the user can try again after binding.
                signed = false
            }
        })
        // A failure carries a message that is shown as a toast; null values are ignored.
        viewModel.getSignFail().observe(this, Observer<String> { s ->
            if (s != null) {
                ToastUtils.showNonEmptyToast(context, s)
                // Clearing the flag lets the sign-in button send another request after a failure.
                signed = false
            }
        })
    }

    /**
     * All seven day cells, the sign-in button and the close button send their clicks to onClick.
     */
    private fun setClickListeners() {
        llAttendance1.setOnClickListener(this)
        llAttendance2.setOnClickListener(this)
        llAttendance3.setOnClickListener(this)
        llAttendance4.setOnClickListener(this)
        llAttendance5.setOnClickListener(this)
        llAttendance6.setOnClickListener(this)
        llAttendance7.setOnClickListener(this)
        btnAttendance.setOnClickListener(this)
        btnCloseAttendance.setOnClickListener(this)
    }


    /**
     * The base class inflates this layout; it must contain every id looked up in initViews.
     */
    override fun getViewLayoutId(): Int =
        R.layout.dialog_new_daily_attendance_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Gets the view model scoped to this fragment. observeLiveData relies on this having run
     * before init.
     */
    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this).get(DailyAttendanceViewModel::class.java)
    }

    /**
     * The order matters: views must exist before the labels and state are drawn, and the observers
     * come last so that any result they deliver finds the views and counters ready.
     */
    override fun init() {
        initViews()
        afterViewsInit()
        observeLiveData()
    }


    private fun afterViewsInit() {

    }

    /**
     * The handling sits between the monitoring SDK's click enter and exit hooks, which must stay
     * paired.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.btn_attendance -> {
                // 立即签到
                if (!signed) {
                    // Sends one request and sets the flag, so repeated taps before a result do
                    // nothing. Only the fail and bind observers clear the flag again.
                    viewModel.signInForCoin()
                    signed = !signed
                }
            }
            // Both the close id and the confirm id dismiss at once, without the collapse
            // animation.
            R.id.btn_close_attendance,
            R.id.tv_sign_succ_comfirm -> {
                dismiss()
            }

        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Clears any running animation on both views; their visibility is left as it is.
     */
    private fun stopAnimations(view1: ImageView, view2: ImageView) {
        view1.clearAnimation()
        view2.clearAnimation()
    }


    /**
     * Paints cells 1 to signDayCount as signed: background, white text, background image shown and
     * overlays hidden. When needStartAnimation is true, it also moves the overlay animation from
     * the last signed day to the next one. The parameter shadows the field, so the value to draw
     * is whatever the caller passes. No branch resets a cell, so drawing a lower count after a
     * higher one leaves the extra cells painted.
     */
    private fun updateDayState(signDayCount: Int, needStartAnimation: Boolean) {

        when(signDayCount) {
            // Nothing is signed yet, so only the day-1 pair may start.
            0->{
                if(needStartAnimation){
                    startAnimations(ivAttendanceAnim1, ivAttendanceAnim12)
                }
            }
            // One day signed; each later branch repeats this pattern for one more cell.
            1->{
                llAttendance1.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum1.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg1.visibility = View.VISIBLE
                ivAttendanceAnim1.visibility = View.GONE
                ivAttendanceAnim12.visibility = View.GONE
                if(needStartAnimation){
                    stopAnimations(ivAttendanceAnim1, ivAttendanceAnim12)
                    startAnimations(ivAttendanceAnim2, ivAttendanceAnim22)
                }
            }
            2->{
                llAttendance1.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum1.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg1.visibility = View.VISIBLE
                llAttendance2.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum2.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg2.visibility = View.VISIBLE
                ivAttendanceAnim1.visibility = View.GONE
                ivAttendanceAnim12.visibility = View.GONE
                ivAttendanceAnim2.visibility = View.GONE
                ivAttendanceAnim22.visibility = View.GONE
                if(needStartAnimation){
                    stopAnimations(ivAttendanceAnim2, ivAttendanceAnim22)
                    startAnimations(ivAttendanceAnim3, ivAttendanceAnim32)
                }
            }
            3->{
                llAttendance1.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum1.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg1.visibility = View.VISIBLE
                llAttendance2.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum2.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg2.visibility = View.VISIBLE
                llAttendance3.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum3.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg3.visibility = View.VISIBLE
                ivAttendanceAnim1.visibility = View.GONE
                ivAttendanceAnim12.visibility = View.GONE
                ivAttendanceAnim2.visibility = View.GONE
                ivAttendanceAnim22.visibility = View.GONE
                ivAttendanceAnim3.visibility = View.GONE
                ivAttendanceAnim32.visibility = View.GONE
                if(needStartAnimation){
                    stopAnimations(ivAttendanceAnim3, ivAttendanceAnim32)
                    startAnimations(ivAttendanceAnim4, ivAttendanceAnim42)
                }

            }
            4->{
                llAttendance1.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum1.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg1.visibility = View.VISIBLE
                llAttendance2.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum2.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg2.visibility = View.VISIBLE
                llAttendance3.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum3.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg3.visibility = View.VISIBLE
                llAttendance4.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum4.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg4.visibility = View.VISIBLE
                ivAttendanceAnim1.visibility = View.GONE
                ivAttendanceAnim12.visibility = View.GONE
                ivAttendanceAnim2.visibility = View.GONE
                ivAttendanceAnim22.visibility = View.GONE
                ivAttendanceAnim3.visibility = View.GONE
                ivAttendanceAnim32.visibility = View.GONE
                ivAttendanceAnim4.visibility = View.GONE
                ivAttendanceAnim42.visibility = View.GONE
                if(needStartAnimation){
                    stopAnimations(ivAttendanceAnim4, ivAttendanceAnim42)
                    startAnimations(ivAttendanceAnim5, ivAttendanceAnim52)
                }

            }
            5->{
                llAttendance1.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum1.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg1.visibility = View.VISIBLE
                llAttendance2.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum2.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg2.visibility = View.VISIBLE
                llAttendance3.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum3.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg3.visibility = View.VISIBLE
                llAttendance4.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum4.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg4.visibility = View.VISIBLE
                llAttendance5.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum5.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg5.visibility = View.VISIBLE
                ivAttendanceAnim1.visibility = View.GONE
                ivAttendanceAnim12.visibility = View.GONE
                ivAttendanceAnim2.visibility = View.GONE
                ivAttendanceAnim22.visibility = View.GONE
                ivAttendanceAnim3.visibility = View.GONE
                ivAttendanceAnim32.visibility = View.GONE
                ivAttendanceAnim4.visibility = View.GONE
                ivAttendanceAnim42.visibility = View.GONE
                ivAttendanceAnim5.visibility = View.GONE
                ivAttendanceAnim52.visibility = View.GONE
                if(needStartAnimation){
                    stopAnimations(ivAttendanceAnim5, ivAttendanceAnim52)
                    startAnimations(ivAttendanceAnim6, ivAttendanceAnim62)
                }

            }
            // Day 6 clears its own pair but starts none, because day 7 has no overlay pair.
            6->{
                llAttendance1.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum1.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg1.visibility = View.VISIBLE
                llAttendance2.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum2.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg2.visibility = View.VISIBLE
                llAttendance3.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum3.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg3.visibility = View.VISIBLE
                llAttendance4.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum4.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg4.visibility = View.VISIBLE
                llAttendance5.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum5.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg5.visibility = View.VISIBLE
                llAttendance6.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum6.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg6.visibility = View.VISIBLE
                ivAttendanceBg5.visibility = View.VISIBLE
                ivAttendanceAnim1.visibility = View.GONE
                ivAttendanceAnim12.visibility = View.GONE
                ivAttendanceAnim2.visibility = View.GONE
                ivAttendanceAnim22.visibility = View.GONE
                ivAttendanceAnim3.visibility = View.GONE
                ivAttendanceAnim32.visibility = View.GONE
                ivAttendanceAnim4.visibility = View.GONE
                ivAttendanceAnim42.visibility = View.GONE
                ivAttendanceAnim5.visibility = View.GONE
                ivAttendanceAnim52.visibility = View.GONE
                ivAttendanceAnim6.visibility = View.GONE
                ivAttendanceAnim62.visibility = View.GONE
                if(needStartAnimation){
                    stopAnimations(ivAttendanceAnim6, ivAttendanceAnim62)
                }
            }
            // A full streak paints all seven cells and touches no overlay image;
            // needStartAnimation has no effect here.
            7->{
                llAttendance1.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum1.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg1.visibility = View.VISIBLE
                llAttendance2.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum2.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg2.visibility = View.VISIBLE
                llAttendance3.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum3.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg3.visibility = View.VISIBLE
                llAttendance4.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum4.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg4.visibility = View.VISIBLE
                llAttendance5.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum5.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg5.visibility = View.VISIBLE
                llAttendance6.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum6.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg6.visibility = View.VISIBLE
                llAttendance7.setBackgroundResource(R.drawable.attendance_shape_corner1)
                tvAttendanceNum7.setTextColor(Color.parseColor("#ffffff"))
                ivAttendanceBg7.visibility = View.VISIBLE
            }
        }

    }



    /**
     * The parameters shadow the day-1 fields, so any pair can be passed in. The first view runs
     * animation1 and the second runs animation2, and bindViews must already have loaded both.
     */
    private fun startAnimations(ivAttendanceAnim1: ImageView, ivAttendanceAnim12: ImageView) {
        ivAttendanceAnim1.startAnimation(animation1)
        ivAttendanceAnim12.startAnimation(animation2)
    }

    /**
     * Called once per successful sign-in with the coin label of the day just signed, before the
     * dialog finishes dismissing.
     */
    interface DailyAttendanceListener {
        fun onDayChecked(coin: String)
    }

    /**
     * Stores the streak and the coin labels. They are read when init builds the view, so a call
     * made after that does not redraw the cells.
     */
    fun setSignData(signDayCount: Int, coins: List<String>) {
        this.signDayCount = signDayCount
        this.coins = coins
    }

    /**
     * Must be called before a sign-in can succeed, because the success observer reads the
     * listener.
     */
    fun setAttendanceListener(attendanceListener: DailyAttendanceListener) {
        this.listener = attendanceListener
    }

    companion object {
        /**
         * Takes no arguments; the sign-in data and listener come later through the setters and
         * live only in this instance.
         */
        fun newInstance(): DailyAttendanceDialog {
            val dialog = DailyAttendanceDialog()
            return dialog
        }
    }
}
