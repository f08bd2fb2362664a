/*
 * Runs a search screen for users and live rooms. While the search box is empty, the result list
 * shows recommended entries; a query is sent to the search endpoint one page at a time. Above the
 * results sit the saved search keywords, which SearchUtils stores as one comma-separated string,
 * and the browse records, which are sent to the server to fetch live details for display. Each
 * network reply is posted to the activity's handler under a message code (1, 4, 261, 265, 266 or
 * 267), and onHandleMessage then updates the shared lists, adapters and section visibility.
 * Tapping a result or a browse entry either opens a profile page or enters a live room, through a
 * password dialog when the room is locked.
 */
package com.calrovel.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.adapter.SearchAdapter;
import com.calrovel.live.adapter.SearchBrowseAdapter;
import com.calrovel.live.adapter.SearchHistoryAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.DeblockingFragmentDialog;
import com.calrovel.live.funaction.AdapterCallBack;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.MangerModel;
import com.calrovel.live.model.SearchBroweModel;
import com.calrovel.live.model.SearchModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.SearchUtils;
import com.calrovel.live.utils.TCUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.HitemDecoration;
import com.calrovel.live.view.LoadingDialog;
import com.calrovel.live.view.SpaceItemDecoration;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements XRecyclerView.LoadingListener so that pull-to-refresh calls onRefresh and scrolling
 * to the bottom calls onLoadMore.
 */
public class SreachActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    /**
     * Handler code for the browse-record reply. The other codes are written as literals: 1 for
     * entering a room, 261 for a user tap, 265 and 266 for search success and failure, and 267 for
     * recommendations.
     */
    private static final int MSG_BROWSE_RECORDS = 4;
    XRecyclerView resultList;
    EditText searchEdit;
    ImageView clearButton, backButton;
    Button searchButton;
    ImageView clearHistoryButton, clearBrowseButton;
    RecyclerView browseList, historyList;
    LinearLayout browseLayout, historyLayout;
    /**
     * Holds the raw browse-record string last read from SearchUtils by refreshBrowseList or
     * setupBrowseList. It is not the search query.
     */
    String keyword = "";
    private SearchAdapter searchAdapter;
    /**
     * The query that fetchSearchResults sends. It is set by typing, by the search button, by the
     * keyboard's search action and by tapping a history keyword.
     */
    private volatile String searchText;
    /**
     * Backing list that searchAdapter holds. It is null before initSearchList runs and again after
     * onDestroy, and the handler cases test for that.
     */
    private ArrayList<SearchModel> searchResults;
    /**
     * Static, so the page number is shared by every instance and survives after the activity
     * finishes. Each new search and each refresh set it back to 1.
     */
    private static int page = 1;
    private LiveModel currentRoom;
    /**
     * Set just before an enter-room request and cleared when handler message 1 arrives. While it
     * is true, further taps send no second request.
     */
    private boolean joinRequested = false;
    /**
     * The activity itself, assigned in onCreate before any method that passes it to SearchUtils.
     */
    private Context appContext;
    private SearchHistoryAdapter historyAdapter;
    private ArrayList<String> historyKeywords = new ArrayList<>();
    private SearchBrowseAdapter browseAdapter;
    private List<SearchBroweModel> browseHistory = new ArrayList<>();

    /**
     * Chooses between appending and replacing in message 265. onLoadMore sets it to true; every
     * new search or refresh sets it to false.
     */
    private boolean isLoadingMore = false;
    private TextView resultTip;


    /**
     * 清空搜索浏览历史
     */
    private void clearBrowseHistory () {
        // The stored record is cleared first. browseAdapter may still be null when no record
        // existed at start-up, hence the check.
        SearchUtils.clearBrowseRecord(appContext);
        if (browseAdapter != null)
            browseAdapter.clearData();
        browseLayout.setVisibility(View.GONE);
    }

    /**
     * 清空搜索历史记录
     */
    private void clearSearchHistory () {
        // The stored keywords are removed first, so a later refreshHistoryAndBrowse finds an empty
        // string and keeps this section hidden.
        SearchUtils.clearSearchHistory(appContext);
        historyAdapter.clearData();
        historyLayout.setVisibility(View.GONE);
    }

    /**
     * 刷新浏览历史记录
     */
    private void refreshBrowseList () {
        // Runs on every onResume. An empty stored record hides the browse section; otherwise the
        // record is sent to the server, and the reply replaces browseHistory in message
        // MSG_BROWSE_RECORDS.
        keyword = SearchUtils.getBrowseRecord(appContext);
        if (TextUtils.isEmpty(keyword)) {
            browseList.setVisibility(View.GONE);
            browseLayout.setVisibility(View.GONE);
        } else {
            browseList.setVisibility(View.VISIBLE);
            browseLayout.setVisibility(View.VISIBLE);
            HttpAction.getInstance().getBrowseRecords(AppConfig.BROWSE_RECORD_URL,
                                       keyword, UserInfoManager.INSTANCE.getUserIdtoString(),
                                       UserInfoManager.INSTANCE.getToken(),
                                       new HttpBusinessCallback() {
                                           @Override
                                           public void onSuccess(String body) {
                                               super.onSuccess(body);
                                               // Only the raw body is posted; the handler case
                                               // parses it and checks the code.
                                               if (handler != null)
                                                   handler.obtainMessage(MSG_BROWSE_RECORDS, body).sendToTarget();
                                           }
                                       });
        }
    }
    /**
     * 刷新搜索历史和浏览列表
     */
    private void refreshHistoryAndBrowse() {
        //刷新浏览记录历史
        String browseRecord = SearchUtils.getBrowseRecord(appContext);
        if (TextUtils.isEmpty(browseRecord)) {
            browseList.setVisibility(View.GONE);
            browseLayout.setVisibility(View.GONE);
        } else {
            browseList.setVisibility(View.VISIBLE);
            browseLayout.setVisibility(View.VISIBLE);
            // Same request as refreshBrowseList, but it reads into a local variable and leaves the
            // keyword field untouched.
            HttpAction.getInstance().getBrowseRecords(AppConfig.BROWSE_RECORD_URL,
                                       browseRecord, UserInfoManager.INSTANCE.getUserIdtoString(),
                                       UserInfoManager.INSTANCE.getToken(),
                                       new HttpBusinessCallback() {
                                           @Override
                                           public void onSuccess(String body) {
                                               super.onSuccess(body);
                                               if (handler != null)
                                                   handler.obtainMessage(MSG_BROWSE_RECORDS, body).sendToTarget();
                                           }
                                       });
        }

        //刷新搜索记录
        String historyWords = SearchUtils.getSearchHistory(appContext);
        if (TextUtils.isEmpty(historyWords)) {
            historyLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            // The split turns a stored value such as "cat,dog" into the two keywords "cat" and
            // "dog".
            List<String> historyListTemp = Arrays.asList(historyWords.split(","));
            // Clearing and refilling keeps the same list object, which the history adapter already
            // holds.
            historyKeywords.clear();
            historyKeywords.addAll(historyListTemp);
            // When the list was hidden at start-up, setupHistoryList never created an adapter, so
            // it is set up here.
            if (historyAdapter == null) {
                setupHistoryList(historyList);
            } else {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 加载推荐数据，在搜索列表为空时，第一次进入时也需要刷新
     */
    private void loadRecommendedResults () {
        // This request is sent before searchResults is created. The reply is copied in by the
        // handler on the UI thread, after the assignment that follows.
        HttpAction.getInstance().getRecommendList(AppConfig.RECOMMEND_URL,
                                    UserInfoManager.INSTANCE.getUserIdtoString(),
                                     UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess (String body) {
                        super.onSuccess(body);
                        // The response is parsed off the UI thread and handed to the handler,
                        // which copies it into searchResults. The adapter holds this same list, so
                        // the clear and addAll have to keep the list object rather than replace it.
                        CommonListResult listResult = JsonUtil.getInstance().fromJsonWithType(body, new TypeToken<CommonListResult<SearchModel>>(){}.getType());
                        // Only a parsed body with a success code is posted. A failure or
                        // unreadable body leaves the current list as it is.
                        if (listResult != null && HttpFunction.isSuccessCode(listResult.code)) {
                            if (handler != null)
                                handler.obtainMessage(267, listResult.data).sendToTarget();
                        }
                    }
                });
    }

    //初始化历史记录和浏览记录
    private void initHistoryAndBrowse() {
        //历史记录列表初始化
        setupHistoryList(historyList);
        //浏览记录列表初始化
        setupBrowseList(browseList);

        clearBrowseButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
    }

    //点击对应的历史记录刷新
    private void searchKeyword (String keyword) {
        // Expects searchText to already hold the query, since fetchSearchResults reads the field
        // rather than this parameter. Both callers, the history tap and the search button, set the
        // field first.
        LoadingDialog.showLoading(this);
        SearchUtils.addSearchHistory(appContext, keyword);
        isLoadingMore = false;
        page = 1;
        fetchSearchResults(page);
    }

    // 初始化搜索结果列表
    private void initSearchList() {
        //加载推荐数据
        loadRecommendedResults();
        searchResults = new ArrayList<>();
        //XRecyclerView列表搜索结果初始化
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The header is inflated against the content root without being attached, so its layout
        // params resolve. Its strToast view becomes resultTip, whose text switches between the
        // recommended, results and no-results labels.
        View header = LayoutInflater.from(this).inflate(R.layout.top_headview_search,
                                                               (ViewGroup) findViewById(android.R.id.content), false);

        resultTip = header.findViewById(R.id.strToast);
        resultList.addHeaderView(header);
        resultList.setLayoutManager(linearLayoutManager);
        // The activity's onRefresh and onLoadMore drive paging for this list.
        resultList.setLoadingListener(this);
        searchAdapter = new SearchAdapter(this, R.layout.item_search, searchResults,
                                                 adapterCallBack);
        resultList.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position is two ahead of the data index, so the code subtracts 2;
                // position 2 reads searchResults.get(0). An entry with no room, or a room without
                // an id, opens the user's profile instead of a room.
                if (searchResults.get(position - 2).getAvroom() == null || searchResults.get(position - 2).getAvroom().getRid() == null) {
                    Intent intent = new Intent(SreachActivity.this, FollewOrFansActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", searchResults.get(position - 2).getUid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The tapped user's uid is saved as a browse record, so it appears in the
                    // browse section after onResume.
                    SearchUtils.addBrowseRecord(appContext, searchResults.get(position - 2).getUid());
                } else {
                    currentRoom = searchResults.get(position - 2).getAvroom();
                    // The same setPre("0") call is made on every room-entry path in this file,
                    // including onBrowseItemClick.
                    currentRoom.setPre("0");
                    // A room_password value of "1" routes through DeblockingFragmentDialog, and
                    // the join runs only from onDeblockingSuccess. Any other value, including
                    // null, joins directly.
                    if (currentRoom.getRoom_password() != null && currentRoom.getRoom_password()
                                                                                 .equals("1")) {
                        DeblockingFragmentDialog deblockingFragmentDialog = new DeblockingFragmentDialog();
                        deblockingFragmentDialog.setRoomInfo(position,
                                                          currentRoom.getAvRoomId());
                        deblockingFragmentDialog.setDeblockingDialogListener(new DeblockingFragmentDialog.DeblockingDialogListener() {
                            @Override
                            public void onDeblockingSuccess(int position, String roomnum) {
                                //加入房间
                                if (!joinRequested) {
                                    joinRequested = true;
                                    enterRoom(currentRoom, 1, 4,
                                                     UserInfoManager.INSTANCE.getUserIdtoString());
                                }
                            }

                            @Override
                            public void onDeblockingFail() {
                                // A failed unlock only hides the loading dialog. joinRequested is
                                // not touched on this path, because it is set only inside
                                // onDeblockingSuccess.
                                LoadingDialog.dismissLoading();
                            }
                        });
                        deblockingFragmentDialog.show(getSupportFragmentManager(), "dialog");
                    } else {
                        // The host uid is recorded as a browse record only on this direct-join
                        // path, and only when the room has a host.
                        if (currentRoom.getHost() != null)
                            SearchUtils.addBrowseRecord(appContext, currentRoom.getHost().getUid());
                        //加入房间
                        if (!joinRequested) {
                            joinRequested = true;
                            enterRoom(currentRoom, 1, 4,
                                             UserInfoManager.INSTANCE.getUserIdtoString());
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 点击搜索
     */
    private void startSearch (String edit) {
        // Used by the keyboard's search action. It sets searchText itself, unlike searchKeyword,
        // whose callers set it first. The loading dialog is shown after the request is sent;
        // fetchSearchResults dismisses it if the query is empty.
        searchText = edit;
        isLoadingMore = false;
        SearchUtils.addSearchHistory(appContext, edit);
        page = 1;
        fetchSearchResults(page);
        LoadingDialog.showLoading(this);
    }

    //初始化搜索历史列表
    private void setupHistoryList(RecyclerView historyList) {
        // The adapter is built only when stored history is non-empty. Otherwise historyAdapter
        // stays null until refreshHistoryAndBrowse finds keywords and calls this method again.
        String historyWords = SearchUtils.getSearchHistory(appContext);
        if (TextUtils.isEmpty(historyWords)) {
            historyLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            List<String> historyListTemp = Arrays.asList(historyWords.split(","));
            historyKeywords.clear();
            historyKeywords.addAll(historyListTemp);
            historyAdapter = new SearchHistoryAdapter(this, R.layout.griditem_search_history,
                                                             historyKeywords);
            // Setting the box text also fires afterTextChanged, which sets searchText to the same
            // keyword before the search starts.
            historyAdapter.setOnKeywordClickListener(keywords -> {
                searchText = keywords;
                searchEdit.setText(searchText);
                searchKeyword(keywords);
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            historyList.setLayoutManager(linearLayoutManager);

            // This branch runs only while the adapter is being created, which happens once, so the
            // spacing decoration is added a single time.
            historyList.addItemDecoration(
                    new SpaceItemDecoration(0, TCUtils.dip2px(appContext, 10), 0,
                                                   TCUtils.dip2px(appContext, 10)));
            historyList.setAdapter(historyAdapter);
        }
    }

    //初始化搜索浏览历史列表
    private void setupBrowseList(RecyclerView historyList) {

        // The parameter receives browseList. The adapter wraps browseHistory, which stays empty
        // until message MSG_BROWSE_RECORDS fills it.
        keyword = SearchUtils.getBrowseRecord(appContext);
        if (TextUtils.isEmpty(keyword)) {
            browseList.setVisibility(View.GONE);
            browseLayout.setVisibility(View.GONE);
        } else {
            browseList.setVisibility(View.VISIBLE);
            browseLayout.setVisibility(View.VISIBLE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            historyList.setLayoutManager(linearLayoutManager);

            historyList.addItemDecoration(new HitemDecoration(TCUtils.dip2px(appContext, 10)));
            browseAdapter = new SearchBrowseAdapter(appContext,
                                                           R.layout.griditem_search_browe,
                                                           browseHistory);
            // Browse taps always pass position 0, which DeblockingFragmentDialog receives as its
            // position.
            browseAdapter.setOnBrowseItemClickListener(modelS -> {
                onBrowseItemClick(modelS, 0);
            });
            browseList.setAdapter(browseAdapter);
        }
    }

    //点击用户时跳转到用户信息页面
    private AdapterCallBack adapterCallBack = new AdapterCallBack() {
        // Posts the tapped username to handler code 261, which saves it as a browse record and
        // opens that user's profile page.
        @Override
        public void onClick (final String cur_username) {
            if (handler != null)
                handler.obtainMessage(261, cur_username).sendToTarget();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the content is laid out under a black status bar; older versions hide the
        // status bar entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上系统设置状态栏颜色
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getBaseContext(),R.color.color_000000));
        } else {
            //低版本系统全屏显示
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_sreach);

        resultList = findViewById(R.id.recyclerview);
        searchEdit = findViewById(R.id.edit);
        clearButton = findViewById(R.id.btnClear);
        // This view id comes from the com.renleno.living R class, and onClick matches the back
        // button against that same class.
        backButton = findViewById(com.renleno.living.R.id.btnBack);
        searchButton = findViewById(R.id.btnSearch);
        clearHistoryButton = findViewById(R.id.iv_search_clear_history);
        clearBrowseButton = findViewById(R.id.iv_search_clear_browse);
        browseList = findViewById(R.id.rv_search_browse);
        historyList = findViewById(R.id.rv_search_history);
        browseLayout = findViewById(R.id.ll_search_browse);
        historyLayout = findViewById(R.id.ll_search_history);

        // Must come before initSearchList and initHistoryAndBrowse, both of which hand appContext
        // to SearchUtils.
        appContext = SreachActivity.this;

        //初始化搜索列表
        initSearchList();

        // These clicks are handled by this activity's onClick override, which first calls the base
        // implementation.
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        //初始化历史记录和浏览记录
        initHistoryAndBrowse();

        // Reacts only to the keyboard's search action. Empty input shows a toast and starts no
        // search. Returning false in both cases leaves the default editor handling in place.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏输入法
                Utility.hideKeyboard(searchEdit,SreachActivity.this);
                String edit = searchEdit.getText().toString().trim();
                if (edit.isEmpty()) {
                    ToastUtils.showNonEmptyToast(SreachActivity.this, getString(R.string.input_somethins));
                    return false;
                }

                startSearch(edit);
            }
            return false;
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                                 int after) {//改变之前

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                             int count) {//改变的时候操作
                // Any edit shows the clear button, and afterTextChanged hides it again when the
                // box ends up empty.
                clearButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {//改变后的结果
                // Typing only updates searchText and starts no search. Emptying the box reloads
                // recommendations and restores the recommendation label.
                if (s.length() > 0) {
                    searchText = s.toString();
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    loadRecommendedResults();
                    resultTip.setText(R.string.str_interesting_content);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the list lets late replies in messages 265 and 267 skip the copy. The loading
        // listener is detached so the list no longer calls back into this activity.
        if (searchResults != null)
            searchResults = null;
        if (resultList != null)
            resultList.setLoadingListener(null);
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Re-fetches the current page with the current searchText without resetting page. The
        // event is still passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
            //search
            fetchSearchResults(page);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.renleno.living.R.id.btnBack:
                finish();
                break;
            case R.id.btnSearch:
                // The trimmed text is stored before the empty check, so searchText ends up "" when
                // the box holds only spaces.
                searchText = searchEdit.getText().toString().trim();

                if (searchText.isEmpty()) {
                    ToastUtils.showNonEmptyToast(getBaseContext(), getString(R.string.input_somethins));
                    break;
                }

                searchKeyword(searchText);
                break;
            case R.id.btnClear:
                //如果点击清除键，清除EditText中的文字，此时依然是推荐的界面
                searchEdit.setText("");
                // Setting the text to "" also fires afterTextChanged, which requests
                // recommendations too. refreshHistoryAndBrowse then reloads both sections from
                // storage.
                loadRecommendedResults();
                refreshHistoryAndBrowse();
                resultTip.setText(getString(R.string.str_interesting_content));
                // Sections whose adapters already hold items are shown again, even after message
                // 265 hid them.
                if (historyAdapter != null && historyAdapter.getItemCount() >0) {
                    historyList.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.VISIBLE);
                }
                if (browseAdapter != null && browseAdapter.getItemCount()>0) {
                    browseList.setVisibility(View.VISIBLE);
                    browseLayout.setVisibility(View.VISIBLE);
                }

                break;
            // Both clear buttons go through a confirmation dialog; the flag string tells onConfirm
            // which history to wipe.
            case R.id.iv_search_clear_history: { // 清除搜索记录历史
                //弹出二次确认对话框
                showConfirmDeleteDialog(getString(R.string.ensure_delete_history),
                                               "search_history");
                break;
            }
            case R.id.iv_search_clear_browse: { // 清除浏览记录历史
                //弹出二次确认对话框
                showConfirmDeleteDialog(getString(R.string.ensure_delete_browse),
                                               "search_browse");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRefresh () {
        // After a 1000 ms delay the first page is fetched again and replaces the list. The reply's
        // refreshComplete call ends the pull spinner.
        new Handler().postDelayed(() -> {
            page=1;
            isLoadingMore = false;
            fetchSearchResults(page);
        }, 1000);
    }

    @Override
    public void onLoadMore () {
        // After a 1000 ms delay the next page is requested and appended, for example page 2 after
        // the first search. loadMoreComplete in the reply ends the footer spinner.
        new Handler().postDelayed(() -> {
            page++;
            isLoadingMore = true;
            fetchSearchResults(page);
        }, 1000);
    }

    /**
     * fetch search results
     */
    private void fetchSearchResults (int page) {
        // With no query, the request is skipped and the loading dialog is dismissed so it does not
        // stay on screen.
        if (searchText == null || "".equals(searchText)) {
            ToastUtils.showNonEmptyToast(getApplicationContext(), getString(R.string.input_somethins));
            LoadingDialog.dismissLoading();
            return;
        }

        // The page is passed in by the caller; searchText is trimmed again for the request. A
        // success reply posts 265 with the data list, and anything else posts 266.
        HttpAction.getInstance().searchUser(AppConfig.SEARCH_URL,
                                UserInfoManager.INSTANCE.getUserIdtoString(),
                                UserInfoManager.INSTANCE.getToken(), searchText.trim(), page,
                                new HttpBusinessCallback() {
                                    @Override
                                    public void onSuccess(
                                            String body) {
                                        super.onSuccess(body);
                                        CommonListResult result = JsonUtil
                                                .getInstance()
                                                .fromJsonWithType(body,
                                                          new TypeToken<CommonListResult<SearchModel>>() {
                                                          }.getType());
                                        if (handler != null) {
                                            // Both an unparsable body and a non-success code lead
                                            // to message 266.
                                            if (result != null && HttpFunction.isSuccessCode(result.code))
                                                handler.obtainMessage(265, result.data)
                                                        .sendToTarget();
                                            else
                                                handler.obtainMessage(266).sendToTarget();
                                        }
                                    }
                                });
    }

    @Override
    protected void onResume() {
        // Runs after onCreate too, so the browse records are requested at start-up and again on
        // every return to this screen.
        super.onResume();
        //每次回到界面时，刷新浏览历史记录
        refreshBrowseList();
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // Reply to enterRoom. joinRequested is cleared first, so a tap is accepted again
            // whatever the result.
            case 1: {
                joinRequested = false;
                LoadingDialog.dismissLoading();

                // arg1 carries roomOwnerType. Every call in this file passes 1, so the blacklist
                // check below always runs.
                int type = msg.arg1;
                CommonListResult<MangerModel> result = JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonListResult<MangerModel>>(){}.getType());
                if (result == null) {
                    return;
                }
                if (HttpFunction.isSuccessCode(result.code)) {
                    if (type == 1) { //房主判断是否在黑名单中
                        // A countNum of 0 opens NewRoomActivity with setShow(false). Any other
                        // count shows a dialog saying the user is blacklisted and does not enter.
                        if (result.countNum == 0) {
                            currentRoom.setShow(false);
                            NewRoomActivity.start(this, currentRoom, null);
                        } else {
                            new CommDialog().showDialog(this, "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null);
                        }
                    }

                } else {
                    // A non-success code shows the server's message as a toast.
                    ToastUtils.showNonEmptyToast(this, result.message);
                }
                break;
            }
            case MSG_BROWSE_RECORDS: {
                CommonListResult<SearchBroweModel> listResult = JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonListResult<SearchBroweModel>>(){}.getType());
                if (listResult == null)
                    return;

                // The list is replaced only for a success code with at least one entry whose first
                // element has live data. Otherwise the previous browse entries stay.
                if (HttpFunction.isSuccessCode(listResult.code) && listResult.data.size() > 0 && listResult.data.get(0).getLivedata() != null) {
                    browseHistory.clear();
                    browseHistory.addAll(listResult.data);
                    browseList.setVisibility(View.VISIBLE);
                    browseLayout.setVisibility(View.VISIBLE);

                    // When no browse record existed at start-up, setupBrowseList never created an
                    // adapter, so it is set up here.
                    if (browseAdapter == null)
                        setupBrowseList(browseList);
                    else
                        browseAdapter.notifyDataSetChanged();
                }
                break;
            }
            // Saves the tapped username as a browse record before opening its profile, so the
            // browse section lists it on return.
            case 261: {
                SearchUtils.addBrowseRecord(appContext, msg.obj.toString());
                Intent intent = new Intent(this, FollewOrFansActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userinfo", msg.obj.toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case 265: {
                // A first page or refresh replaces the list; load-more appends. For example, 20
                // rows plus a second page of 20 gives 40.
                ArrayList<SearchModel> arrayList = (ArrayList<SearchModel>) msg.obj;
                if (searchResults != null) {
                    if (!isLoadingMore)
                        searchResults.clear();
                    searchResults.addAll(arrayList);
                }

                // Runs even when searchResults is null after onDestroy, in which case no rows
                // change.
                searchAdapter.notifyDataSetChanged();

                resultTip.setText(R.string.sreach_results);
                LoadingDialog.dismissLoading();

                // Once results arrive, the history and browse sections are hidden. The clear
                // button is what shows them again.
                browseList.setVisibility(View.GONE);
                browseLayout.setVisibility(View.GONE);
                historyList.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);

                // Paging is turned on here because the recommendation reply (267) turns it off.
                // The complete calls stop whichever spinner started the request.
                resultList.setLoadingMoreEnabled(true);
                resultList.setPullRefreshEnabled(true);
                resultList.refreshComplete();
                resultList.loadMoreComplete();

                break;
            }
            case 266: {
                // The list keeps its previous rows; only the label changes, and it is centred.
                resultTip.setText(R.string.sreach_error_no_results);
                resultTip.setGravity(Gravity.CENTER);
                searchAdapter.notifyDataSetChanged();
                LoadingDialog.dismissLoading();
                resultList.refreshComplete();
                resultList.loadMoreComplete();
                break;
            }
            case 267: {
                // searchResults is null after onDestroy, so a late reply skips the copy.
                if (searchResults != null) {
                    searchResults.clear();
                    searchResults.addAll((List<SearchModel>) msg.obj);
                }
                // Recommendations have no page number, so pull-to-refresh and load-more are
                // switched off until a search succeeds.
                resultList.setLoadingMoreEnabled(false);
                resultList.setPullRefreshEnabled(false);
                searchAdapter.notifyDataSetChanged();

                resultTip.setText(getString(R.string.str_interesting_content));
                resultTip.setTextColor(ContextCompat.getColor(SreachActivity.this, R.color.white));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 确定是否要删除整个浏览历史或者搜索历史
     */
    private void showConfirmDeleteDialog(String hint, String flag) {
        // The confirm button runs the matching clear method; cancelling changes nothing.
        CommDialog dialog = new CommDialog();
        dialog.showDialog(this, "提示", hint, false, R.color.main_red,
                        "确定", "取消",
                        new CommDialog.Callback() {

                            @Override
                            public void onConfirm () {
                                // The flag is one of the two literals passed from onClick; any
                                // other value clears nothing.
                                if ("search_browse".equals(flag)) {
                                    clearBrowseHistory();
                                } else if ("search_history".equals(flag)) {
                                    clearSearchHistory();
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
    }

    /**
     * enter room
     */
    public void enterRoom(final LiveModel liveModel, final int roomOwnerType, final int enterType, final String userId) {
        // currentRoom is updated even when the method returns early below.
        this.currentRoom = liveModel;
        // Without a host uid no request is sent and no message 1 arrives, so joinRequested is not
        // cleared on this path.
        if (liveModel.getHost() == null || liveModel.getHost().getUid() == null)
            return;
        // The host uid is passed in two argument slots, and the caller's userId follows the owner
        // and enter types.
        HttpAction.getInstance().enterRoom(
                AppConfig.enterRoomUrl, 0, liveModel.getHost().getUid(), liveModel.getHost().getUid(),
                UserInfoManager.INSTANCE.getToken(), roomOwnerType, enterType, userId,
                new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String body) {
                        super.onSuccess(body);
                        if (handler != null)
                            handler.obtainMessage(1, roomOwnerType, enterType, body).sendToTarget();
                    }
                });

    }

    //在浏览记录上点击跳转界面
    private void onBrowseItemClick(SearchBroweModel models, int position) {
        // Only a record with live data and a status of 1 leads into the room. Another record with
        // live data opens the host's profile page; one without does nothing.
        if(models.getLivedata() != null && models.getStatus() == 1 ){
            // A browse record whose status is 1 enters that live room, through the same password
            // check as the search list.
            currentRoom = models.getLivedata();
            currentRoom.setPre("0");
            // The host uid is saved again as a browse record on this path, including locked rooms,
            // which the search list does not do.
            SearchUtils.addBrowseRecord(appContext, currentRoom.getHost().getUid());
            if (currentRoom.getRoom_password() != null && currentRoom.getRoom_password().equals("1")) {
                DeblockingFragmentDialog deblockingFragmentDialog = new DeblockingFragmentDialog();
                deblockingFragmentDialog.setRoomInfo(position, currentRoom.getAvRoomId());
                deblockingFragmentDialog.setDeblockingDialogListener(new DeblockingFragmentDialog.DeblockingDialogListener() {
                    @Override
                    public void onDeblockingSuccess(int position, String roomnum) {
                        //加入房间
                        if (!joinRequested) {
                            joinRequested = true;
                            enterRoom(currentRoom, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString());
                        }
                    }

                    @Override
                    public void onDeblockingFail() {
                        LoadingDialog.dismissLoading();
                    }
                });
                deblockingFragmentDialog.show(getSupportFragmentManager(), "dialog");
            } else {
                //加入房间
                if (!joinRequested) {
                    joinRequested = true;
                    enterRoom(currentRoom, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString());
                }
            }
        }else if (models.getLivedata() != null) {
            // A record whose status is not 1 opens the host's profile and saves the host uid as a
            // browse record.
            Intent intent = new Intent(this, FollewOrFansActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("userinfo", models.getLivedata().getHost().getUid());
            intent.putExtras(bundle);
            startActivity(intent);
            SearchUtils.addBrowseRecord(appContext, models.getLivedata().getHost().getUid());
        }
    }
}
