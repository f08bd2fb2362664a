/*
 * Shows the account security screen: identity verification state, bound phone, WeChat binding,
 * safe box state and a safety-account entry, and sends each row's click to the matching screen.
 * setViewData fills the verification row from UserInfoManager.userInfo. observeLiveData fills the
 * other rows from the view model's safe-box LiveData, which onResume reloads each time the screen
 * returns to the foreground. The two flags isAuthenticated and hasSafeBox are written by those two
 * paths and read by onClick: the first decides whether the verification row reacts, the second
 * which safe-box activity opens. userInfo must be non-null when the view data is set, since it is
 * dereferenced with !!.
 */
package com.calrovel.live.external.safety

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.application.AppConfig
import com.calrovel.live.external.auth.IdentityAuthActivity
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.web.WebActivity
import com.galmeto.base.BaseFragment
import com.galmeto.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.fragment_number_safe_layout.*

@NBSInstrumented
class NumberAndSafeFragment : BaseFragment<NumSafelyViewModel>(), View.OnClickListener {
    // Set from the user's verification data in setViewData; while true, clicks on the verification
    // row do nothing.
    private var isAuthenticated = false
    // Copied from the latest safe-box response; until a response arrives it stays false, so a
    // click opens the setup flow.
    private var hasSafeBox = false
    override fun requestLayoutId(): Int {
        PubUtils.initFragmentStyle(this, true)
        return R.layout.fragment_number_safe_layout
    }

    // For a non-null authStatus, "1" and "3" keep the button enabled and count as unverified, "2"
    // and "4" disable it and count as verified, "4" also hides the arrow, and any other code only
    // shows authName.
    override fun setViewData(savedInstanceState: Bundle?) {
        if (UserInfoManager.userInfo!!.authStatus != null) {
            when (UserInfoManager.userInfo!!.authStatus) {
                "1" -> {
                    strAuthentication.text = "不通过"
                    btnAuthentication.isEnabled = true
                    isAuthenticated = false
                }

                "2" -> {
                    strAuthentication.text = "审核中"
                    btnAuthentication.isEnabled = false
                    isAuthenticated = true
                }

                "3" -> {
                    strAuthentication.text = "未提交审核信息"
                    btnAuthentication.isEnabled = true
                    isAuthenticated = false

                }

                "4" -> {
                    isAuthenticated = true
                    authNext.visibility = View.INVISIBLE
                    strAuthentication.text = UserInfoManager.userInfo!!.authName
                    btnAuthentication.isEnabled = false
                }

                else -> strAuthentication.text = UserInfoManager.userInfo!!.authName
            }

        }
        // Runs after the status branch and overwrites both the flag and the label, so the final
        // isAuthenticated depends only on authName matching the verified label; for status "2"
        // with a different authName the flag ends false.
        isAuthenticated = UserInfoManager.userInfo!!.authName == "已认证"
        strAuthentication.text = UserInfoManager.userInfo!!.authName
        if (UserInfoManager.userInfo!!.authName == "已认证") {
            authNext.visibility = View.INVISIBLE
        }
    }


    override fun initData(argments: Bundle?) {

    }

    // All clickable rows share this fragment as listener; onClick dispatches on the view id.
    override fun initView(rootView: View?) {
        btn_phone.setOnClickListener(this)
        btnAuthentication.setOnClickListener(this)
        changePwd.setOnClickListener(this)
        btnSafeBox.setOnClickListener(this)
        btn_wechat.setOnClickListener(this)
        btn_back.setOnClickListener(this)
        btnMySafeNum.setOnClickListener(this)
    }

    override fun observeLiveData() {
        // Observed with the fragment as lifecycle owner, and null emissions are ignored.
        viewModel.getMySafeBox().observe(this, Observer { it ->
            it?.let {
                hasSafeBox = it.isHasBox
                if (it.isHasBox) {
                    strSafeBox.text = it.coin_box
                }
                //绑定电话
                if (TCUtils.isPhoneNumber(it.cellphone)) {
                    strPhone.text = TCUtils.formatPhoneNumber(it.cellphone)
                } else {
                    strPhone.text = ""
                }
                UserInfoManager.userInfo!!.cellphone = it.cellphone


                // 绑定微信
                if (it.isIs_bind_weixin) {
                    strBindWeChat.text = "已绑定"
                    ivBindNext.visibility = View.INVISIBLE
                    btn_wechat.isEnabled = false
                } else {
                    strBindWeChat.text = "未绑定"
                    ivBindNext.visibility = View.VISIBLE
                    btn_wechat.isEnabled = true
                }

                //安全号
                if (it.isHas_set_safety_account) {
                    // GONE rather than INVISIBLE, so the row takes no space when no safety account
                    // is set.
                    btnMySafeNum.visibility = View.VISIBLE
                } else {
                    btnMySafeNum.visibility = View.GONE
                }
            }
        })

    }

    override fun onClick(v: View) {
        // The enter and exit instrumentation calls bracket the whole dispatch.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.btn_back ->
                activity!!.finish()
            R.id.btn_phone ->
                if (UserInfoManager.userInfo != null && UserInfoManager.userInfo!!.cellphone != null) {
                    val intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                    intent.putExtra("FRAGMENTNAME", "PhoneBindFragment")
                    intent.putExtra("fragmentData", UserInfoManager.userInfo!!.cellphone)
                    startActivity(intent)
                }
            R.id.btnAuthentication ->
                if (!isAuthenticated)
                    startActivity(Intent(activity, IdentityAuthActivity::class.java))
            R.id.changePwd -> {
                val intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "RegisterFragment0")
                startActivity(intent)
            }
            R.id.btn_wechat -> {
                val intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "BindWeiChatFragment")
                startActivity(intent)
            }
            R.id.btnSafeBox -> {
                // With an existing box the management screen opens; otherwise the setup flow
                // starts with type "set", which StartSafeBoxActivity forwards to the next step.
                if (hasSafeBox) {
                    startActivity(Intent(activity, NumSafelyActivity::class.java))
                } else {
                    val intent = Intent(activity, StartSafeBoxActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("type", "set")
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            R.id.btnMySafeNum -> {
                val webTransportModel = WebTransportModel().apply {
                    url = AppConfig.safetyAccountUrl
                    title = "安全账号"
                }
                // No page opens while the configured URL is empty.
                if (webTransportModel.url.isNotEmpty()) {
                    WebActivity.start(activity, webTransportModel)
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here lets changes made in screens opened from this one, such as phone binding
        // or safe-box setup, show up on return.
        viewModel.loadMySafeBox()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
