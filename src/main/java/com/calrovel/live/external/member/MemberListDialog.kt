/*
 * Shows a bottom dialog listing the members of a live room and pages through them when the user
 * pulls up. The room id comes from the fragment arguments, MemberListViewModel fetches a page, and
 * the observer replaces or appends rows depending on loadingMore, then stores the server's next
 * page index in page. Tapping a row passes that member's uid and the bound host id to the room
 * fragment, so bindHost has to be called before any click is handled.
 */
package com.calrovel.live.external.member

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calrovel.live.R
import com.calrovel.live.room.fragment.BaseRoomLiveFragment
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.MamberModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum
import com.galmeto.base.utils.Utility
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class MemberListDialog : BaseDialogFragment(), BaseQuickAdapter.OnItemClickListener {
    private lateinit var viewModel: MemberListViewModel
    private lateinit var srMemberLayout: SmartRefreshLayout
    private lateinit var rvMember: RecyclerView
    /**
     * Set to true once a load-more request has been sent, so later results are appended; it is
     * reset only when paging reaches the end.
     */
    private var loadingMore = false
    private lateinit var roomId: String

    private var pendingRequest = false
    private lateinit var fragment: BaseRoomLiveFragment<*>
    private lateinit var adapter: MemberListAdapter

    private lateinit var hostId : String
    /**
     * Page to request next; the observer overwrites it with the response's npi, and -1 means no
     * further pages exist.
     */
    private var page = 1

    init {
        applyGravityStyle(GravityEnum.Bottom)
        setAnimationStyle(R.style.bottomDialog)
        applyCancelable(true)
    }

    companion object{
        /**
         * The room id is stored under the "position" key, which loadMembers reads back.
         */
        fun newInstance(roomid : String) : MemberListDialog{
            val memberListDialog = MemberListDialog()
            val bundle = Bundle()
            bundle.putString("position",roomid)
            memberListDialog.arguments = bundle
            return memberListDialog
        }
    }

    override fun getViewLayoutId() = R.layout.dialog_member_list_layout

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this).get(MemberListViewModel::class.java)
    }

    /**
     * The first page is requested before observing; roomMemberList is LiveData, so a value posted
     * before the observer attaches is still delivered to it.
     */
    override fun init() {
        initViews()
        loadMembers()
        observeLiveData()

    }

    private fun initViews() {

        srMemberLayout = view!!.findViewById(R.id.srMemberLayout)!!
        rvMember = view!!.findViewById(R.id.rvMember)!!
        var linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = MemberListAdapter()
        rvMember.layoutManager = linearLayoutManager
        rvMember.adapter = adapter
        adapter.setOnItemClickListener(this)
        srMemberLayout.setEnableRefresh(false)
        srMemberLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With page at -1 the last page is already loaded: page and loadingMore are reset,
                // a toast is shown and load-more is switched off, so the footer stops asking for
                // rows.
                if (page == -1) {

                    page = 1
                    loadingMore = false

                    ToastUtils.showNonEmptyToast(activity,"沒有更多了")
                    srMemberLayout.setEnableLoadMore(false)
                    refreshLayout.finishLoadMore()
                    return

                }
                loadingMore = true
                // For example, after a first response with npi 2 this requests page "2"; the
                // footer spinner is closed after 2000 ms rather than when the response arrives.
                viewModel.requestMemberList(roomId,"1",page.toString())
                srMemberLayout.setEnableLoadMore(true)
                pendingRequest = false
                refreshLayout.finishLoadMore(2000)
            }
        })
    }

    private fun loadMembers() {
       arguments?.let { bundle ->

           roomId = bundle.getString("position")!!
       }

        viewModel.requestMemberList(roomId!!,"1",page.toString() + "")

    }

    private fun observeLiveData() {
        viewModel.roomMemberList.observe(this, Observer<CommonListResult<MamberModel>> {  result->

            result?.let {


                // The initial request runs with loadingMore false, so its rows replace the list;
                // every result after a load-more is appended.
                if (loadingMore) {
                    adapter.addData(it.data)
                } else {
                    adapter.setNewData(it.data)
                }
                adapter.notifyDataSetChanged()
                page = result.npi
            }
        })
    }

     override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A click only opens the user's profile when Utility.isFastDoubleClick() returns false.
        if (fragment != null && !Utility.isFastDoubleClick()){

            // position indexes the adapter's current data, which holds every page loaded so far.
            var i = adapter.data[position]
            fragment.onPkUserTapped(i!!.uid, hostId);
        }
    }

    fun bindHost(roomLivingFragment: BaseRoomLiveFragment<*>, hostId: String) {
        this.fragment = roomLivingFragment
        this.hostId = hostId
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
