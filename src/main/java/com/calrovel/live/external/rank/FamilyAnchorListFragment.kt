/*
 * Lists the anchors of one family. newInstance packs the family id and a type into arguments,
 * initData reads them back, and setViewData requests the list from RankDetailViewModel with them
 * plus a fixed category and rank type. Results arrive through anchorList and replace the adapter's
 * rows. Tapping a row opens FollowAndFansActivity for that anchor's uid, and the back icon closes
 * the host activity.
 */
package com.calrovel.live.external.rank

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.external.follow.FollowAndFansActivity
import com.galmeto.base.BaseFragment

@NBSInstrumented
class FamilyAnchorListFragment : BaseFragment<RankDetailViewModel>() , BaseQuickAdapter.OnItemClickListener, View.OnClickListener{

    /**
     * Must be set by initData before setViewData runs. Without the arguments from newInstance,
     * these lateinit fields stay unset and reading them throws.
     */
    private lateinit var fuid: String
    private lateinit var type: String
    private lateinit var adapter :FamilyAnchorListAdapter
    /**
     * Fixed request values, passed with fuid and type to loadFamilyAnchorList.
     */
    private var category = "family"
    private var rankType = "2"
    companion object {
        fun newInstance(data: String, type: String): FamilyAnchorListFragment? {
            val fragment = FamilyAnchorListFragment()
            val bundle = Bundle()
            // The strings are stored as Serializable, and getString in initData can still read
            // them back under the same keys.
            bundle.putSerializable("fragmentData", data)
            bundle.putSerializable("fragmentType", type)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun initView(rootView: View?) {
        var LayoutManager = LinearLayoutManager(activity)
        LayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rvFamliyList)!!.layoutManager = LayoutManager
        adapter = FamilyAnchorListAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvFamliyList)!!.adapter = adapter
        adapter.setOnItemClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_family_anchor_list_back)!!.setOnClickListener(this)
    }

    override fun observeLiveData() {
        viewModel.anchorList.observe(this, Observer{
            if(null != it){
                // Only the response's data list is shown; a null result leaves the current rows in
                // place.
                adapter.setNewData(it.data)
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun initData(argments: Bundle?) {
        if(null != argments){
            fuid = argments.getString("fragmentData")!!
            type = argments.getString("fragmentType")!!
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_family_anchor_layout
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadFamilyAnchorList(fuid,category,type,rankType)
    }

    override fun  onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when(v.id){
            R.id.iv_family_anchor_list_back ->{
                activity!!.finish()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onItemClick(view: BaseQuickAdapter<*, *>?, v: View?, position: Int) {
        val intent = Intent(activity, FollowAndFansActivity::class.java)
        val bundle = Bundle()
        // The uid of the tapped row is passed under the userinfo key.
        bundle.putSerializable("userinfo", adapter.data[position].uid)
        intent.putExtras(bundle)
        startActivity(intent)
    }

 }
