/*
 * Lets the user join a union by entering an invitation code. Confirm trims the input, rejects an
 * empty result with a toast, and otherwise hands it to UnionViewModel.joinUnion. When joinUnion
 * emits a non-null model, a success toast is shown and the hosting activity closes. Back also
 * closes the activity, and tapping the input field makes its cursor visible.
 */
package com.calrovel.live.external.union

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.calrovel.live.model.JoinFamilyModel

import kotlinx.android.synthetic.main.fragment_my_family.*

class UnionFragment : BaseFragment<UnionViewModel>(), View.OnClickListener {

    override fun requestLayoutId(): Int {
        // requestLayoutId also sets up the window, so the status bar and pan mode are applied
        // whenever the base class asks for the layout, and an attached activity is required.
        PubUtils.setStatusBarDark(this,false)
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.fragment_my_family

    }

    override fun setViewData(savedInstanceState: Bundle?) {


    }

    override fun initView(rootView: View?) {

        btnConfirm.setOnClickListener(this)
        btn_back.setOnClickListener(this)
        code.setOnClickListener(this)


    }

    override fun initData(argments: Bundle?) {
    }

    override fun observeLiveData() {
        viewModel.joinUnion.observe(this, Observer<JoinFamilyModel> {

            if (it != null) {
                ToastUtils.showNonEmptyToast(
                        context, getString(R.string.tips_inform_family)
                )
                // Only a non-null model counts as success. Request failures never reach this
                // observer, because the view model reports them through showToastLiveData.
                activity!!.finish()
            }
        });
    }

    override fun onClick(p0: View) {
        when (p0.id) {
            R.id.btnConfirm -> {
                // Every leading and trailing char at or below space is dropped, so "  ab12 "
                // becomes "ab12", and input made only of spaces becomes empty.
                var code = code.text.toString().trim { it <= ' ' }
                if (code.length == 0) {
                    ToastUtils.showNonEmptyToast(
                            context, getString(R.string.tips_input_invitation_code)
                    )
                    return
                }

                viewModel.joinUnion(code)
            }
            R.id.btn_back -> {
                activity!!.finish()
            }
            R.id.code -> {

                var code = code
                code.isCursorVisible = true
            }


        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
