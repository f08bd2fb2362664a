/*
 * Runs a safe-box screen where the user moves coins between their own balance and a box balance.
 * setViewData wires the click and text listeners and asks the view model to load the box.
 * observeLiveData then updates the shown balances and the lock state from four LiveData streams.
 * Text watchers enable or disable the deposit and withdraw confirm buttons from the typed amount,
 * a six-character password and the locked flag. onClick checks amounts against the cached balances
 * before calling saveCoin or drawCoin on the view model.
 */
package com.calrovel.live.external.safety

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.LinkMicDialog
import com.galmeto.base.BaseActivity
import kotlinx.android.synthetic.main.activity_num_safely_layout.*

/**
 * 保险箱金币管理页面
 */
class NumSafelyActivity : BaseActivity<NumSafelyViewModel>(), View.OnClickListener {

    // Own balance as text, cached by the box, save and draw observers; onClick checks
    // isInitialized before parsing it.
    private lateinit var currOwnCoin: String
    // Box balance as text, filled by the same observers and used as the withdraw limit.
    private lateinit var currSaveCoin: String
    // Latest withdraw amount and password; both draw watchers read both fields, so either can
    // decide the button state from the other's last value.
    private var drawCoinNum: String = ""
    private var drawPsd: String = ""
    // Assigned by the deposit watcher and again from the field on confirm.
    private lateinit var saveCoinNum: String
    // Mirrors the box lock flag from getMySafeBox; it stays false until that data arrives, so the
    // draw watchers can enable the button before then.
    private var locked: Boolean = false

    private fun bindClickListeners() {
        tvSaveCoin.setOnClickListener(this)
        tvDrawCoin.setOnClickListener(this)
        tvSaveConfirm.setOnClickListener(this)
        tvDrawConfirm.setOnClickListener(this)
        tvLossPsd.setOnClickListener(this)
        btn_back.setOnClickListener(this)
        //默认显示为密码
        etDrawPsd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // Enables the deposit button whenever the field is non-empty; the amount itself is judged
        // only in onClick.
        etSaveNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                saveCoinNum = s.toString()
                if (saveCoinNum.isNotEmpty()) {
                    tvSaveConfirm.setBackgroundResource(R.drawable.btn_save_coin_confirm_p_bg)
                } else {
                    tvSaveConfirm.setBackgroundResource(R.drawable.btn_save_coin_confirm_n_bg)
                }
                tvSaveConfirm.isEnabled = saveCoinNum.isNotEmpty()
            }
        })

        etDrawNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                drawCoinNum = s.toString()
                // All three conditions must hold, e.g. amount "50", password "123456" and unlocked
                // enables it, while password "12345" (length 5) or a locked box disables it.
                if (drawCoinNum.isNotEmpty() && drawPsd.length == 6 && !locked) {
                    tvDrawConfirm.setBackgroundResource(R.drawable.btn_save_coin_confirm_p_bg)
                    tvDrawConfirm.isEnabled = true
                } else {
                    tvDrawConfirm.setBackgroundResource(R.drawable.btn_save_coin_confirm_n_bg)
                    tvDrawConfirm.isEnabled = false
                }
            }
        })
        // Uses the same rule as the amount watcher, so whichever field changes last sets the
        // button state.
        etDrawPsd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                drawPsd = s.toString()
                if (drawCoinNum.isNotEmpty() && drawPsd.length == 6 && !locked) {
                    tvDrawConfirm.setBackgroundResource(R.drawable.btn_save_coin_confirm_p_bg)
                    tvDrawConfirm.isEnabled = true
                } else {
                    tvDrawConfirm.setBackgroundResource(R.drawable.btn_save_coin_confirm_n_bg)
                    tvDrawConfirm.isEnabled = false
                }
            }
        })
    }

    override fun requestLayoutId(): Int {
        PubUtils.initWindow(this, false)
        return R.layout.activity_num_safely_layout
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Listeners are bound before the box load is requested; the loaded data reaches the views
        // through the getMySafeBox observer.
        bindClickListeners()
        viewModel.loadMySafeBox()
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }

    @SuppressLint("SetTextI18n")
    override fun observeLiveData() {
        viewModel.getMySafeBox().observe(this, Observer { myInfo ->
            if (myInfo != null) {
                // Stored so later edits in the draw fields respect the lock; the locked branch
                // disables and greys the button, while the unlocked branch only enables it and
                // leaves the background as it was.
                locked = myInfo.isIs_locked
                if (myInfo.isIs_locked) {
                    tvNumTips.visibility = View.VISIBLE
                    tvDrawConfirm.isEnabled = false
                    tvDrawConfirm.setBackgroundResource(R.drawable.btn_save_coin_confirm_n_bg)
                } else {
                    tvNumTips.visibility = View.INVISIBLE
                    tvDrawConfirm.isEnabled = true
                }
                // These cached strings are what the limit checks in onClick parse.
                currOwnCoin = myInfo.coin_remain
                currSaveCoin = myInfo.coin_box
                tvCoin.text = myInfo.coin_box
                tvOwnCoin.text = "当前欢币：${myInfo.coin_remain}"
            }
        })

        // Refreshes both balances from the response, so the next limit check uses the values after
        // the deposit.
        viewModel.getSaveCoin().observe(this, Observer {
            if (it != null) {
                ToastUtils.showNonEmptyToast(this,"存入成功")
                currOwnCoin = it.coin_remain
                currSaveCoin = it.coin_box
                tvCoin.text = it.coin_box
                tvOwnCoin.text = "当前欢币：${it.coin_remain}"
            }
        })

        // Same refresh as after a deposit, with its own toast.
        viewModel.getDrawCoin().observe(this, Observer {
            if (it != null) {
                ToastUtils.showNonEmptyToast(this,"取出成功")
                currOwnCoin = it.coin_remain
                currSaveCoin = it.coin_box
                tvCoin.text = it.coin_box
                tvOwnCoin.text = "当前欢币：${it.coin_remain}"
            }
        })

        // Shows the tip, disables the draw button and opens a dialog with the received text as its
        // message; locked is not changed here, so the draw watchers still judge by its earlier
        // value.
        viewModel.getFreezeNum().observe(this, Observer {
            if (it != null) {
                tvNumTips.visibility = View.VISIBLE
                tvDrawConfirm.isEnabled = false
                tvDrawConfirm.setBackgroundResource(R.drawable.btn_save_coin_confirm_n_bg)
                LinkMicDialog().showDialog(this@NumSafelyActivity, "提示", it, null)
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_back -> {//返回
                finish()
            }
            R.id.tvSaveCoin -> {//切换到保存金币页面
                // Tab switch: moves the indicator background, swaps the text colours and shows one
                // layout while removing the other with GONE.
                ivTab1.setBackgroundResource(R.drawable.btn_click_bg_blue)
                ivTab2.setBackgroundColor(0)
                tvSaveCoin.setTextColor(Color.parseColor("#2b2b2b"))
                tvDrawCoin.setTextColor(Color.parseColor("#999999"))
                saveLayout.visibility = View.VISIBLE
                drawLayout.visibility = View.GONE
            }
            R.id.tvDrawCoin -> {//切换到提取金币页面
                ivTab1.setBackgroundColor(0)
                ivTab2.setBackgroundResource(R.drawable.btn_click_bg_blue)
                tvSaveCoin.setTextColor(Color.parseColor("#999999"))
                tvDrawCoin.setTextColor(Color.parseColor("#2b2b2b"))
                saveLayout.visibility = View.GONE
                drawLayout.visibility = View.VISIBLE
            }
            R.id.tvSaveConfirm -> {//确认存入并点击确认存入按钮
                // Reread from the field so the check uses the current text, not only the watcher's
                // copy.
                saveCoinNum = etSaveNum.text.toString()
                //欢币不足
                if (::currOwnCoin.isInitialized && currOwnCoin.toLong() < saveCoinNum.toLong()) {
                    ToastUtils.showNonEmptyToast(this,"超出可存入金币上限")
                    return
                }
                // Rejects an empty field and amounts of zero or below, e.g. "0" gives the toast
                // and no request.
                if (TextUtils.isEmpty(saveCoinNum) || saveCoinNum.toLong() <= 0L) {
                    ToastUtils.showNonEmptyToast(this,"请输入正确的金币数")
                    return
                }
                viewModel.saveCoin(saveCoinNum)
            }

            R.id.tvDrawConfirm -> {//确认提取按钮
                // Amount is checked in two steps: empty text returns first, so toLong only runs on
                // non-empty input, then zero or negative returns.
                drawCoinNum = etDrawNum.text.toString()
                if (TextUtils.isEmpty(drawCoinNum)) {
                    ToastUtils.showNonEmptyToast(this, "请输入正确的金币数")
                    return
                } else {
                    val drawNum = drawCoinNum.toLong()
                    if (drawNum <= 0L) {
                        ToastUtils.showNonEmptyToast(this, "请输入正确的金币数")
                        return
                    }
                }
                // Only emptiness is checked here; the six-character length is enforced by the
                // button state set in the watchers.
                if (TextUtils.isEmpty(drawPsd)) {
                    ToastUtils.showNonEmptyToast(this, "请输入密码")
                    return
                }
                // currSaveCoin is lateinit and filled only by observer callbacks, so this limit
                // check is skipped if no safe-box data has arrived yet. The amount was already
                // checked as non-empty and positive above, so toLong() fails here only on
                // non-numeric text or a value beyond Long range.
                if (::currSaveCoin.isInitialized && currSaveCoin.toLong() < drawCoinNum.toLong()) {//可取出金额
                    ToastUtils.showNonEmptyToast(this,"超出可取出金币上限")
                    return
                }
                // Amount and password go to the view model as strings; results are handled by the
                // observers registered in observeLiveData.
                viewModel.drawCoin(drawCoinNum, drawPsd)
            }
            R.id.tvLossPsd -> {//忘记密码
                // Opens the password recovery screen without extras.
                startActivity(Intent(this, ForgetSafePsdActivity::class.java))
            }
            else -> {

            }
        }
    }


}
