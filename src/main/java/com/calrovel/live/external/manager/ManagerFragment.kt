/*
 * Shows one of three room member lists, picked by fragmentData: 1 the ordinary blacklist, 2 the
 * mute list, 3 the admin list. A header above the list holds a text box and a search or add
 * button. Requests go out through the view model. Four LiveData observers take the answers: they
 * either replace or append list pages, or reload the list after a successful change. pageNum and
 * isLoadingMore hold the shared paging state: calling resetPaging before a request makes the
 * answer replace the list from page 1, while load-more keeps pageNum and appends.
 */
package com.calrovel.live.external.manager

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_new_list_manager.*

/**
 * 类描述：新黑名单列表包含普通黑名单/ 禁言名单/ 管理员名单
 */
@NBSInstrumented
class ManagerFragment : BaseFragment<LiveRoomManagerViewModel>(), BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    // List kind: 1 ordinary blacklist, 2 mute list, 3 admin list; any other value still builds the
    // header but reloadData sends no list request for it.
    private var fragmentData = 0
    // Read from the "fragmentType" argument; it must be supplied, as newInstance does, before
    // kinds 1 and 2 reload, because reloadData reads this lateinit property for them.
    private lateinit var adminUid: String
    private lateinit var adapter: ManagerAdapter
    // True only while a load-more request is pending, so the list observers append instead of
    // replacing; resetPaging clears it.
    private var isLoadingMore = false
    private var isRefreshing = false
    private lateinit var command: String
    private lateinit var edit: EditText
    private lateinit var btnClear: ImageView
    private lateinit var btnSearch: TextView
    private lateinit var strTips: TextView
    // Page index sent with the next list request: 1 after resetPaging, otherwise the npi of the
    // last list answer; the load-more handler treats -1 as no further page.
    private var pageNum = 1
    // Text of the header box, kept in step by the TextWatcher; when it is empty, search and add
    // are refused with a toast.
    @Volatile
    private var keyword: String = ""

    companion object {
        /**
         * Stores the list kind under "fragmentData" and the uid under "fragmentType", the same
         * keys initData reads back.
         */
        fun newInstance(fragmentData: Int, adminUid: String): ManagerFragment {
            val managerFragment = ManagerFragment()
            val bundle = Bundle()
            bundle.putInt("fragmentData", fragmentData)
            bundle.putString("fragmentType", adminUid)
            managerFragment.arguments = bundle
            return managerFragment
        }
    }

    /**
     * Fragment数据处理
     *
     * @param argments 初始化参数
     */
    override fun initData(argments: Bundle?) {
        if (argments != null) {
            fragmentData = argments.getInt("fragmentData", 0)
            adminUid = argments.getString("fragmentType", "")
        }
    }

    /**
     * 绑定视图，初始化样式
     *
     * @param rootView 根视图
     */
    override fun initView(rootView: View?) {
        // 布局管理
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        adapter = ManagerAdapter(fragmentData)
        val header: View = mInflater.inflate(R.layout.top_headview_manager, null, false)
        // 绑定视图
        bindViews(header)
        adapter.addHeaderView(header)
        rvManager.setLayoutManager(manager)
        rvManager.setAdapter(adapter)
        // Pull-to-refresh restarts at page 1 and re-enables load-more, which may have been
        // switched off when the last page was reached; the spinner closes at once rather than when
        // the answer arrives.
        srManagerLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                resetPaging()
                isRefreshing = true
                reloadData()
                srManagerLayout.setEnableLoadMore(true)
                refreshLayout.finishRefresh()
            }
        })

        srManagerLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // A pageNum of -1 means the last answer had no next page, so paging is reset and
                // load-more stays off until the next refresh. Example: page 1 answers npi 2, the
                // next pull sends "2" and appends; if that answer's npi is -1, the following pull
                // ends here.
                if (pageNum == -1) {
                    resetPaging()
                    ToastUtils.showNonEmptyToast(activity, "沒有更多了")
                    srManagerLayout.setEnableLoadMore(false)
                    refreshLayout.finishLoadMore()
                } else {
                    isLoadingMore = true
                    reloadData()
                    srManagerLayout.setEnableLoadMore(true)
                    isRefreshing = false
                    // The load-more indicator closes after a fixed 2000 ms delay, not when the
                    // data arrives.
                    refreshLayout.finishLoadMore(2000)
                }
            }
        })
        adapter.setOnItemChildClickListener(this)
    }

    /**
     * 数据更新状态
     * 数据请求
     */
    override fun observeLiveData() {
        // Answers for kinds 1 and 2: isLoadingMore chooses between appending and replacing, and
        // npi becomes the page for the next load-more.
        viewModel.getManagerGroupList.observe(this, object : Observer<CommonListResult<MangerModel>?> {
                override fun onChanged(
                    result: CommonListResult<MangerModel>?
                ) {
                    if (result != null) {
                        if (isLoadingMore) {
                            adapter.addData(result.data)
                        } else {
                            adapter.setNewData(result.data)
                        }
                        adapter.notifyDataSetChanged()
                        pageNum = result.npi
                    }
                }
            })

        // Same append-or-replace and npi handling for the kind 3 admin list answers.
        viewModel.groupAdminList.observe(this, object : Observer<CommonListResult<MangerModel>?> {
                override fun onChanged(
                    result: CommonListResult<MangerModel>?
                ) {
                    if (result != null) {

                        if (isLoadingMore) {
                            adapter.addData(result.data)
                        } else {
                            adapter.setNewData(result.data)
                        }
                        adapter.notifyDataSetChanged()
                        pageNum = result.npi
                    }
                }
            })

        // A success code, with the code turned into a string for HttpFunction.isSuccessCode,
        // reloads the current kind from page 1; any other code shows the server message.
        viewModel.getManagerGroup.observe(this, object : Observer<CommonParseModel<CommonModel>?> {
            override fun onChanged(model: CommonParseModel<CommonModel>?) {
                if (model != null) {
                    if (HttpFunction.isSuccessCode(model.code.toString() + "")) {
                        resetPaging()
                        reloadData()
                    } else {
                        ToastUtils.showNonEmptyToast(context, model.message)
                    }
                }
            }
        })

        // Same success-or-message handling for the groupAdmin result.
        viewModel.groupAdmin.observe(this, object : Observer<CommonParseModel<CommonModel>?> {
            override fun onChanged(model: CommonParseModel<CommonModel>?) {
                if (model != null) {
                    if (HttpFunction.isSuccessCode(model.code.toString() + "")) {
                        resetPaging()
                        reloadData()
                    } else {
                        ToastUtils.showNonEmptyToast(context, model.message)
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            // Clearing the text fires the TextWatcher, which empties keyword and hides this
            // button.
            R.id.btnClear -> edit.setText("")
            // For kinds 1 and 2 the keyword is searched from page 1, so the answer replaces the
            // list. For kind 3 the keyword is sent through updateGroupAdmin with "add" as the
            // entry to add.
            R.id.btnSearch -> if (keyword.length > 0) {
                if (fragmentData == 1 || fragmentData == 2) {
                    if (fragmentData == 1) { // 普通黑名单
                        command = "blacklist"
                    } else if (fragmentData == 2) { // 禁言名单
                        command = "nowords"
                    }
                    resetPaging()
                    viewModel.loadGroupManageList(adminUid!!, UserInfoManager.userIdtoString,
                        command!!, "search", keyword, pageNum.toString()) // 搜索
                }
                if (fragmentData == 3) { // 管理员名单
                    viewModel.updateGroupAdmin(UserInfoManager.userIdtoString, "add", keyword, pageNum.toString())
                }
            } else {
                ToastUtils.showNonEmptyToast(context, "输入内容不能为空")
            }
            // Tapping the box makes its cursor visible.
            R.id.edit -> edit.setCursorVisible(true)
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * 列表 item 事件
     *
     * @param adapter  列表提供者
     * @param view     列表视图
     * @param position 列表项索引
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position is used directly as an index into the adapter data, and that entry's uid names
        // the entry to remove.
        val model = this.adapter.data[position]
        val uid = model.uid
        if (fragmentData == 1 || fragmentData == 2) { // 普通黑名单/禁言名单
            if (fragmentData == 1) { // 普通黑名单
                command = "blacklist"
            } else if (fragmentData == 2) { // 禁言名单
                command = "nowords"
            }
            // The delete carries the current pageNum, taken before resetPaging below sets it back
            // to 1.
            viewModel.updateGroupManage(adminUid!!, UserInfoManager.userIdtoString,
                command!!, "del", uid, pageNum.toString()) // 删除
            resetPaging()
            // The list is requested again right after the delete is sent, without waiting for the
            // delete's result.
            viewModel.loadGroupManageList(adminUid!!, UserInfoManager.userIdtoString, command!!, "get", "", pageNum.toString()) // 重新刷新列表
        }
        if (fragmentData == 3) { // 管理员名单
            viewModel.updateGroupAdmin(UserInfoManager.userIdtoString, "del", uid, pageNum.toString()) // 删除
            resetPaging()
            viewModel.loadGroupAdminList(UserInfoManager.userIdtoString, "get", "", pageNum.toString()) // 重新刷新列表
        }
    }

    /** The next list answer replaces the list from page 1 instead of appending to it. */
    private fun resetPaging() {
        pageNum = 1
        isLoadingMore = false
    }

    /**
     * 重新加载数据
     */
    private fun reloadData() {
        // Requests the page in pageNum, so callers reset first when they want page 1; command is
        // recomputed from fragmentData on every call.
        if (fragmentData == 1 || fragmentData == 2) { // 普通黑名单/禁言名单
            if (fragmentData == 1) { // 普通黑名单
                command = "blacklist"
            } else if (fragmentData == 2) { // 禁言名单
                command = "nowords"
            }
            viewModel.loadGroupManageList(adminUid!!, UserInfoManager.userIdtoString,
                command!!, "get", "", pageNum.toString())
        }
        if (fragmentData == 3) { // 管理员名单
            viewModel.loadGroupAdminList(UserInfoManager.userIdtoString, "get", "", pageNum.toString())
        }
    }


    override fun requestLayoutId(): Int {
        return R.layout.fragment_new_list_manager
    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun onResume() {
        // Every resume refetches page 1, so the list is requested again whenever the fragment
        // comes back to the foreground.
        super.onResume()
        // 把值进行还原
        resetPaging()
        reloadData() // 开始请求数据
    }

    /**
     * 绑定视图
     *
     * @param view 头部视图
     */
    private fun bindViews(view: View) { // 先把视图查找出来
        // The controls are looked up in the inflated header view, not the fragment layout, because
        // they live in the adapter's header.
        edit = view.findViewById(R.id.edit)
        btnClear = view.findViewById(R.id.btnClear)
        btnSearch = view.findViewById(R.id.btnSearch)
        strTips = view.findViewById(R.id.strTips)
        // 设置对应的提示
        if (fragmentData == 1) { // 普通黑名单
            edit.setHint(R.string.manager_input_relieve_blacklist)
        } else if (fragmentData == 2) { // 禁言名单
            edit.setHint(R.string.manager_input_relieve_nospeek)
        } else if (fragmentData == 3) { // 管理员名单
            strTips.setText(R.string.manager_input_tips)
            edit.setHint(R.string.manager_input_addId)
            btnSearch.setText(R.string.manager_btn_add_manager)
        }

        // onTextChanged shows the clear button on every change, and afterTextChanged runs after it
        // and hides the button again when the text is empty, so the final state follows whether
        // the box has text.
        edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.length > 0) {
                    keyword = s.toString()
                    btnClear.setVisibility(View.VISIBLE)
                } else {
                    keyword = ""
                    btnClear.setVisibility(View.GONE)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                btnClear.setVisibility(View.VISIBLE)
            }
        })
        // All three controls share onClick, which tells them apart by view id.
        btnSearch.setOnClickListener(this)
        btnClear.setOnClickListener(this)
        edit.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
