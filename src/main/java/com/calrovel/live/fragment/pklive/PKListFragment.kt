/*
 * Shows a bottom-sheet dialog listing anchors the host can challenge to a PK, pages through that
 * list, sends a PK request over IM and waits on a countdown for the peer's answer. requestAnchors
 * asks PKDataViewModel, whose anchorListLiveData fills the adapter. Tapping a row's child view
 * calls sendPkRequest, and when pkRequestLiveData fires, a RequestPKModel is sent through
 * ImEngine, the list slides away and the countdown starts. The fragment is a TCPKListener from
 * onCreate until onDestroyView, so onPkAccept hands the peer's data to the PKSelectListener and
 * onPkReject tears the countdown down. The arguments "mLiveModel" and "pushUrlModel" must be set
 * before onCreate.
 */
package com.calrovel.live.fragment.pklive

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.renovace2.RenovaceException
import com.calrovel.live.R
import com.calrovel.live.adapter.pk.PKListAdapter
import com.calrovel.live.fragment.pklive.ViewModel.PKDataViewModel
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.PKCountDownView
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.PushUrlModel
import com.galmeto.base.bean.pk.PKListModel
import com.galmeto.base.bean.pk.RequestPKModel
import com.galmeto.base.bean.pk.ResponsePKModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.im.call.TCPKListener
import com.galmeto.imengine.ImEngine
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

/**
 * 打开可以连麦的所有主播列表
 * 在这里可以和主播发起连麦请求，然后进行pk
 */
@NBSInstrumented
class PKListFragment : DialogFragment(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener, TCPKListener {

    /**
     * Read from the arguments in onCreate; it supplies the host avatar, uid and username for the
     * outgoing request message.
     */
    private var liveModel: LiveModel? = null
    /**
     * Its pushUrl is sent as the stream URL and, once converted, also as the accelerated play URL.
     */
    private var pushUrlModel: PushUrlModel? = null
    /**
     * Created in setupRecyclerView; item-child clicks index into its data by position.
     */
    private lateinit var adapter: PKListAdapter
    private var viewModel: PKDataViewModel? = null
    /**
     * Built on the first countdown and reused afterwards, so later countdowns only reset its
     * duration and repeat count and start it again.
     */
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Sent as a string to the anchor query; init reads it from the "type" argument and the online
     * tab resets it to 0.
     */
    var type = 0
    /**
     * Lateinit: if setPkSelectListener was never called, onPkAccept throws when it reaches this
     * field.
     */
    private lateinit var listener: PKSelectListener
    /**
     * Decides whether the next anchor list is appended or replaces the list; only load-more sets
     * it to true.
     */
    var isLoadingMore = false
    var traceUnit: NBSTraceUnit? = null
    /**
     * Cleared by onPkAccept so that an expiring countdown no longer cancels a PK that has been
     * accepted.
     */
    private var canCancelPk = true
    /**
     * Taken from the tapped row and shown in the countdown panel.
     */
    var anchorName: String = ""
    /**
     * The IM peer for the request and cancel messages, also shown in the countdown panel; it stays
     * empty until a row is tapped.
     */
    var anchorUid: String = ""
    /**
     * Next page to request, copied from the server's npi; a value of -1 marks the end of the list
     * for load-more.
     */
    var pageNumber = 1

    companion object {
        fun newInstance(): PKListFragment {
            return PKListFragment()
        }
    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
     * configuration changes; observers are attached later in onCreateDialog.
     */
    private fun createViewModelAndObserveLiveData() {
        viewModel = ViewModelProviders.of(this).get(PKDataViewModel::class.java)
    }

    /**
     * Every observer uses the fragment as lifecycle owner, so callbacks stop once the fragment is
     * destroyed.
     */
    private fun observeLiveData() {
        viewModel!!.anchorListLiveData.observe(this, Observer<CommonListResult<PKListModel>> {
            // For example, with 20 rows from page 1, a load-more puts page 2's rows after them,
            // while a refresh or tab change replaces the whole list.
            if (isLoadingMore) {
                adapter.addData(it!!.data)
            } else {
                adapter.setNewData(it!!.data)
            }
            // For example, if npi is 3 after page 2, the next load-more asks for page 3; if npi is
            // -1, the next load-more ends paging.
            pageNumber = it.npi
            adapter.notifyDataSetChanged()
        })

        viewModel!!.errorLiveData.observe(this, Observer<RenovaceException> {
            ToastUtils.showNonEmptyToast(activity, it!!.message)
        })

        // The emitted value is ignored. The emission itself is the cue to build the request from
        // the live, push-URL and user data and send it to anchorUid.
        viewModel!!.pkRequestLiveData.observe(this, Observer<Any> {
            val requestPKModel = RequestPKModel()
            requestPKModel.cover = liveModel!!.host.avatar
            requestPKModel.rid = liveModel!!.host.uid
            requestPKModel.uid = UserInfoManager.userIdtoString
            requestPKModel.type = "match"
            requestPKModel.level = UserInfoManager.userInfo!!.level.toString()
            requestPKModel.nickname = liveModel!!.host.username
            requestPKModel.steamUrl = pushUrlModel!!.pushUrl
            //推流地址转换成加速拉流地址
            requestPKModel.accelerateUrl = Utility.replacePushUrlWithPlay(pushUrlModel!!.pushUrl)
            val json = NBSGsonInstrumentation.toJson(Gson(), requestPKModel)
            //发送消息
            ImEngine.getInstance().sendPkRequestMessage(
                anchorUid, json, object : TIMValueCallBack<TIMMessage> {
                    override fun onSuccess(timMessage: TIMMessage) {
                        // Once the IM send succeeds, the list slides out. Because fillAfter is
                        // false, the view would spring back, so the end callback hides it and only
                        // then starts the countdown.
                        val mhiddenAnimation: Animation = AnimationUtils.loadAnimation(
                            context,
                            R.anim.window_out
                        )
                        mhiddenAnimation.fillAfter = false
                        requireView().findViewById<RelativeLayout>(R.id.contentview)
                            .startAnimation(mhiddenAnimation)
                        mhiddenAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {}
                            override fun onAnimationEnd(animation: Animation) {
                                val contentView: RelativeLayout = requireView()
                                    .findViewById(R.id.contentview) as RelativeLayout
                                contentView.visibility = View.INVISIBLE
                                // 倒计时开始
                                startPkCountdown()
                            }

                            override fun onAnimationRepeat(animation: Animation) {}
                        })
                    }

                    // A failed send leaves the list visible and no countdown running, so the user
                    // can pick again.
                    override fun onError(code: Int, desc: String) {
                        ToastUtils.showNonEmptyToast(context, "消息发送失败")
                    }
                })
        })
        viewModel!!.pkRequestErrorLiveData.observe(this, Observer<Any> {
            ToastUtils.showNonEmptyToast(activity, it.toString())
        })

        // Reached after the server confirms a cancel, either from the cancel button or from
        // countdown expiry. It notifies the peer over IM, stops the countdown and spinner, and
        // closes the dialog.
        viewModel!!.cancelPkLiveData.observe(this, Observer<Any> {
            ImEngine.getInstance()
                .sendPkCancelMessage(anchorUid, null)
            val llPkDown = requireView().findViewById<LinearLayout>(R.id.ll_pk_down)
            llPkDown.visibility = View.GONE
            requireView().findViewById<PKCountDownView>(R.id.cdv_pk_time)?.cancelCountDown()
            if (rotateAnimator?.isRunning!!) {
                rotateAnimator?.cancel()
            }
            dismiss()
        })
    }

    private fun registerPkListener() {
        ImEngine.getInstance().addPKListener(this)
    }

    /**
     * Pull-to-refresh always reloads page 1 in replace mode and turns load-more back on, even
     * after the end of the list has turned it off.
     */
    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.pk_recyclerview).layoutManager =
            linearLayoutManager
        adapter = PKListAdapter()
        requireView().findViewById<RecyclerView>(R.id.pk_recyclerview).adapter = adapter
        adapter.onItemClickListener = this
        adapter.onItemChildClickListener = this
        requireView().findViewById<SmartRefreshLayout>(R.id.srLayoutPk).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srLayoutPk)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // 只加载第一页
                    requestAnchors("", 1)
                    isLoadingMore = false
                    requireView().findViewById<SmartRefreshLayout>(R.id.srLayoutPk).setEnableLoadMore(true)
                    refreshLayout.finishRefresh()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.srLayoutPk)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // For example, if the last response had npi -1, this resets pageNumber to 1,
                    // shows a no-more toast and disables load-more until the next refresh.
                    if (pageNumber == -1) {
                        pageNumber = 1
                        //到底了
                        isLoadingMore = false
                        ToastUtils.showNonEmptyToast(context, "沒有更多了。。。")
                        requireView().findViewById<SmartRefreshLayout>(R.id.srLayoutPk)
                            .setEnableLoadMore(false)
                        refreshLayout.finishLoadMore()
                        return
                    }
                    isLoadingMore = true
                    requestAnchors("", pageNumber)
                    requireView().findViewById<SmartRefreshLayout>(R.id.srLayoutPk).setEnableLoadMore(true)
                    // The load-more indicator is closed after a fixed 2000 ms delay rather than
                    // when data arrives.
                    refreshLayout.finishLoadMore(2000)
                }
            })
    }

    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(R.id.btnBack).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_pk_cancel).setOnClickListener(this)
    }

    /**
     * Once waiting starts, the dialog cannot be dismissed by back press or outside touch; only
     * accept, reject or a confirmed cancel closes it.
     */
    private fun startPkCountdown() {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        val llPkDown = requireView().findViewById<LinearLayout>(R.id.ll_pk_down)
        llPkDown.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_pk_name).text = anchorName
        requireView().findViewById<TextView>(R.id.tv_pk_id).text = anchorUid
        requireView().findViewById<PKCountDownView>(R.id.cdv_pk_time).startCountDown()
        // 开启旋转动画
        startRotateAnimation()

        requireView().findViewById<PKCountDownView>(R.id.cdv_pk_time)
            .setAddCountDownListener(object : PKCountDownView.OnCountDownFinishListener {
                // Fires when the countdown runs out. If onPkAccept has already arrived, canCancelPk
                // is false and no cancel is sent, so a PK that has begun is not withdrawn.
                override fun onFinish() {
                    // 取消连麦请求
                    if (canCancelPk) {
                        viewModel?.cancelPkRequest(UserInfoManager.userIdtoString, anchorUid)
                    }
                }
            })
    }

    /**
     * With a single value, ofFloat animates rotation from the current angle to -360, so each
     * repeat is one counterclockwise turn every 1000 ms with no end until it is cancelled.
     */
    private fun startRotateAnimation() {
        if (rotateAnimator == null) {
            rotateAnimator =
                ObjectAnimator.ofFloat(
                    requireView().findViewById<ImageView>(R.id.ivPkDownTimeAnim),
                    "rotation",
                    -360f
                )
        }
        rotateAnimator?.duration = 1000L
        rotateAnimator?.repeatCount = ObjectAnimator.INFINITE
        rotateAnimator?.start()
    }

    /**
     * If there are no arguments, type stays at its current value. If the bundle lacks "type",
     * getInt returns 0.
     */
    fun init() {
        val mArgs = arguments
        if (mArgs != null) {
            type = mArgs.getInt("type")
        }
    }

    /**
     * Each clicked view is matched by identity against the views found in the current root.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        if (v == requireView().findViewById<ImageView>(R.id.btnBack)) {
            dismiss()
        } else if (v == requireView().findViewById<TextView>(R.id.tv_pk_cancel)) {
            // Only asks the server; the IM cancel and the teardown wait for cancelPkLiveData.
            viewModel?.cancelPkRequest(UserInfoManager.userIdtoString, anchorUid)
        } else if (v == requireView().findViewById<LinearLayout>(R.id.ll_pk_online)) { //在线pk
            requireView().findViewById<TextView>(R.id.tv_pk_online)
                .setTextColor(Color.parseColor("#C0C2C4"))
            requireView().findViewById<View>(R.id.pk_online_view).visibility = View.VISIBLE
            // Switching to the online tab resets type and reloads page 1, replacing the list.
            type = 0
            isLoadingMore = false
            requestAnchors("", 1)
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Both arguments are required, because the !! and the casts throw if either is missing. The
     * view model must exist before onCreateDialog attaches observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(PKListFragment::class.java.getName())
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle)
        liveModel = arguments!!.getSerializable("mLiveModel") as LiveModel
        pushUrlModel = arguments!!.getSerializable("pushUrlModel") as PushUrlModel
        init()
        createViewModelAndObserveLiveData()
        registerPkListener()
        NBSFragmentSession.fragmentOnCreateEnd(PKListFragment::class.java.getName())
    }

    /**
     * Builds a bottom-anchored, full-width dialog 400 dp high with no dimming behind it. Observers
     * are attached here because the view model was created in onCreate.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hostActivity = activity!!
        val view: View =
            hostActivity.layoutInflater.inflate(R.layout.fragment_pk_list, null)
        val dialog = Dialog(hostActivity, R.style.ActionSheetDialogStyle)
        dialog.setContentView(view)
        val window = dialog.window
        val wl = window!!.attributes
        window.setWindowAnimations(R.style.pkdialoganim)
        wl.gravity = Gravity.BOTTOM
        wl.dimAmount = 0.0f
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height =
            ScreenUtils.dipToPx(getContext(), 400f)
        window.attributes = wl
        //根据需要设置弹窗外部是否可以点击取消
        this.isCancelable = true
        observeLiveData()

        return dialog
    }

    /**
     * The root inflated here is the view that every requireView() lookup in this class searches.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            PKListFragment::class.java.getName(),
            "com.calrovel.live.fragment.pklive.PKListFragment",
            container
        )
        val root = inflater.inflate(R.layout.fragment_pk_list, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            PKListFragment::class.java.getName(),
            "com.calrovel.live.fragment.pklive.PKListFragment"
        )
        return root
    }

    /**
     * IM PK callbacks are removed with the view because their handlers call requireView().
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ImEngine.getInstance().removePKListener(this)
    }

    /**
     * A click on any child view of a row sends a request to that row's anchor. The anchor's name
     * and uid are kept for the countdown and for later IM messages.
     */
    override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        anchorName = adapter.data[position].nickname
        anchorUid = adapter.data[position].uid
        viewModel?.sendPkRequest(
            UserInfoManager.userIdtoString,
            adapter.data[position].uid,
            "0"
        )
    }

    /**
     * Click and list wiring happens before the first request so the first page lands in a ready
     * adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupClickListeners()
        setupRecyclerView()
        requestAnchors("", 1)
    }

    /**
     * The session hooks around the lifecycle calls only report timing and do not change the
     * fragment's behaviour.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance()
            .fragmentSessionPause(PKListFragment::class.java.getName(), isVisible())
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            PKListFragment::class.java.getName(),
            "com.calrovel.live.fragment.pklive.PKListFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            PKListFragment::class.java.getName(),
            "com.calrovel.live.fragment.pklive.PKListFragment"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            PKListFragment::class.java.getName(),
            "com.calrovel.live.fragment.pklive.PKListFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            PKListFragment::class.java.getName(),
            "com.calrovel.live.fragment.pklive.PKListFragment"
        )
    }

    /**
     * The peer refused: the reason is shown, the countdown and spinner stop and the dialog closes
     * without sending a cancel to the server.
     */
    override fun onPkReject(peerId: String, reason: String) {
        ToastUtils.showNonEmptyToast(context, reason)
        val llPkDown = requireView().findViewById<LinearLayout>(R.id.ll_pk_down)
        llPkDown.visibility = View.GONE
        requireView().findViewById<PKCountDownView>(R.id.cdv_pk_time)?.cancelCountDown()
        if (rotateAnimator?.isRunning == true) {
            rotateAnimator?.cancel()
        }
        dismiss()
    }


    /**
     * 设置pk监听接口
     */
    fun setPkSelectListener(pkListener: PKSelectListener) {
        this.listener = pkListener
    }

    /**
     * Parses the peer's JSON reply, then passes its accelerated play URL, the peer id and the end
     * time to the host before closing the dialog.
     */
    override fun onPkAccept(peerId: String, param: String) {
        val responsePKModel = NBSGsonInstrumentation.fromJson(
            Gson(),
            param,
            ResponsePKModel::class.java
        )
        //拉取方的加速拉流地址
        val accelerateUrl: String = responsePKModel.accelerateUrl
        val pkEndTime: String = responsePKModel.pkEndTime
        listener.onPkMatched(accelerateUrl, peerId, pkEndTime)
        //pk已开始，倒计时结束后不再取消请求
        canCancelPk = false
        view?.findViewById<PKCountDownView>(R.id.cdv_pk_time)?.cancelCountDown()
        dismiss()
    }

    /**
     * No action is taken when a PK stops while this list is open.
     */
    override fun onPkStop(peerId: String) {
    }

    /**
     * Implemented by the host. accelerateUrl receives the peer's accelerated play URL.
     */
    interface PKSelectListener {
        /**
         * pkEndTime is forwarded exactly as the peer sent it, without parsing.
         */
        fun onPkMatched(accelerateUrl: String, anchorUid: String, pkEndTime: String)
    }

    /**
     * Every caller here passes an empty keyword, so only type and page vary.
     */
    private fun requestAnchors(keyword: String, page: Int) {
        viewModel!!.getCanPkAnchors(type.toString(), keyword, page.toString())
    }

    /**
     * Incoming requests are not handled by this list.
     */
    override fun onPkRequest(peerId: String, param: String) {
    }

    /**
     * A cancel from the peer is ignored here, so the countdown keeps running until it expires or
     * the peer answers.
     */
    override fun onPkCancel(peerId: String) {
    }

    /**
     * Whole-row clicks do nothing; only child-view clicks start a request.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }
}
