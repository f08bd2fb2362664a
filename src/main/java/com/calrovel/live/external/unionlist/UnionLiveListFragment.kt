/*
 * Shows the host's union as a collapsible side panel: tapping a level icon reloads the union's
 * live rooms and slides their list into view, and a second tap slides it away. The LiveModel in
 * the arguments supplies the starting host uid, which seeds the adapter and the first
 * loadUnionList call, and observeLiveData then fills the icon, background, name and rows. Picking
 * a row with another host opens a password dialog if the room is locked, then runs a blacklist
 * search through the view model. Only a success with a zero count passes the room to
 * listener.onRoomAllowed. The animations chain: the end of the icon's scale bounce opens the
 * panel, and the panel's start slides the icon along with it.
 */
package com.calrovel.live.external.unionlist

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.external.feedback.UnionLiveRoomAdapter
import com.calrovel.live.external.password.DeblockingFragmentDialog
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.LoadingDialog
import com.galmeto.base.BaseFragment
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.bean.live.LiveModel

/**
 * The fragment is its own item-click listener for the room rows and its own click listener for the
 * union icon.
 */
@NBSInstrumented
class UnionLiveListFragment : BaseFragment<UnionLiveViewModel>(), BaseQuickAdapter.OnItemClickListener,
    View.OnClickListener {
    private lateinit var adapter: UnionLiveRoomAdapter
    /**
     * Host uid of the room currently selected; set in initData, replaced in onItemClick, and
     * passed both to the adapter and to every loadUnionList call.
     */
    private lateinit var uid: String
    private var liveModel: LiveModel? = null
    private var isRequesting: Boolean = false
    /**
     * Called only from the getManagerGroupList observer after a zero-count blacklist search; if it
     * is null, the approval goes nowhere.
     */
    var listener: FamilyLiveRoomFragmentListener? = null
    private var isInitialized: Boolean = false
    fun emptyHook() {

    }

    interface FamilyLiveRoomFragmentListener {
        fun onRoomAllowed(liveModel: LiveModel?)
    }

    private var itemClicked = false //是否点击了自己
    /**
     * Flipped on each accepted icon click, so false means the next click opens the panel and true
     * means it closes it.
     */
    private var expanded = false //当前是否展开
    /**
     * Row picked in onItemClick; it must be assigned before checkPasswordAndJoin, blacklistUser or
     * the getManagerGroupList observer read it.
     */
    private lateinit var mLiveModel: LiveModel
    private lateinit var scaleAnimatorSet: AnimatorSet
    private lateinit var openAnimator: AnimatorSet
    private lateinit var closeAnimator: AnimatorSet
    /**
     * Holds the clone of scaleAnimatorSet made by the latest playScaleAnimation call.
     */
    private lateinit var set: AnimatorSet
    lateinit var inTranslation: ObjectAnimator

    /**
     * 关闭动画
     */
    private fun playCloseAnimation() {
        // Sliding the panel back also returns the icon to 0 through closeAnimator's start
        // listener, and its end listener hides the panel.
        closeAnimator.setTarget(requireView()?.findViewById(R.id.llUnionList))
        closeAnimator.start()
    }

    private fun blacklistUser() {
        // Looks up the picked host's blacklist for the signed-in user id; the result comes back
        // through the getManagerGroupList observer, which decides between entry and the
        // blocked-entry dialog.
        viewModel.getManagerGroupList(
            mLiveModel.getHost().getUid(),
            mLiveModel.getHost().getUid(),
            "blacklist",
            "search", UserInfoManager.userIdtoString,
            "0"
        )
    }

    private fun checkPasswordAndJoin() {
        // A room_password of "1" marks a locked room; any other value goes straight to the
        // blacklist search.
        if (mLiveModel.getRoom_password() == "1") {
            val mPwdFragmentDialog = DeblockingFragmentDialog()
            mPwdFragmentDialog.setRoomInfo(0, mLiveModel.getAvRoomId())
            mPwdFragmentDialog.setListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun onUnlock(type: Int, roomId: String, pass: String) {
                    // The dialog returns the room id it was given, so a mismatch is treated as a
                    // wrong password and no search is made.
                    if (roomId == mLiveModel.getAvRoomId()) {
                        // The password is stored on the model before the search, so the LiveModel
                        // passed to onRoomAllowed carries it.
                        mLiveModel.setPass(pass)
                        blacklistUser()
                    } else {
                        ToastUtils.showNonEmptyToast(getActivity(), "密码错误，请重新输入")
                    }
                }

                override fun onDismiss() {
                    LoadingDialog.dismiss()
                }
            })
            mPwdFragmentDialog.show(getFragmentManager()!!, "dialog")
        } else {
            blacklistUser()
        }
    }

    /**
     * 点击动画
     */
    private fun playScaleAnimation() {
        // Cloning keeps the template untargeted and gives each tap a fresh set; the clone also
        // copies the end listener, so it still opens the panel.
        set = scaleAnimatorSet.clone()
        set.setTarget(requireView()?.findViewById(R.id.ivUnionIcon))
        set.start()
    }

    /**
     * Any value other than the five capital letters, including an empty string, falls back to the
     * grade0 icon and the _n background.
     */
    private fun updateLevelIcon(level: String) { //S, A, B, C, D
        when (level) {
            "S" -> {
                requireView()?.findViewById<ImageView>(R.id.ivUnionIcon)?.setBackgroundResource(R.drawable.guild_img_grades_n)
                requireView()?.findViewById<RelativeLayout>(R.id.rlUnionBg)
                    ?.setBackgroundResource(R.drawable.btn_union_list_bg_s)
            }
            "A" -> {
                requireView()?.findViewById<ImageView>(R.id.ivUnionIcon)?.setBackgroundResource(R.drawable.guild_img_gradea_n)

                requireView()?.findViewById<RelativeLayout>(R.id.rlUnionBg)?.
                    setBackgroundResource(R.drawable.btn_union_list_bg_a)
            }
            "B" -> {
                requireView()?.findViewById<ImageView>(R.id.ivUnionIcon)?.setBackgroundResource(R.drawable.guild_img_gradeb_n)
                requireView()?.findViewById<RelativeLayout>(R.id.rlUnionBg)
                    ?.setBackgroundResource(R.drawable.btn_union_list_bg_b)
            }
            "C" -> {
                requireView()?.findViewById<ImageView>(R.id.ivUnionIcon)?.setBackgroundResource(R.drawable.guild_img_gradec_n)
                requireView()?.findViewById<RelativeLayout>(R.id.rlUnionBg)
                    ?.setBackgroundResource(R.drawable.btn_union_list_bg_c)
            }
            "D" -> {
                requireView()?.findViewById<ImageView>(R.id.ivUnionIcon)?.setBackgroundResource(R.drawable.guild_img_graded_n)
                requireView()?.findViewById<RelativeLayout>(R.id.rlUnionBg)
                    ?.setBackgroundResource(R.drawable.btn_union_list_bg_d)
            }
            else -> {
                requireView()?.findViewById<ImageView>(R.id.ivUnionIcon)?.setBackgroundResource(R.drawable.guild_img_grade0_n)
                requireView()?.findViewById<RelativeLayout>(R.id.rlUnionBg)
                    ?.setBackgroundResource(R.drawable.btn_union_list_bg_n)
            }
        }
    }

    /**
     * initView builds the adapter from uid, so the arguments must carry a "liveModel" with a host;
     * without it, uid stays uninitialized.
     */
    override fun initData(argments: Bundle?) {
        if (argments != null) {
            liveModel =
                argments.getSerializable("liveModel") as LiveModel?
            uid = liveModel!!.getHost().getUid()
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun initView(rootView: View?) {
        // Built before the click listener is attached, because onClick plays these lateinit
        // animators.
        initAnimators()
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        adapter = UnionLiveRoomAdapter(uid)
        /**
         * 设置layoutManager
         */
        requireView().findViewById<RecyclerView>(R.id.rv_family_list)!!.setLayoutManager(mLayoutManager)
        /**
         * 设置Adapter
         */
        requireView().findViewById<RecyclerView>(R.id.rv_family_list)!!.setAdapter(adapter)
        /**
         * 设置点击事件
         */
        adapter.setOnItemClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivUnionIcon)!!.setOnClickListener(this@UnionLiveListFragment)

        // First load for the host passed in the arguments; the result is drawn by the getUnionList
        // observer.
        viewModel.loadUnionList(uid)
    }

    fun initAnimators() {
        // 创建一个 AnimatorSet 对象，用于将多个动画组合在一起
        scaleAnimatorSet = AnimatorSet()

        // 创建一个 ObjectAnimator 对象，用于控制 X 轴方向上的缩放
        val scaleXAnimator = ObjectAnimator()
        // Values of 1.0 → 0.8 → 1.0 over 80 ms give a quick shrink-and-return bounce on the icon.
        scaleXAnimator.setDuration(80)
        scaleXAnimator.setPropertyName("scaleX")
        scaleXAnimator.setFloatValues(1.0f, 0.8f, 1.0f)

        // 创建一个 ObjectAnimator 对象，用于控制 Y 轴方向上的缩放
        val scaleYAnimator = ObjectAnimator()
        scaleYAnimator.setDuration(80)
        scaleYAnimator.setPropertyName("scaleY")
        scaleYAnimator.setFloatValues(1.0f, 0.8f, 1.0f)

        // 将 X 轴和 Y 轴缩放动画添加到 AnimatorSet 中
        scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator)

        // 设置整个动画的持续时间
        scaleAnimatorSet.duration = 80

        // 为动画设置监听器
        val animatorListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // 动画开始时的回调
            }

            // The panel is made visible before it fades in, because closeAnimator leaves it GONE.
            override fun onAnimationEnd(animation: Animator) {
                // 动画结束时的回调
                requireView()!!.findViewById<LinearLayout>(R.id.llUnionList)!!.setVisibility(View.VISIBLE)
                openAnimator.setTarget(requireView()!!.findViewById<LinearLayout>(R.id.llUnionList))
                openAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {
                // 动画被取消时的回调
            }

            override fun onAnimationRepeat(animation: Animator) {
                // 动画重复播放时的回调
            }
        }

        scaleAnimatorSet.addListener(animatorListener)

        // 打开动画
        inTranslation = ObjectAnimator()
        inTranslation.setPropertyName("translationX")
        // translationX is in pixels, so the panel moves 200 px left from its laid-out spot.
        inTranslation.setFloatValues(0f, -200f)
        inTranslation.setInterpolator(LinearInterpolator())
        inTranslation.setDuration(200)

        val openAlphaAnimator = ObjectAnimator()
        openAlphaAnimator.setPropertyName("alpha")
        openAlphaAnimator.setFloatValues(0f, 1f)
        // The fade finishes in 80 ms while the slide takes 200 ms, so the panel is fully opaque
        // early in the slide.
        openAlphaAnimator.setDuration(80)

        // No duration is set on this set, so each child keeps its own (200 ms slide, 80 ms fade).
        openAnimator = AnimatorSet()
        openAnimator.playTogether(inTranslation, openAlphaAnimator)

        openAnimator.addListener(object : Animator.AnimatorListener {
            // The icon is slid to -200 with the same 200 ms linear timing, so it moves along with
            // the panel edge.
            override fun onAnimationStart(animation: Animator) {
                // 开始动画时的操作

                // 创建 ObjectAnimator 对象
                val objectAnimator = ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.ivUnionIcon), "translationX", -200f)
                objectAnimator.setDuration(200)
                objectAnimator.setInterpolator(LinearInterpolator())

                // 启动动画
                objectAnimator.start()
            }

            override fun onAnimationEnd(animation: Animator) {
                // 结束动画时的操作
            }

            override fun onAnimationCancel(animation: Animator) {
                // 取消动画时的操作
            }

            override fun onAnimationRepeat(animation: Animator) {
                // 重复动画时的操作
            }
        })

        val closeAlphaAnimator = ObjectAnimator()
        closeAlphaAnimator.setPropertyName("alpha")
        closeAlphaAnimator.setFloatValues(1f, 0f)

        val closeTranslateAnimator = ObjectAnimator()
        closeTranslateAnimator.setPropertyName("translationX")
        closeTranslateAnimator.setFloatValues(-200f, 0f)

        closeAnimator = AnimatorSet()
        // Played one after the other: the panel slides back to 0 first, and only then fades out.
        closeAnimator.playSequentially(closeTranslateAnimator, closeAlphaAnimator)
        // A duration on an AnimatorSet applies to every child, so the slide and the fade each take
        // 375 ms, 750 ms in total, while the icon returns in 375 ms.
        closeAnimator.setDuration(375)
        closeAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // 动画开始时触发

                // 创建 ObjectAnimator 对象
                val objectAnimator = ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.ivUnionIcon), "translationX", 0f)
                objectAnimator.setDuration(375)

                // 启动动画
                objectAnimator.start()
            }

            override fun onAnimationEnd(animation: Animator) {
                // 动画结束时触发
                if (view?.findViewById<LinearLayout>(R.id.llUnionList) != null) {
                    view!!.findViewById<LinearLayout>(R.id.llUnionList)!!.setVisibility(View.GONE)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                // 动画被取消时触发
            }

            override fun onAnimationRepeat(animation: Animator) {
                // 动画重复执行时触发
            }
        })
    }


    /**
     * 设置监听
     */
    override fun observeLiveData() {
        viewModel.getUnionList.observe(this) {
            it?.let { resource ->
                val familyLiveModel = resource
                // The icon stays hidden in the layout until the first result arrives.
                requireView()!!.findViewById<ImageView>(R.id.ivUnionIcon)!!.setVisibility(View.VISIBLE)
                // A null level leaves the previous icon, background and adapter level in place.
                if (familyLiveModel.data.level != null) {
                    updateLevelIcon(familyLiveModel.data.level)
                    adapter.setFamilyLevel(familyLiveModel.data.level)
                }
                requireView()!!.findViewById<TextView>(R.id.tv_family_name)!!.text = familyLiveModel.data.family
                // The whole list is replaced on each result rather than merged.
                adapter.setNewData(familyLiveModel.data.liveList)
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.getManagerGroupList.observe(this){
            it?.let { resource ->
                if (HttpFunction.isSuccessCode(resource.code.toString())) {
                    // Zero matches means the signed-in user is not on this host's blacklist; any
                    // other count shows the blocked-entry dialog instead.
                    if (resource.countNum == 0) {
                        mLiveModel.setShow(false)
                        listener?.onRoomAllowed(mLiveModel)
                    } else {
                        var dialog = CommDialog()
                            dialog.show(
                                getActivity(),
                                "禁止进入",
                                "您已经被该房间列入黑名单了!",
                                true,
                                R.color.main_red,
                                "确认",
                                "",
                            null)
                    }
                }
            }
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_family_live_room_new
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            com.renleno.living.R.id.ivUnionIcon -> {
                // Clicks are handled only when Utility.isIntervalElapsed(600) returns true;
                // otherwise the click does nothing and expanded is unchanged.
                if (Utility.isIntervalElapsed(600)) {
                    if (!expanded) {
                        // Opening refreshes the list for the current uid before the bounce reveals
                        // the panel.
                        viewModel.loadUnionList(uid)
                        playScaleAnimation()
                    } else {
                        playCloseAnimation()
                    }
                    expanded = !expanded //取反
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Set to true even when the early return below is taken.
        itemClicked = true
        // Tapping the row of the host already selected does nothing.
        if (uid == this.adapter.getData().get(position).getHost().getUid()) {
            return
        }
        // uid is replaced before the password and blacklist checks finish, so later union loads
        // use the new host even if entry is not granted.
        uid = this.adapter.getData().get(position).getHost().getUid()
        mLiveModel = this.adapter.getData().get(position)
        checkPasswordAndJoin()
        // The row is highlighted as soon as the checks start, not when entry is allowed.
        this.adapter.setSelection(position, itemClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
