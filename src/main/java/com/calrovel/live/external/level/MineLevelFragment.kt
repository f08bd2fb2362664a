/*
 * Shows the signed-in user's level. setViewData asks MineLevelViewModel to fetch it, and the
 * observer registered in observeLiveData fills the level, experience and remaining-experience
 * texts and a circular progress bar when the result arrives. The back button finishes the hosting
 * activity.
 */
package com.calrovel.live.external.level

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.view.CustomCircleProgressBar
import com.galmeto.base.BaseFragment

class MineLevelFragment : BaseFragment<MineLevelViewModel>() {

    override fun initView(rootView: View?) {
        requireView().findViewById<ImageView>(R.id.btn_back)!!.setOnClickListener {
            activity!!.finish()
        }
    }

    /**
     * Null values are ignored, and each non-null model rewrites all three labels and the bar, so a
     * later fetch overwrites the earlier one.
     */
    override fun observeLiveData() {
        viewModel.getMyLevel.observe(this,Observer{
            it?.let {
                requireView().findViewById<TextView>(R.id.tv_anchor_level)!!.text = String.format(
                    "LV.%s",
                    it.lev
                )
                requireView().findViewById<TextView>(R.id.tv_anchor_experience)!!.text =
                    String.format("当前经验：%s", it.exp)
                requireView().findViewById<TextView>(R.id.tv_anchor_next_experience)!!.text =
                    String.format("距离下一级还需：%s", it.nextexp)
                // This is the percentage of the way through the current level: exp 30 and nextexp
                // 70 give 100*30/100 = 30, and the Float result is truncated by toInt.
                val progress = ((100 * it.exp.toFloat())/(it.exp.toFloat() + it.nextexp.toFloat())).toInt()
                requireView().findViewById<CustomCircleProgressBar>(R.id.circle_progress_bar)!!.setProgress(progress)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<CustomCircleProgressBar>(R.id.circle_progress_bar)!!.stopProgress()
    }

    override fun initData(argments: Bundle?) {
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.fetchMineLevel()
    }

    override fun requestLayoutId(): Int {
        PubUtils.setupFragment(this,true)
        return R.layout.fragment_my_level
    }
}
