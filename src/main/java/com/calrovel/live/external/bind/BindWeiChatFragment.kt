/*
 * Lets the user link a WeChat account. Tapping the bind button shows a loading dialog and starts
 * WeChat authorization through ShareUtils, with this fragment as the callback. When authorization
 * completes, the exported platform data is parsed for a "unionid" value, and that value goes to
 * the view model's bindWeChat. The view model posts to either bindResult or bindFail. Each
 * observer dismisses the loading dialog and swaps the bind panel for a success or failure panel
 * that shows the message.
 */
package com.calrovel.live.external.bind

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import cn.sharesdk.framework.Platform
import cn.sharesdk.wechat.friends.Wechat

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.calrovel.live.R
import com.calrovel.live.funaction.ShareUtils
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.LoadingDialog
import com.galmeto.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_bind_weichat.*

import org.json.JSONException

@NBSInstrumented
class BindWeiChatFragment : BaseFragment<BindWeiChatViewModel>(), View.OnClickListener,
    ShareUtils.ShareCallBack {
    /**
     * Assigned in initView, which must run before any click reaches onClick.
     */
    private lateinit var shareUtils: ShareUtils
    private lateinit var callBack: ShareUtils.ShareCallBack
    override fun initData(argments: Bundle?) {
    }

    override fun initView(rootView: View?) {
        shareUtils = ShareUtils()
        // This fragment is passed to authorize as the callback, so onComplete, onError and
        // onCancel all land here.
        callBack = this
        btn_bind.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        btn_go_back.setOnClickListener(this)
        btn_goback.setOnClickListener(this)
    }

    override fun observeLiveData() {
        // Both observers skip null, so only a message posted by the view model changes the screen.
        viewModel.bindResult.observe(this, Observer<String> {
            if (it != null) {
                ToastUtils.showNonEmptyToast(activity, it)
                LoadingDialog.dismissLoading()
                ll_bind.visibility = View.GONE
                ll_bind_success.visibility = View.VISIBLE
                tv_bind_success_tip.text = it
            }
        })


        viewModel.bindFail.observe(this, Observer<String> {
            if (it != null) {
                ToastUtils.showNonEmptyToast(activity, it)
                LoadingDialog.dismissLoading()
                ll_bind.visibility = View.GONE
                ll_bind_fail.visibility = View.VISIBLE
                tv_bind_fail_tip.text = it
            }
        })



    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun requestLayoutId(): Int {
        PubUtils.setupFragment(this, false)
        return R.layout.fragment_bind_weichat
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.btn_bind -> {
                LoadingDialog.showLoading(getActivity())
                // The loading dialog is closed at once only when authorize returns false.
                // Otherwise it stays up until a callback or an observer dismisses it.
                if (!shareUtils.authorize(
                        context,
                        Wechat.NAME,
                        callBack
                    )
                ) {
                    LoadingDialog.dismissLoading()
                }
            }
            R.id.iv_back,R.id.btn_go_back ,R.id.btn_goback-> {
                // The `!!` throws if the fragment is no longer attached to an activity.
                activity!!.finish()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onComplete(platform: Platform, action: Int, hashMap: HashMap<String?, Any?>?) {
        // The action code and the result map are not read. The id is taken from the platform's
        // stored data instead.
        bindOpenId(platform, "unionid", "weixin")
    }

    override fun onError(platform: Platform?, action: Int, t: Throwable?) {
        // Error and cancel only close the loading dialog, so the bind panel stays visible and the
        // user can try again.
        LoadingDialog.dismissLoading()
    }

    override fun onCancel(platform: Platform?, action: Int) {
        LoadingDialog.dismissLoading()
    }


    private fun bindOpenId(platform: Platform, innerPlatformName: String, thirdPlatformName: String) {
        val data =
            platform.db.exportData()
        try {
            // Export data that is not valid JSON throws a JSONException. That exception is caught
            // below and only printed, so bindWeChat is not called.
            val openid = NBSJSONObjectInstrumentation.init(data).optString(innerPlatformName)
            viewModel.bindWeChat(openid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
