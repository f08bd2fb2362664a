/*
 * Runs a search screen where the user types a keyword, taps a saved search chip or a recently
 * viewed host, and gets a list of users or live rooms, with a list of recommended entries shown
 * before any search. setViewData builds the views and loads the recommended list and saved
 * history, and onResume reloads the recently viewed list. The view model's results come back
 * through the LiveData observers set up in observeLiveData, which swap the shared searchAdapter
 * contents and the header label strToast. Opening a live room is a two-step hand-off:
 * openSearchRoom or openBrowseRoom stores the room in liveModel and asks for a blacklist check,
 * and the getManagerGroupList observer then reads liveModel to either launch the room or show a
 * refusal dialog.
 */
package com.calrovel.live.external.search

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.calrovel.live.R
import com.calrovel.live.external.follow.FollowAndFansActivity
import com.calrovel.live.external.password.DeblockingFragmentDialog
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.SearchUtils
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.HitemDecoration
import com.calrovel.live.view.LoadingDialog
import com.calrovel.live.view.SpaceItemDecoration
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.SearchBroweModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.helper.UserInfoManager

/**
 * Screen backed by SearchViewModel; it also acts as the single click listener for the clear, back,
 * search and clear-section buttons handled in onClick.
 */
@NBSInstrumented
class SearchActivity : BaseActivity<SearchViewModel>(), View.OnClickListener {

    /**
     * Shared by the recommended list and the search results: the getCareList and getSearchResult
     * observers both replace its data, so whichever answer arrives last is what the user sees.
     */
    private lateinit var searchAdapter: SearchAdapter
    private lateinit var historyAdapter: SearchHistoryAdapter
    private lateinit var browsAdapter: SearchBrowsAdapter
    /**
     * Assigned by search, the text watcher, a history chip click and the search button; reading it
     * before any of these has run would throw UninitializedPropertyAccessException.
     */
    @Volatile
    private lateinit var searchKey: String
    /**
     * Set by openSearchRoom or openBrowseRoom just before viewModel.manageGroup is called, and
     * read back in the getManagerGroupList observer, so that observer depends on one of those two
     * methods having run first.
     */
    private lateinit var liveModel: LiveModel

    /**
     * Nothing in this class changes it, so every search asks for page "1".
     */
    private var pageNo = 1
    /**
     * Filled from SearchUtils.getBrowseHistory on every resume and passed to loadBrowseList both
     * there and when the clear button is pressed.
     */
    private var lastKeyword: String? = null
    /**
     * Label inside the search list header; the observers switch it between the
     * recommended-content, search-results and no-results texts.
     */
    private lateinit var strToast: TextView

    /**
     * 清空历史记录
     */
    private fun clearHistory() {
        // Clears the stored history first, then empties the adapter. Only the section header
        // layout is hidden here; the chip row stays visible but has no items.
        SearchUtils.clearSearchHistory(activityContext)
        historyAdapter.setNewData(null)
        var ll_search_history = findViewById<LinearLayout>(R.id.ll_search_history)
        ll_search_history.visibility = View.GONE
    }

    private fun restoreLastKeyword() {
        // A null or empty value returns early, so the recently viewed section keeps whatever state
        // it already had.
        lastKeyword = SearchUtils.getBrowseHistory(activityContext)
        if (TextUtils.isEmpty(lastKeyword)) {
            return
        }
        // The answer arrives through the getBrowseList observer, which shows or hides the section
        // depending on whether the list is empty.
        viewModel.loadBrowseList(lastKeyword)
    }

    private fun refreshHistoryList() {
        // History is kept as one comma-joined string, so a stored value of "cat,dog" becomes the
        // two chips "cat" and "dog".
        val searchHistory = SearchUtils.getSearchHistory(activityContext)

        // A null or empty history hides both the section header and the chip row.
        if (TextUtils.isEmpty(searchHistory)) {
            var ll_search_history = findViewById<LinearLayout>(R.id.ll_search_history)
            ll_search_history.visibility = View.GONE
            var rv_search_history = findViewById<RecyclerView>(R.id.rv_search_history)
            rv_search_history.visibility = View.GONE
        } else {
            var ll_search_history = findViewById<LinearLayout>(R.id.ll_search_history)
            ll_search_history.visibility = View.VISIBLE
            var rv_search_history = findViewById<RecyclerView>(R.id.rv_search_history)
            rv_search_history.visibility = View.VISIBLE

            val arrays = searchHistory.split(",")
            historyAdapter.setNewData(arrays)
            historyAdapter.notifyDataSetChanged()
        }
    }

    private fun reloadHistoryState() {
        // Requests the recommended list, which arrives through getCareList, and redraws the saved
        // history from local storage. The recently viewed list is not loaded here but in onResume.
        viewModel.loadCareList()
        refreshHistoryList()
    }

    private fun initViews() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The header is inflated without a parent, and strToast is taken from it before it is
        // attached, so the observers can update the label later.
        val headView = mInflater.inflate(R.layout.top_headview_search, null, false)
        strToast = headView.findViewById<TextView>(R.id.strToast)
        searchAdapter = SearchAdapter()
        searchAdapter.addHeaderView(headView)
        val searchRecycler = findViewById<RecyclerView>(R.id.recyclerview)
        searchRecycler.layoutManager = layoutManager
        val recyclerview = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.setAdapter(searchAdapter)
        searchAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // A tap opens the user's live room when the entry carries one, otherwise their
                // profile page.
                val model = searchAdapter.data[position]
                openSearchRoom(model, position)
            }
        })
        searchAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

                val searchModel = searchAdapter.data[position]
                // The follow button only sends a request for users not yet followed; a tap on an
                // already followed entry does nothing. The reply comes back through addFollow.
                if (!searchModel.isFollow) {
                    viewModel.follow(searchModel, "follow")
                }
            }
        })


        //历史记录支持
        historyAdapter = SearchHistoryAdapter()

        val historyLayoutManager = LinearLayoutManager(this)
        // Saved searches are shown as a horizontal row of chips.
        historyLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        var rv_search_history = findViewById<RecyclerView>(R.id.rv_search_history)
        rv_search_history.layoutManager = historyLayoutManager
        rv_search_history.addItemDecoration(SpaceItemDecoration(0, TCUtils.dpToPx(this, 10f), 0, TCUtils.dpToPx(this, 10f)))
        rv_search_history.adapter = historyAdapter
        historyAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Putting the keyword into the box also fires afterTextChanged, which updates
                // searchKey and the button style, before search runs.
                val keyWord = historyAdapter.data[position]
                searchKey = keyWord
                val edit = findViewById<EditText>(R.id.edit)
                edit.setText(keyWord)
                search(keyWord)

            }
        })

        //最近浏览
        browsAdapter = SearchBrowsAdapter()

        val browsLayoutManager = LinearLayoutManager(this)
        browsLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        var rv_search_browse = findViewById<RecyclerView>(R.id.rv_search_browse)
        rv_search_browse.layoutManager = browsLayoutManager
        // Recently viewed hosts are shown as a horizontal row with 10dp spacing.
        rv_search_browse.addItemDecoration(HitemDecoration(TCUtils.dpToPx(this, 10f)))
        rv_search_browse.adapter = browsAdapter
        browsAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val model = browsAdapter.data[position]
                openBrowseRoom(model, position)
            }
        })


        var edit = findViewById<EditText>(R.id.edit)
        edit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled. Every branch returns false, so the
                // event is never reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utility.hideSoftKeyboard(findViewById<EditText>(R.id.edit), this@SearchActivity)
                    // Trims leading and trailing characters up to and including space, so "  cat
                    // \n" becomes "cat" and a box with only spaces counts as empty.
                    val text = (findViewById<EditText>(R.id.edit)).text.toString().trim { it <= ' ' }

                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.showNonEmptyToast(this@SearchActivity, getString(R.string.input_somethins))
                        return false
                    }
                    search(text)
                    return false
                }
                return false
            }

        })

        findViewById<EditText>(R.id.edit).addTextChangedListener(object : TextWatcher {
            // With text, searchKey follows the raw untrimmed text and the button gets the active
            // background. Both branches set the same label and colour; only the background
            // differs.
            override fun afterTextChanged(s: Editable) {

                if (s.length > 0) {
                    searchKey = s.toString()
                    findViewById<TextView>(R.id.btnSearch).setText("搜索")
                    findViewById<TextView>(R.id.btnSearch).setTextColor(Color.parseColor("#ffffff"))
                    findViewById<TextView>(R.id.btnSearch).setBackgroundResource(R.drawable.btn_start_search)
                } else {
                    findViewById<TextView>(R.id.btnSearch).setText("搜索")
                    findViewById<TextView>(R.id.btnSearch).setTextColor(Color.parseColor("#ffffff"))
                    findViewById<TextView>(R.id.btnSearch).setBackgroundResource(R.drawable.btn_click_bg_e5e5e5_24ridus)
                    // Emptying the box brings the recommended list back in place of search
                    // results. The history and recently viewed sections hidden by a search are not
                    // shown again here, unlike with the clear button.
                    viewModel.loadCareList()
                    strToast.setText(R.string.str_interesting_content)

                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // All five buttons are routed to onClick and told apart by view id.
        findViewById<ImageView>(R.id.btnClear).setOnClickListener(this)
        findViewById<ImageView>(R.id.btnBack).setOnClickListener(this)
        findViewById<TextView>(R.id.btnSearch).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search_clear_browse).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search_clear_history).setOnClickListener(this)

    }

    @JvmField
    var traceUnit: NBSTraceUnit? = null
    /**
     * Saves the keyword to search history, then asks for the first page. The loading dialog stays
     * up until the getSearchResult or getSearchFair observer dismisses it.
     */
    private fun search(keyword: String) {
        searchKey = keyword
        SearchUtils.addSearchRecord(activityContext, keyword)
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils.showNonEmptyToast(applicationContext, getString(R.string.input_somethins))
            LoadingDialog.dismiss()
            return
        }
        viewModel.search(searchKey, pageNo.toString())
        // The dialog is shown after the request is sent; its dismissal depends on one of the two
        // result observers firing.
        LoadingDialog.show(this)
    }


    /**
     * 清空浏览记录
     */
    private fun clearBrowseHistory() {
        // Clears the stored recently viewed list and empties its adapter. Only the section layout
        // is hidden, not the RecyclerView itself.
        SearchUtils.clearBrowseHistory(activityContext)
        browsAdapter.setNewData(null)
        var tvSearchBrowse = findViewById<LinearLayout>(R.id.ll_search_browse)
        tvSearchBrowse.visibility = View.GONE
    }


    override fun observeLiveData() {

        // Recommended entries replace the list contents, and the label returns to the
        // recommended-content text in grey.
        viewModel.getCareList.observe(this, Observer<CommonListResult<SearchModel>> {
            if (it != null) {
                searchAdapter.setNewData(it.data)
                searchAdapter.notifyDataSetChanged()
                strToast.setText(getString(R.string.str_interesting_content))
                strToast.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
            }
        })
        viewModel.getBrowseList.observe(this, Observer {
            if (it != null) {
                // An empty list hides both the row and its header; a null value leaves the section
                // unchanged.
                if (it.data.size > 0) {
                    var rv_search_browse = findViewById<RecyclerView>(R.id.rv_search_browse)
                    rv_search_browse.visibility = View.VISIBLE
                    var tvSearchBrowse = findViewById<LinearLayout>(R.id.ll_search_browse)
                    tvSearchBrowse.visibility = View.VISIBLE
                    browsAdapter.setNewData(it.data)
                    browsAdapter.notifyDataSetChanged()
                } else {
                    var rv_search_browse = findViewById<RecyclerView>(R.id.rv_search_browse)
                    rv_search_browse.visibility = View.GONE
                    var tvSearchBrowse = findViewById<LinearLayout>(R.id.ll_search_browse)
                    tvSearchBrowse.visibility = View.GONE
                }
            }
        })
        // A result replaces the list, labels it as search results and hides the history and
        // recently viewed sections, so only the results remain. The clear button brings those
        // sections back.
        viewModel.getSearchResult.observe(this, Observer<CommonListResult<SearchModel>> {
            if (it != null) {
                searchAdapter.setNewData(it.data)
                searchAdapter.notifyDataSetChanged()
                strToast.setText(R.string.sreach_results)
                LoadingDialog.dismiss()
                var rv_search_browse = findViewById<RecyclerView>(R.id.rv_search_browse)
                var tvSearchBrowse = findViewById<LinearLayout>(R.id.ll_search_browse)
                var ll_search_history = findViewById<LinearLayout>(R.id.ll_search_history)
                var rv_search_history = findViewById<RecyclerView>(R.id.rv_search_history)
                rv_search_browse.visibility = View.GONE
                tvSearchBrowse.visibility = View.GONE
                ll_search_history.visibility = View.GONE
                rv_search_history.visibility = View.GONE
            }

        })
        // Only a true value acts. The label switches to the no-results text and is centred, but
        // the adapter's data is not replaced here.
        viewModel.getSearchFair.observe(this, Observer<Boolean> {

            if (it != null && it) {
                strToast.setText(R.string.sreach_error_no_results)
                // The centre gravity stays on the label afterwards, because no other branch resets
                // it.
                strToast.setGravity(Gravity.CENTER)
                searchAdapter.notifyDataSetChanged()
                LoadingDialog.dismiss()
            }
        })
        // Any non-null reply redraws the list and shows a success toast.
        viewModel.addFollow.observe(this, Observer<Any> {
            if (it != null) {
                searchAdapter.notifyDataSetChanged()
                ToastUtils.showNonEmptyToast(activityContext, "关注成功")
            }
        })

        // Answers the blacklist check started by openSearchRoom or openBrowseRoom. When the code
        // is a success code and countNum is 0, the stored room is launched; any other count shows
        // a refusal dialog. A non-success code does nothing.
        viewModel.getManagerGroupList.observe(this, object : Observer<CommonListResult<MangerModel>> {
            override fun onChanged(it: CommonListResult<MangerModel>?) {
                if (it != null) {
                    if (HttpFunction.isSuccessCode(it.code.toString())) {
                        if (it.countNum == 0) {
                            liveModel.isShow = false

                            // Launches the room with liveModel as set by the open call that
                            // requested this check, with isShow cleared first and "1" as the fixed
                            // argument.
                            ViewerLiveActivity.launch(this@SearchActivity, null, liveModel, null, null, "1", "")
                        } else {

                            var dialog = CommDialog()
                            dialog.show(this@SearchActivity, "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null)
                        }
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        // Each click is bracketed by the NBS enter and exit calls, so every branch falls through
        // to the exit call at the end.
        NBSActionInstrumentation.onClickEventEnter(v, this@SearchActivity)
        when (v.id) {
            // Clearing the text also fires afterTextChanged, which already asks for the
            // recommended list, so that list is requested twice. The branch then reloads the
            // recently viewed list and redraws the history to restore the sections a search hid.
            R.id.btnClear -> {
                val edit = findViewById<EditText>(R.id.edit)
                edit.setText("")
                viewModel.loadCareList()
                viewModel.loadBrowseList(lastKeyword)
                refreshHistoryList()
                strToast.setText(getString(R.string.str_interesting_content))
            }
            R.id.btnBack -> {
                finish()
            }
            R.id.btnSearch -> {
                // The trimmed text overwrites searchKey, replacing the untrimmed value the text
                // watcher stored.
                val keyword = findViewById<EditText>(R.id.edit).text.toString().trim { it <= ' ' }
                searchKey = keyword
                if (searchKey.isEmpty()) {
                    ToastUtils.showNonEmptyToast(baseContext, getString(R.string.input_somethins))
                } else {
                    search(searchKey)  //请求搜索接口
                }
            }
            // Both clear buttons ask for confirmation first; the tag passed decides which store is
            // wiped.
            R.id.iv_search_clear_browse -> {
                val confirmTip = getString(R.string.ensure_delete_browse)
                showConfirmDialog(confirmTip, "search_browse")
            }
            R.id.iv_search_clear_history -> {
                val confirmTip = getString(R.string.ensure_delete_history)
                showConfirmDialog(confirmTip, "search_history")
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }


    /**
     * initViews has to run first, because refreshHistoryList uses historyAdapter, which is only
     * created there.
     */
    override fun setViewData(savedInstanceState: Bundle?) {

        initViews()
        reloadHistoryState()

    }

    /**
     * An entry with a room and a room id goes down the live path, with pre set to "0". A
     * room_password of "1" opens the unlock dialog, and the blacklist check only runs after
     * onUnlock stores the password; that path adds no browse record. Any other entry opens the
     * profile screen with the uid under "userinfo".
     */
    private fun openSearchRoom(model: SearchModel, position: Int) {
        if (model.avroom != null && model.avroom.rid != null) {
            liveModel = model.avroom
            liveModel.pre = "0"

            if (liveModel.room_password != null && liveModel.room_password == "1") {
                val fragmentDialog = DeblockingFragmentDialog()
                fragmentDialog.setRoomInfo(position, liveModel.avRoomId)
                fragmentDialog.setListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                    override fun onUnlock(type: Int, roomId: String, pass: String) {
                        liveModel.setPass(pass)
                        // The host uid is passed twice, with "blacklist", "search", the current
                        // user id and "0"; the reply goes to the getManagerGroupList observer.
                        viewModel.manageGroup(liveModel.host.uid, liveModel.host.uid, "blacklist", "search", UserInfoManager.userIdtoString, "0")
                    }

                    override fun onDismiss() {
                        LoadingDialog.dismiss()
                    }
                })
                fragmentDialog.show(supportFragmentManager, "dialog")
            } else {
                // An unlocked room records the host uid in the recently viewed list before the
                // blacklist check.
                SearchUtils.addBrowseRecord(activityContext, liveModel.host.uid)
                viewModel.manageGroup(liveModel.host.uid, liveModel.host.uid, "blacklist", "search", UserInfoManager.userIdtoString, "0")
            }
        } else {
            val activity = Intent(this, FollowAndFansActivity::class.java)
            val mBundle = Bundle()
            mBundle.putString("userinfo", model.uid)
            activity.putExtras(mBundle)
            startActivity(activity)
            // The uid is recorded after the profile screen has been started.
            SearchUtils.addBrowseRecord(activityContext, model.uid)
        }


    }

    /**
     * The tag selects what to clear: "search_browse" or "search_history". Any other tag, or the
     * cancel button, clears nothing.
     */
    private fun showConfirmDialog(confirmTip: String, method: String) {
        var dialog = CommDialog()
        dialog.show(this, "提示", confirmTip, false, R.color.main_red, "确定", "取消", object : CommDialog.Callback {
            override fun onConfirm() {
                if ("search_browse" == method) {
                    clearBrowseHistory()
                } else if ("search_history" == method) {
                    clearHistory()
                }
            }

            override fun onCancel() {
            }

        })
    }

    /**
     * Entries with no livedata are ignored. A status of 1 follows the same unlock-or-check flow as
     * openSearchRoom. Any other status shows a not-live-yet dialog.
     */
    private fun openBrowseRoom(model: SearchBroweModel, position: Int) {
        if (model.livedata != null) {
            if (model.status == 1) {//在播直接进房间
                liveModel = model.livedata
                liveModel.pre = "0"

                if (liveModel.room_password != null && liveModel.room_password == "1") {
                    val fragmentDialog = DeblockingFragmentDialog()
                    fragmentDialog.setRoomInfo(position, liveModel.avRoomId)
                    fragmentDialog.setListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                        override fun onUnlock(type: Int, roomId: String, pass: String) {
                            liveModel.setPass(pass)
                            viewModel.manageGroup(liveModel.host.uid, liveModel.host.uid, "blacklist", "search", UserInfoManager.userIdtoString, "0")
                        }

                        override fun onDismiss() {
                            LoadingDialog.dismiss()
                        }
                    })
                    fragmentDialog.show(supportFragmentManager, "dialog")
                } else {
                    SearchUtils.addBrowseRecord(activityContext, liveModel.host.uid)
                    viewModel.manageGroup(liveModel.host.uid, liveModel.host.uid, "blacklist", "search", UserInfoManager.userIdtoString, "0")
                }
            } else {
                val dialog = CommDialog()
                // The confirm button only closes the dialog. The second button opens the host's
                // profile and records the host uid in the recently viewed list.
                dialog.show(this, "提示", "当前主播还未开播哦~", false, R.color.main_red, "看看其他", "查看资料", object : CommDialog.Callback {
                    override fun onConfirm() {
                    }

                    override fun onCancel() {
                        val activity = Intent(this@SearchActivity, FollowAndFansActivity::class.java)
                        val mBundle = Bundle()
                        mBundle.putString("userinfo", model.livedata.host.uid)
                        activity.putExtras(mBundle)
                        startActivity(activity)
                        SearchUtils.addBrowseRecord(activityContext, model.livedata.host.uid)
                    }

                })
            }
        }
    }

    override fun requestLayoutId(): Int {
        // Sets the status bar mode while the base class asks for the layout, before the view is
        // built.
        PubUtils.setStatusBarMode(this, false)
        return R.layout.activity_search_layout
    }

    /**
     * The screen has its own back button, so the base toolbar is turned off.
     */
    override fun isToolBarEnable(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the base setup, including setViewData,
        // falls inside the traced span.
        NBSTraceEngine.startTracing(SearchActivity::class.java.name);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SearchActivity::class.java.name)

        // Key events are only reported to NBS; handling is left to the superclass.
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SearchActivity::class.java.name)
        super.onResume()
        // Runs on every resume, so the recently viewed list is refreshed after returning from a
        // room or profile screen.
        restoreLastKeyword()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        // The restart hooks only report to NBS around the superclass call.
        NBSAppInstrumentation.activityRestartBeginIns(SearchActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // Start and stop are reported to the NBS state monitor before the superclass calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(SearchActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SearchActivity::class.java.name)
        super.onStop()
    }
}
