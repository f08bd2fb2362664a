/*
 * Shows the user's earnings screen. Each onResume asks ProfitViewModel to load profit data, and
 * the getProfit observer fills the shell, today's cash and withdrawn cash views. The observer also
 * writes cash into App.cash, and coin and shell into UserInfoManager.userInfo. It keeps the guild
 * flag in pubAgent, which the confirm button reads to choose between a guild settlement notice and
 * a toast.
 */
package com.calrovel.live.external.profit

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.application.App
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.CommDialog
import com.galmeto.base.BaseFragment
import com.galmeto.base.helper.UserInfoManager

@NBSInstrumented
class ProfitFragment : BaseFragment<ProfitViewModel>() , View.OnClickListener {

    /**
     * Set from each loaded result. It stays false until the first load arrives, so a confirm tap
     * before then shows the toast branch.
     */
    private var pubAgent = false
    override fun initView(rootView: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // On API 21 and up, the top bar is pushed down by the status bar height. The new
            // params replace any set in the layout XML, so only width, height and this margin
            // remain.
            params.setMargins(0, App.statusBarHeight, 0, 0)
            val layout = requireView().findViewById<View>(R.id.layout_bar) as RelativeLayout
            layout.layoutParams = params
        }
        requireView().findViewById<ImageView>(R.id.btn_back)!!.setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnConfirm)!!.setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnExchange)!!.setOnClickListener(this)
    }

    override fun observeLiveData() {
        viewModel.getProfit.observe(this, Observer {
            if(null != it){
                // Stored as a string in the app-wide App.cash field.
                App.cash = it.cash.toString()
                pubAgent = it.isPub_agent
                requireView().findViewById<TextView>(R.id.strShell)!!.text = Utility.formatCountTwoDecimals(it.shell)
                // toLong() drops any fractional part before formatting, so a value of 12.9 would
                // show as 12 in the shell_rmb format.
                requireView().findViewById<TextView>(R.id.strCoins_today)!!.text = String.format(getString(R.string.shell_rmb), it.todayCash.toLong())
                requireView().findViewById<TextView>(R.id.strCoins)!!.text = String.format(getString(R.string.shell_rmb), it.cashout.toLong())
                // Keeps the cached user's coin and shell in step with the loaded values; skipped
                // when no user is cached.
                if(null != UserInfoManager.userInfo){
                    UserInfoManager.userInfo!!.coin = it.coin
                    UserInfoManager.userInfo!!.shell = it.shell
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the figures after returning from the exchange
        // screen.
        viewModel.loadProfit()
    }
    override fun initData(argments: Bundle?) {
    }

    override fun requestLayoutId(): Int {
        PubUtils.configureFragment(this, false);
        return R.layout.fragment_profit
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        // The enter and exit calls bracket all click handling, so any new branch must still reach
        // onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when(v.id) {
            R.id.btn_back -> {
                activity!!.finish()
            }
            R.id.btnExchange -> {
                val intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME","ExchangeFragment")
                startActivity(intent)
            }
            R.id.btnConfirm -> {
                if(pubAgent) {
                    var dialog = CommDialog()
                    // The notice says a public guild's live income is settled to the guild's
                    // account on the 1st of each month; both buttons only dismiss it.
                    dialog.showDialog(activity, "提示", "您所在公会为对公公会，您的直播收入将在每月1号自动结算至公会对公账户，具体结算情况和结算方式请联系公会长了解", false, R.color.main_red, "确定", "取消", object : CommDialog.Callback {
                        override fun onConfirm() {
                            dialog.dismissDialog();
                        }
                        override fun onCancel() {
                            dialog.dismissDialog();
                        }
                    })
                }else{
                    ToastUtil.showShort(activity, "请前往主播后台提现")
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

}
