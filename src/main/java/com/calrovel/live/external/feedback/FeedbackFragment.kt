/*
 * Collects a contact link and feedback text, checks that both are filled in, and hands them to
 * FeedbackViewModel for submission. The back button finishes the activity and the save button runs
 * the checks. The screen closes only after the view model posts a non-null result to its feedback
 * LiveData.
 */
package com.calrovel.live.external.feedback

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_feedback.*

class FeedbackFragment : BaseFragment<FeedbackViewModel>(), View.OnClickListener {
    override fun requestLayoutId(): Int {
        // Runs each time the base class asks for the layout id, before that id is returned.
        PubUtils.initFragment(this, true)
        return R.layout.fragment_feedback
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun initData(argments: Bundle?) {
    }

    override fun initView(rootView: View?) {
        btn_back.setOnClickListener(this)
        tvSaveInfo.setOnClickListener(this)
    }

    fun submitFeedback(){
        val link = editText.text.toString()
        val content = editSign.text.toString()
        // Empty fields stop the submission with a toast. The link is checked first, so when both
        // are blank only the link message appears.
        if (link.isEmpty()) {
            ToastUtils.showNonEmptyToast(context, getString(R.string.tips_link_no_isempty))
            return
        }
        if (content.isEmpty()) {
            ToastUtils.showNonEmptyToast(context, getString(R.string.tips_content_is_noempty))
            return
        }
        viewModel.submitFeedback(link, content)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observeLiveData() {
        viewModel.feedback.observe(this, Observer {
            if(it != null){
                ToastUtils.showNonEmptyToast(context, getString(R.string.tips_submit_successful))
                activity!!.finish()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.renleno.living.R.id.btn_back -> activity?.finish()
            com.renleno.living.R.id.tvSaveInfo -> submitFeedback()
        }
    }
}
