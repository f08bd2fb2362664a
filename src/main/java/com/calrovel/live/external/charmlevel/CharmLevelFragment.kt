/*
 * Shows the user's charm level: the level number, current points, points still needed, and a
 * circular progress bar. setViewData triggers the load, and the observer fills in the views once
 * the view model posts the level data. onDestroyView releases the progress bar.
 */
package com.calrovel.live.external.charmlevel

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.AnchorLevelModel

import kotlinx.android.synthetic.main.fragment_anchor_level.*

class CharmLevelFragment : BaseFragment<CharmLevelViewModel>() {
    override fun initView(rootView: View?) {
        btn_back.setOnClickListener {
            activity!!.finish()
        }
    }

    override fun observeLiveData() {
        viewModel.getCharmLevel.observe(this, Observer<AnchorLevelModel>{
            it?.let {
                tv_anchor_level.text = String.format("LV.%s", it.level)
                tv_anchor_experience.text = String.format("当前魅力：%s", it.my_points)
                tv_anchor_next_experience.text =
                    String.format("距离下一级还需：%s", it.next_need_points)
                try {
                    // Progress is the percentage of points earned out of current plus remaining
                    // points. For example, with 30 points earned and 70 still needed, 100·30/100
                    // gives 30. If both values are zero, the division gives NaN, which toInt turns
                    // into 0.
                    val progress =
                        (100f * it.my_points.toFloat() / (it.my_points.toFloat() + it.next_need_points.toFloat())).toInt()
                    circle_progress_bar.setProgress(progress)
                }catch (e:Exception){
                    ToastUtils.showNonEmptyToast(context,"服务器错误，请稍后再试")
                }
            }
        })
    }

    override fun requestLayoutId(): Int {
        PubUtils.setupFragment(this, true)
        return R.layout.fragment_anchor_level
    }

    override fun initData(argments: Bundle?) {
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadCharmLevel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        circle_progress_bar.release()
    }
}
