/*
 * Shows one tab of live rooms, chosen by the position argument, as a pull-to-refresh grid with a
 * different header per tab. Room lists are requested over HTTP and each raw response is handed to
 * the fragment's handler as a message: what 1 for recommendations, 265 for the main list, and 261
 * after a follow. onMessageReceived parses these messages, fills the shared lists in place and
 * notifies the adapters. A tap maps the adapter position to a list index and asks for a password
 * when the room is locked. It then stores the room in selectedLive and calls enterRoom, which asks
 * the server whether entry is allowed before starting NewRoomActivity. isEnteringRoom is set
 * before each entry request and cleared when its answer arrives, so repeated taps send only one
 * request.
 */
package com.calrovel.live.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.activity.NewRoomActivity;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.adapter.LiveCornRecyclerAdapter;
import com.calrovel.live.adapter.LiveRecyclerAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.BannerModel;
import com.calrovel.live.model.MangerModel;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.Handler.CommonDoHandler;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.SearchUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.utils.banner.GlideImageLoader;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.GridTwoItemDecoration;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class TabNewFragment extends BaseLazyFragment implements CommonDoHandler, XRecyclerView.LoadingListener, OnBannerListener {
    /**
     * Bundle key that newInstance writes the tab index under and onCreate reads it back from.
     */
    private static final String POSITION_ARG = "position";

    private XRecyclerView recyclerView;
    private LiveRecyclerAdapter adapter;
    private LiveCornRecyclerAdapter cornAdapter;
    /**
     * Tab index 0 to 3. It picks the layout, liveType and adapter in initView, limits the
     * recommendation reload to tab 0, and makes enterLiveAt ignore clicks on tab 0.
     */
    private int position;
    /**
     * onMessageReceived clears and refills these lists in place, then calls notifyDataSetChanged.
     * On tab 0 recommendList feeds the main grid and liveList feeds the header row; on the other
     * tabs liveList feeds the grid.
     */
    ArrayList<LiveModel> liveList, recommendList;
    private Banner banner;
    private TextView liveNumText;
    private LinearLayout refreshLayout;
    private LinearLayout emptyLayout;
    private View headerView;
    private RecyclerView headerRecyclerView;
    /**
     * Room chosen by the latest tap. requestEnterRoom reads its host uid and passes it to
     * NewRoomActivity, so every path sets it before calling enterRoom.
     */
    LiveModel selectedLive;
    private ArrayList<BannerModel> bannerList;
    /**
     * Item view of the last main-grid tap, passed to NewRoomActivity.start on the String-overload
     * entry path.
     */
    View clickedView;
    /**
     * Holds the rows of the latest main-list response. It is published on EventBus and handed to
     * NewRoomActivity when a room is entered from the main grid.
     */
    ArrayList<LiveModel> liveListCache;
    private ArrayList<String> bannerImages;
    /**
     * Sound played on pull refresh. It is released and nulled in onDestroyView, and every use
     * checks for null.
     */
    private MediaPlayer refreshPlayer;

    /**
     * 刷新状态
     */
    private boolean isLoadingMore = false;

    /**
     * 当前页
     */
    private int page = 1;

    /**
     * 下一页的值
     */
    private int nextPage = 1;

    /**
     * 直播间类型
     */
    private String liveType = "rm";

    private final int mode = 1;
    /**
     * Set when the header refresh button is clicked. While it is true, onClick skips its
     * room-entry branch.
     */
    private boolean isRefreshing = false;
    /**
     * True from the moment an entry request is sent until its response arrives or hostMissing
     * clears it. Entry paths test it before calling enterRoom.
     */
    boolean isEnteringRoom = false;
    /**
     * Page size for every loadLiveList request. The recommendation request uses 6 instead.
     */
    private int pageSize = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments position keeps its default of 0, so the fragment behaves as tab 0.
        if (getArguments() != null) {
            position = getArguments().getInt(POSITION_ARG, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On Lollipop and later, content is laid out behind the status bar and the bar is painted
        // black. On KitKat only the translucent-status flag is ORed into the window attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(
                    ContextCompat.getColor(getContext(), R.color.color_000000));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // These lists must exist before initView, which hands liveList and recommendList to the
        // adapters.
        liveList = new ArrayList<>();
        recommendList = new ArrayList<>();
        bannerList = new ArrayList<>();
        liveListCache = new ArrayList<>();
        bannerImages = new ArrayList<>();
        liveListCache = new ArrayList<>();
        // MediaPlayer.create returns null when it fails, which is why onRefresh and onDestroyView
        // check refreshPlayer for null.
        refreshPlayer = MediaPlayer.create(getContext(), R.raw.refresh_video);
        // Looked up before initView, which sets its layout manager, headers and adapter.
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the lists makes late callbacks and onResume skip list work after the view is
        // gone, since each of them tests for null first.
        if (liveList != null) {
            liveList.clear();
            liveList = null;
        }
        if (recommendList != null) {
            recommendList.clear();
            recommendList = null;
        }
        if (bannerList != null) {
            bannerList.clear();
            bannerList = null;
        }
        // The player is stopped before release, and nulling it makes onRefresh skip playback.
        if (refreshPlayer != null) {
            refreshPlayer.stop();
            refreshPlayer.release();
            refreshPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner exists only on tab 1, so the other tabs skip this call.
        if (banner != null) banner.stopAutoPlay();
    }

    @Override
    public void onRefresh() {
        if (handler != null) {
            // The reload starts 1000 ms after the pull gesture and runs on the fragment's handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With no network, the toast appears, the refresh spinner stops at once and
                    // nothing is requested.
                    if (!Utility.isNetworkAvailable(getActivity())) {
                        ToastUtils.showNonEmptyToast(getActivity(), "请检查网络状态");
                        recyclerView.refreshComplete(); // 刷新结束
                        return;
                    }

                    // Resetting to page 1 with isLoadingMore false makes the 265 handler clear the
                    // list, stop the spinner and reset liveListCache.
                    isLoadingMore = false;
                    page = 1;
                    loadLiveList(liveType, page);
                    // Plays the refresh sound alongside the reload.
                    if (refreshPlayer != null) {
                        refreshPlayer.start();
                        refreshPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startAutoPlay();
        }
        // Each resume reloads page 1 of the tab's type. The reload is skipped once onDestroyView
        // has nulled liveList.
        if (liveList != null) {
            isLoadingMore = false;
            page = 1;
            loadLiveList(liveType, page);
        }
        // nextPage holds the server's next-page index, so nextPage - 1 re-requests the page on
        // screen. For example, npi 3 from the last response gives loadRecommendList(2). A value of
        // 0 or less matches neither branch, and no reload happens.
        if (position == 0 && recommendList != null) {
            if (nextPage > 1) {
                loadRecommendList(nextPage - 1);
            } else if (nextPage == 1) {
                loadRecommendList(1);
            }
        }
        recyclerView.clearAnimation();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    private void loadRecommendList(int nextPage) {
        // Requests type "gxx" with page size 6 and flag 0 for the given page. The raw response
        // goes to the handler as message 1 and is parsed there.
        HttpAction.getInstance().getLiveList(AppConfig.liveListUrl, "gxx",
                UserInfoManager.INSTANCE.getUserIdtoString(), 6, 0, UserInfoManager.INSTANCE.getToken(), nextPage,
                new HttpBusinessCallback() {
                    @Override
                    public void onResponse(String responseBean) {
                        super.onResponse(responseBean);
                        if (handler != null) {
                            handler.obtainMessage(1, responseBean).sendToTarget();
                        }
                    }

                    @Override
                    public void onResult(Map<String, ?> result) {
                        super.onResult(result);
                    }
                });
    }

    /**
     * Stores position in the arguments Bundle, which Android keeps across fragment recreation.
     * onCreate reads it back from there.
     */
    public static TabNewFragment newInstance(int position) {
        TabNewFragment fragment = new TabNewFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION_ARG, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Message 1 carries recommendations, 261 a successful follow, and 265 the main list.
        switch (msg.what) {
            case 1:
                CommonListResult<LiveModel> dataListResult = JsonUtil.getInstance().fromJsonWithType(
                        msg.obj.toString(), new TypeToken<CommonListResult<LiveModel>>() {
                        }.getType());
                // A null parse or a non-success code returns early and leaves every list
                // unchanged.
                if (dataListResult == null || !HttpFunction.isSuccessCode(dataListResult.code))
                    return;
                // Each response replaces the recommendation rows rather than appending to them.
                if (recommendList != null) {
                    recommendList.clear();
                    recommendList.addAll(dataListResult.data);
                }
                // npi from the server becomes the page the refresh button and onResume request
                // next.
                nextPage = dataListResult.npi;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 261:
                // The followed host's uid, sent by onFollow's success callback.
                String userId = (String) msg.obj;
                if (adapter != null) {
                    adapter.setFollowed(userId);
                    adapter.notifyDataSetChanged();
                }
                // Reloads the recommendation page on screen. For example, nextPage 4 reloads page
                // 3, and 1 or less reloads page 1.
                if (nextPage > 1) {
                    loadRecommendList(nextPage - 1);
                } else if (nextPage <= 1) {
                    loadRecommendList(1);
                }
                // Always requests type "gz", whatever the tab. Its 265 response refreshes the
                // followed-host header row on tab 0.
                loadLiveList("gz", page); // 加载关注列表-用于刷新数据
                break;
            case 265:
                // Same parsing as message 1. msg.arg1 carries the page number that loadLiveList
                // put there.
                CommonListResult<LiveModel> commonList = JsonUtil.getInstance().fromJsonWithType(
                        msg.obj.toString(), new TypeToken<CommonListResult<LiveModel>>() {
                        }.getType());
                if (commonList == null || !HttpFunction.isSuccessCode(commonList.code))
                    return;

                // Page 1 always starts from an empty list, so a refresh replaces the rows instead
                // of duplicating them.
                if (msg.arg1 == 1) {
                    if (liveList != null) {
                        liveList.clear();
                    }
                }

                // On tab 1 the list is cleared again unless loading more; other tabs append. Every
                // shown caller requests page 1, so each branch ends up filling an emptied list
                // with this response.
                if (position == 1) {
                    if (!isLoadingMore) {
                        if (liveList != null) {
                            liveList.clear();
                        }

                        if (liveList != null && commonList != null) {
                            liveList.addAll(commonList.data);
                        }
                    } else {
                        if (liveList != null) {
                            liveList.addAll(commonList.data);
                        }
                    }
                } else {
                    if (liveList != null) {
                        liveList.addAll(commonList.data);
                    }
                }

                // The tab 0 header shows the number of rows. Zero rows hide the row and show the
                // empty layout with its "not live" text. For example, 3 rows give a count of 3 in
                // the header text.
                if (position == 0) {
                    if (liveList != null) {
                        if (liveList.size() == 0) {
                            headerRecyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            liveNumText.setText("- 您关注的主播还未开播 -");
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            headerRecyclerView.setVisibility(View.VISIBLE);
                            liveNumText.setText(String.format("- 您关注的主播有%s个在直播 -", String.valueOf(liveList.size())));
                            if (cornAdapter != null) {
                                cornAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // A refresh stops the pull spinner and resets the cache. A load-more only ends the
                // footer. The cache then receives this response's rows and is posted on EventBus.
                if (recyclerView != null && liveListCache != null) {
                    if (!isLoadingMore) {
                        recyclerView.refreshComplete();
                        liveListCache.clear();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    liveListCache.addAll(commonList.data);

                    EventBus.getDefault().post(liveListCache);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void initView(View view) {
        // Each tab sets its own type, item layout and grid. Tab 0 uses "gz" with 3 columns and a
        // followed-host header. Tab 1 uses "rm" with 2 columns, spacing and a banner header. Tab 2
        // uses "xx" with 3 columns, and tab 3 uses "cy" with 2 columns.
        switch (position) {
            case 0:
                liveType = "gz";
                // On tab 0 the grid adapter shows recommendList under type "gxx". liveList goes to
                // the header row built in setupCornHeader.
                adapter = new LiveRecyclerAdapter(getContext(), R.layout.item_live_new_tuijian, recommendList, "gxx");
                LinearLayoutManager manager3 = new GridLayoutManager(getContext(), 3);
                manager3.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(manager3);

                // The parent passed to inflate only supplies layout params, because attachToRoot
                // is false. The header is attached through addHeaderView instead.
                View cornView = LayoutInflater.from(getContext()).inflate(R.layout.recyclerview_corn_header_new, (ViewGroup) view.findViewById(android.R.id.content), false);
                setupCornHeader(cornView);
                recyclerView.addHeaderView(cornView);
                break;
            case 1:
                liveType = "rm";
                adapter = new LiveRecyclerAdapter(getContext(), R.layout.item_live_remen, liveList, liveType);
                LinearLayoutManager manager1 = new GridLayoutManager(getContext(), 2);
                manager1.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(manager1);
                recyclerView.addItemDecoration(new GridTwoItemDecoration());
                headerView = LayoutInflater.from(getContext()).inflate(R.layout.recyclerview_rm_header, (ViewGroup) view.findViewById(android.R.id.content), false);
                banner = (Banner) headerView.findViewById(R.id.ivBanner);

                // banner is already assigned at this point, so the banner response can fill it
                // whenever it arrives.
                loadBanners();

                recyclerView.addHeaderView(headerView);
                break;
            case 2:
                liveType = "xx";
                adapter = new LiveRecyclerAdapter(getContext(), R.layout.item_live_xinxing, liveList, liveType);
                LinearLayoutManager manager2 = new GridLayoutManager(getContext(), 3);
                manager2.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(manager2);
                break;
            case 3:
                liveType = "cy";
                adapter = new LiveRecyclerAdapter(getContext(), R.layout.item_live_caiyi, liveList, liveType);
                LinearLayoutManager manager5 = new GridLayoutManager(getContext(), 2);
                manager5.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(manager5);
                break;
        }

        // Pull refresh is enabled and load-more is disabled, so onRefresh is the only loading
        // callback in use.
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setAdapter(adapter);
        // Grid taps go to enterLiveAt with keepPosition false, so the header offset is subtracted
        // there. On tab 0 enterLiveAt ignores the tap.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clickedView = view;
                enterLiveAt(position, liveList, false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Both callbacks index recommendList after turning the adapter position into a list index.
        adapter.setOnClickInfoListener(new LiveRecyclerAdapter.onClickInfoListener() {
            @Override
            public void onEnterRoom(int position) {
                // 进入房间
                LoadingDialog.showLoading(getActivity());
                if (!Utility.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNonEmptyToast(getActivity(), "请检查网络状态");
                    LoadingDialog.hideLoading();
                    return;
                }
                // Type "xx" subtracts one and every other type subtracts two, never going below 0.
                // For example, type "gz" at position 5 gives index 3, and position 1 gives 0.
                int clickPosition = 0;
                if (liveType.equals("xx")) {
                    clickPosition = position - 1;
                } else {
                    clickPosition = position - 2;
                    if (clickPosition < 0) {
                        clickPosition = 0;
                    }
                }
                if (clickPosition < 0) {
                    clickPosition = 0;
                }
                // 加密弹框
                if (recommendList.get(clickPosition).getRoom_password() != null && recommendList.get(clickPosition).getRoom_password().equals("1")) {
                    DeblockingFragmentDialog dialogFragment = new DeblockingFragmentDialog();
                    dialogFragment.setDeblockingInfo(clickPosition, recommendList.get(clickPosition).getAvRoomId());
                    dialogFragment.setListener(new DeblockingFragmentDialog.DeblockingDialogListener() {
                        @Override
                        public void onDeblocked(int position, String roomId) {
                            selectedLive = recommendList.get(position);
                            if (roomId.equals(selectedLive.getAvRoomId())) {
                                if (!isEnteringRoom) {
                                    isEnteringRoom = true;
                                    // The int overload with listType 2 makes the success path open
                                    // NewRoomActivity with recommendList.
                                    enterRoom(selectedLive, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString(), 2);
                                }
                            } else ToastUtils.showNonEmptyToast(getActivity(), "密码错误，请重新输入");
                        }

                        @Override
                        public void onClose() {
                            // Closing the dialog hides the loading dialog that was shown at the
                            // tap.
                            LoadingDialog.hideLoading();
                        }
                    });
                    dialogFragment.show(getChildFragmentManager(), "dialog");
                } else {
                    selectedLive = recommendList.get(clickPosition);
                    if (!isEnteringRoom) {
                        isEnteringRoom = true;
                        enterRoom(selectedLive, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString(), 2);
                    }
                }
            }

            @Override
            public void onFollow(int position) {
                // 关注
                if (!Utility.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNonEmptyToast(getActivity(), "请检查网络状态");
                    return;
                }
                // Same position-to-index mapping as onEnterRoom.
                int clickPosition = 0;

                if (liveType.equals("xx")) {
                    clickPosition = position - 1;
                } else {
                    clickPosition = position - 2;
                    if (clickPosition < 0) {
                        clickPosition = 0;
                    }
                }
                if (clickPosition < 0) {
                    clickPosition = 0;
                }

                // Copied into a final local so the HTTP callback can read the index.
                final int targetPos = clickPosition;

                // Follows the host of the tapped row. A success code sends message 261 carrying
                // that host's uid.
                HttpAction.getInstance().followUser(
                        AppConfig.followUrl,
                        "follow", recommendList.get(clickPosition).getHost().getUid(),
                        "", UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                            @Override
                            public void onResponse(String responseBean) {
                                super.onResponse(responseBean);
                                CommonParseModel commonParseModel = JsonUtil.getInstance().parseObject(
                                        responseBean, CommonParseModel.class);
                                // isAdded drops a response that arrives after the fragment has
                                // been detached.
                                if (commonParseModel != null && isAdded()) {
                                    if (!HttpFunction.isSuccessCode(commonParseModel.code))
                                        return;

                                    if (handler != null) {
                                        // The uid is read from recommendList again when the
                                        // response arrives, at the same index.
                                        handler.obtainMessage(261, recommendList.get(targetPos).getHost().getUid()).sendToTarget();
                                    }
                                }
                            }
                        });
            }
        });
    }

    public void enterRandomRoom(String enterRoomType) {
        // Picks uniformly among the first six rows, or among all rows if there are fewer. For
        // example, 10 rows give an index from 0 to 5, and 4 rows give one from 0 to 3. A null or
        // empty list does nothing.
        if (liveList != null && !liveList.isEmpty()) {
            if (liveList.size() > 6) {
                selectedLive = liveList.subList(0, 6).get(new Random().nextInt(6));
            } else
                selectedLive = liveList.subList(0, liveList.size()).get(new Random().nextInt(liveList.size()));
            if (!isEnteringRoom) {
                isEnteringRoom = true;
                enterRoom(selectedLive, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString(), enterRoomType);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Without network, no click does anything, including the refresh button.
        if (!Utility.isNetworkAvailable(getActivity())) {
            ToastUtils.showNonEmptyToast(getActivity(), "请检查网络状态");
            return;
        }

        // The header refresh button requests the page in nextPage. A value of -1 restarts from
        // page 1.
        if (v.getId() == R.id.iv_recom_refersh) {
            isRefreshing = true;
            if (nextPage == -1) {
                nextPage = 1;
            }
            loadRecommendList(nextPage);
        }

        // Other clicks re-enter selectedLive, with the password dialog when it is locked. This
        // happens only if no refresh click has set isRefreshing and no entry is pending.
        if (!isRefreshing && !isEnteringRoom) {
            if (selectedLive != null) {
                if (selectedLive.getRoom_password() != null && selectedLive.getRoom_password().equals("1")) {
                    DeblockingFragmentDialog dialogFragment = new DeblockingFragmentDialog();
                    dialogFragment.setDeblockingInfo(0, selectedLive.getAvRoomId());
                    dialogFragment.setListener(new DeblockingFragmentDialog.DeblockingDialogListener() {
                        @Override
                        public void onDeblocked(int position, String roomId) {
                            if (roomId.equals(selectedLive.getAvRoomId())) {
                                isEnteringRoom = true;
                                // The int 2 selects the listType overload, so this room opens with
                                // recommendList.
                                enterRoom(selectedLive, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString(), 2);
                            } else
                                ToastUtils.showNonEmptyToast(getActivity(), "密码错误，请重新输入");
                        }

                        @Override
                        public void onClose() {
                            LoadingDialog.hideLoading();
                        }
                    });
                    dialogFragment.show(getChildFragmentManager(), "dialog");
                } else {
                    isEnteringRoom = true;
                    // A bare null can't convert to int, so this calls the String overload. The
                    // room then opens with clickedView and liveListCache.
                    enterRoom(selectedLive, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString(), null);
                }
            }
        }
    }

    /**
     * 点击列表项进入直播间，keepPosition 为 false 时扣除头部占位
     */
    private void enterLiveAt(int position, final List<LiveModel> list, boolean keepPosition) {
        // Does nothing on tab 0. Its grid is served through onClickInfoListener instead.
        if (this.position != 0) {
            LoadingDialog.showLoading(getActivity());
            if (!Utility.isNetworkAvailable(getActivity())) {
                ToastUtils.showNonEmptyToast(getActivity(), "请检查网络状态");
                LoadingDialog.hideLoading();
                return;
            }
            int clickPosition;
            // Types "xx" and "cy" subtract one; others subtract two, never going below 0. For
            // example, tab 1 position 4 gives index 2.
            if (!liveType.equals("xx") && !liveType.equals("cy")) {
                clickPosition = position - 2;
                if (clickPosition < 0) {
                    clickPosition = 0;
                }
            } else {
                clickPosition = position - 1;
            }
            // With keepPosition true the caller's position is used as the list index unchanged.
            if (!keepPosition) {
                position = clickPosition;
            }
            // Covers "xx" and "cy" at position 0, where subtracting one gives -1.
            if (position < 0) {
                position = 0;
            }
            if (list.get(position).getRoom_password() != null && list.get(position).getRoom_password().equals("1")) {
                DeblockingFragmentDialog dialogFragment = new DeblockingFragmentDialog();
                // A non-cancelable DialogFragment can't be dismissed by back press or an outside
                // touch.
                dialogFragment.setCancelable(false);
                dialogFragment.setDeblockingInfo(position, list.get(position).getAvRoomId());
                dialogFragment.setListener(new DeblockingFragmentDialog.DeblockingDialogListener() {
                    @Override
                    public void onDeblocked(int index, String roomId) {
                        selectedLive = list.get(index);
                        if (roomId.equals(selectedLive.getAvRoomId())) {
                            if (!isEnteringRoom) {
                                isEnteringRoom = true;
                                // The null enterFrom selects the String overload, so
                                // NewRoomActivity receives clickedView and liveListCache.
                                enterRoom(selectedLive, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString(), null);
                            }
                        } else ToastUtils.showNonEmptyToast(getActivity(), "密码错误，请重新输入");
                    }

                    @Override
                    public void onClose() {
                        LoadingDialog.hideLoading();
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "dialog");
            } else {
                selectedLive = list.get(position);
                if (!isEnteringRoom) {
                    isEnteringRoom = true;
                    enterRoom(selectedLive, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString(), null);
                }
            }
        }
    }

    private void setupCornHeader(View cornView) {
        // Binds the tab 0 header: a count label, a refresh button, a horizontal row backed by
        // liveList, and an empty-state layout.
        liveNumText = (TextView) cornView.findViewById(R.id.tv_corn_live_num);
        refreshLayout = (LinearLayout) cornView.findViewById(R.id.iv_recom_refersh);
        cornAdapter = new LiveCornRecyclerAdapter(getContext(), R.layout.item_live_guanzhu, liveList);
        headerRecyclerView = (RecyclerView) cornView.findViewById(R.id.header_recyclerview);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecyclerView.setLayoutManager(manager1);
        headerRecyclerView.setAdapter(cornAdapter);
        emptyLayout = (LinearLayout) cornView.findViewById(R.id.ll_corn_bg);
        // The refresh button is handled by this fragment's onClick.
        refreshLayout.setOnClickListener(this);

        cornAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                LoadingDialog.showLoading(getActivity());
                if (!Utility.isNetworkAvailable(getActivity())) {
                    LoadingDialog.hideLoading();
                    ToastUtils.showNonEmptyToast(getActivity(), "请检查网络状态");
                    return;
                }
                if (liveType.equals("xx")) {
                    int newPos = position - 1;
                }
                // Header row taps use the adapter position as the liveList index unchanged.
                if (liveList.get(position).getRoom_password() != null && liveList.get(position).getRoom_password().equals("1")) {
                    DeblockingFragmentDialog dialogFragment = new DeblockingFragmentDialog();
                    dialogFragment.setDeblockingInfo(position, liveList.get(position).getAvRoomId());
                    dialogFragment.setListener(new DeblockingFragmentDialog.DeblockingDialogListener() {
                        @Override
                        public void onDeblocked(int position, String roomId) {
                            selectedLive = liveList.get(position);
                            if (roomId.equals(selectedLive.getAvRoomId())) {
                                if (!isEnteringRoom) {
                                    isEnteringRoom = true;
                                    // listType 1 takes the attend path but not the listType 2
                                    // branch, so NewRoomActivity receives liveList.
                                    enterRoom(selectedLive, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString(), 1);
                                }
                            } else ToastUtils.showNonEmptyToast(getActivity(), "密码错误，请重新输入");
                        }

                        @Override
                        public void onClose() {
                            LoadingDialog.hideLoading();
                        }
                    });
                    dialogFragment.show(getChildFragmentManager(), "dialog");
                } else {
                    selectedLive = liveList.get(position);
                    if (!isEnteringRoom) {
                        isEnteringRoom = true;
                        enterRoom(selectedLive, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString(), 1);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /** A room without its host uid can't be entered: the pending entry and its loading dialog end. */
    private boolean hostMissing(LiveModel live) {
        // A null room, a null host or a null uid all count as missing.
        if (live != null && live.getHost() != null && live.getHost().getUid() != null)
            return false;
        // Clearing the guard lets the next tap try again.
        isEnteringRoom = false;
        LoadingDialog.hideLoading();
        return true;
    }

    /**
     * 进入房间，列表调用
     */
    public void enterRoom(LiveModel live, int type, int roomType, String liveUid, final String enterFrom) {
        if (hostMissing(live))
            return;
        // isAttend false makes the success path open NewRoomActivity with clickedView and
        // liveListCache and pass enterFrom through.
        requestEnterRoom(type, roomType, liveUid, false, 0, enterFrom);
    }

    /**
     * live is only checked here. The request and the activity both use selectedLive, so callers
     * pass that same object.
     */
    public void enterRoom(LiveModel live, int type, int roomType, String liveUid, int listType) {
        if (hostMissing(live))
            return;
        // listType 2 opens the room with recommendList and any other value with liveList.
        // enterFrom is always null here.
        requestEnterRoom(type, roomType, liveUid, true, listType, null);
    }

    private void requestEnterRoom(final int type, final int roomType, String liveUid, final boolean isAttend, final int listType, final String enterFrom) {
        // Sends selectedLive's host uid twice, together with the token, type, roomType and
        // liveUid. The response is handled on the UI thread.
        HttpAction.getInstance().checkEnterRoom(AppConfig.enterRoomUrl, 0, selectedLive.getHost().getUid(),
                selectedLive.getHost().getUid(), UserInfoManager.INSTANCE.getToken(), type, roomType, liveUid,
                new HttpBusinessCallback() {
                    @Override
                    public void onResponse(String responseBean) {
                        super.onResponse(responseBean);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The guard and the loading dialog are cleared before parsing,
                                    // so even an unparsable response re-enables taps.
                                    isEnteringRoom = false;
                                    LoadingDialog.hideLoading();
                                    DebugLogs.debug("response" + responseBean);
                                    CommonListResult result = JsonUtil.getInstance().fromJsonWithType(
                                            responseBean, new TypeToken<CommonListResult<MangerModel>>() {
                                            }.getType());
                                    if (result == null)
                                        return;
                                    if (HttpFunction.isSuccessCode(result.code)) {
                                        // Only type 1 acts on a success code, and every shown
                                        // caller passes 1.
                                        if (type == 1) {
                                            // A countNum of 0 lets the user in. Any other value
                                            // shows the dialog saying the user is on this room's
                                            // blacklist.
                                            if (result.countNum == 0) {
                                                // The room is marked setShow(false) before it is
                                                // handed to NewRoomActivity.
                                                selectedLive.setShow(false);
                                                if (isAttend) {
                                                    if (listType == 2) {
                                                        NewRoomActivity.start(getActivity(), null, selectedLive, recommendList, enterFrom);
                                                    } else {
                                                        NewRoomActivity.start(getActivity(), null, selectedLive, liveList, enterFrom);
                                                    }
                                                } else {
                                                    NewRoomActivity.start(getActivity(), clickedView, selectedLive, liveListCache, enterFrom);
                                                }
                                                // Records the host uid as the room id through
                                                // SearchUtils.recordRoom.
                                                String roomId = selectedLive.getHost().getUid();
                                                SearchUtils.recordRoom(getContext(), roomId);
                                            } else {
                                                new CommDialog().showDialog(getActivity(), "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "",
                                                        null);
                                            }
                                        }
                                    } else {
                                        // A non-success code shows the server's message as a
                                        // toast.
                                        ToastUtils.showNonEmptyToast(getActivity(), result.message);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void loadLiveList(final String postType, final int pageNo) {
        // Type "cy" sends flag 0, and every other type sends 1.
        int flag = 0;
        if (postType.equals("cy")) {
            flag = 0;
        } else {
            flag = 1;
        }

        HttpAction.getInstance().getLiveList(AppConfig.liveListUrl, postType,
                UserInfoManager.INSTANCE.getUserIdtoString(), pageSize, flag, UserInfoManager.INSTANCE.getToken(), pageNo,
                new HttpBusinessCallback() {
                    @Override
                    public void onResponse(String responseBean) {
                        super.onResponse(responseBean);
                        if (handler != null) {
                            // The page number travels in arg1, so the 265 handler can clear the
                            // list for page 1.
                            handler.obtainMessage(265, pageNo, 0, responseBean).sendToTarget();
                        }
                    }
                });
    }

    private void loadBanners() {
        HttpAction.getInstance().getBannerList(AppConfig.lunboUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), AppConfig.BANNER_TYPE, new HttpBusinessCallback() {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                // The response is ignored once the fragment is detached. Otherwise it is parsed on
                // the UI thread.
                if (isAdded() && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonListResult<BannerModel> bannerListResult = JsonUtil.getInstance().fromJsonWithType(
                                    s, new TypeToken<CommonListResult<BannerModel>>() {
                                    }.getType());
                            if (bannerListResult == null || !HttpFunction.isSuccessCode(bannerListResult.code))
                                return;
                            // Banners are appended and their images are copied in the same order.
                            // loadBanners runs once per view, so bannerImages[i] always belongs to
                            // bannerList[i]. An empty result hides the banner.
                            if (!bannerListResult.data.isEmpty()) {
                                if (bannerList != null)
                                    bannerList.addAll(bannerListResult.data);

                                if (bannerImages != null && bannerList != null) {
                                    for (int i = 0; i < bannerList.size(); ++i)
                                        bannerImages.add(bannerList.get(i).getImg());
                                }
                                if (banner != null)
                                    banner.setVisibility(View.VISIBLE);
                                setupBanner();
                            } else {
                                if (banner != null)
                                    banner.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    private void setupBanner() {
        if (banner != null) {
            // Banner style 0 shows each slide for 5000 ms, and clicks come back to OnBannerClick.
            banner.setImages(bannerImages)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerStyle(0).setDelayTime(5000)
                    .setOnBannerListener(this)
                    .start();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        WebTransportModel msgBanner = new WebTransportModel();
        // position indexes bannerList, which lines up with the images the banner shows.
        msgBanner.url = bannerList.get(position).getHref();
        msgBanner.title = bannerList.get(position).getTitle();
        // An empty href opens nothing. Otherwise WebActivity receives the model under the key
        // "msgBanner".
        if (!msgBanner.url.isEmpty()) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("msgBanner", msgBanner);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
