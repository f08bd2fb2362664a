/*
 * Shows the user's invite code and lets them copy it. setViewData asks the shared UnionViewModel
 * to fetch the code. The result then arrives through getInviteCode, and observeLiveData writes it
 * into tv_invited_code. Tapping rl_copy_invited_code copies whatever that view holds at that
 * moment, so a tap before the fetch returns copies the view's initial text.
 */
package com.calrovel.live.external.union

import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.galmeto.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_invite_anchor.*

class InviteAnchorFragment : BaseFragment<UnionViewModel>(), View.OnClickListener {

    override fun requestLayoutId(): Int = R.layout.fragment_invite_anchor

    override fun setViewData(savedInstanceState: Bundle?) {
        // This only starts the request, and the code arrives later.
        viewModel.requestInviteCode()

    }

    override fun initView(rootView: View?) {
        rl_copy_invited_code.setOnClickListener(this)
    }

    override fun initData(argments: Bundle?) {
    }

    override fun observeLiveData() {

        // Only sets the shown code when the emitted model is non-null; setViewData asks for it.
        viewModel.getInviteCode.observe(this, Observer {
            if (it != null) {
                tv_invited_code.text = it!!.code
            }
        })
    }

    override fun onClick(p0: View) {
        when (p0.id) {
            R.id.rl_copy_invited_code -> {
                //将邀请码复制到剪切板
                val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The text is read from the view rather than the model, so the clipboard gets
                // exactly what the user sees.
                clipboard.text = tv_invited_code.text
                Toast.makeText(activity, "成功复制到剪切板", Toast.LENGTH_SHORT).show();
            }
            else -> {

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
