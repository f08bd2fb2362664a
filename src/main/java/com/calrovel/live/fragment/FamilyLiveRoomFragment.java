/*
 * Shows a family strip in a live room: a header with the family name, whose background follows the
 * family level, and a collapsible list of the family's live rooms fetched from the server.
 * setupList wires the adapter, starts the first load and schedules an auto-hide. Each server
 * response reaches onMessageReceived as message 261 through the base-class handler, and the shared
 * liveRooms list is refilled in place there. Tapping a room with a different host updates hostUid
 * and notifies the listener. The collapsed and clicked flags track header taps.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.adapter.FamilyLiveRoomAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.galmeto.base.bean.FamilyLiveModel;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.view.MarqueTextView;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页家族房间
 */

public class FamilyLiveRoomFragment extends BaseFragment {
    /**
     * Read from the "liveModel" argument in onCreate. setupList needs it non-null and with a host,
     * because it reads the family name and host uid from it.
     */
    private LiveModel liveModel;
    RelativeLayout liveRoomLayout;
    View closeClickView;
    MarqueTextView familyNameView;
    XRecyclerView roomListView;
    private FamilyLiveRoomAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so refilling it and notifying the adapter
     * updates the screen. onDestroyView empties it and sets it to null, and the response handler
     * checks for that before using it.
     */
    private List<LiveModel> liveRooms;
    /**
     * Flipped on every header tap. When true, the next header tap hides the list; otherwise that
     * tap shows the list and reloads it. The close view also flips it when it hides a visible
     * list.
     */
    private boolean collapsed = false;
    /**
     * Set once the header is tapped. setupList schedules the three-second auto-hide message only
     * while this is still false.
     */
    private boolean clicked = false;
    private FamilyLiveRoomFragmentListener listener;
    /**
     * Passed to the adapter at construction and with each selection update. The first item tap
     * sets it true, even when that tap picks the current host.
     */
    private boolean itemClicked = false;
    /**
     * Uid of the selected host. It starts from liveModel, is sent with every room-list request and
     * is replaced when a different host is tapped.
     */
    private String hostUid;

    /**
     * Maps the level string to a header background. "1" to "10" each have their own drawable, "11"
     * to "20" share family_level_0, and anything else, such as "0" or "21", gets family_level_00.
     * The only caller passes non-null values, because a switch on a null String throws.
     */
    private void setLevelBackground(String inx){
        switch (inx){
            case "1" :
                liveRoomLayout.setBackgroundResource(R.drawable.family_level_1);
                break;
            case "2" :
                liveRoomLayout.setBackgroundResource(R.drawable.family_level_2);
                break;
            case "3" :
                liveRoomLayout.setBackgroundResource(R.drawable.family_level_3);
                break;
            case "4" :
                liveRoomLayout.setBackgroundResource(R.drawable.family_level_4);
                break;
            case "5" :
                liveRoomLayout.setBackgroundResource(R.drawable.family_level_5);
                break;
            case "6" :
                liveRoomLayout.setBackgroundResource(R.drawable.family_level_6);
                break;
            case "7" :
                liveRoomLayout.setBackgroundResource(R.drawable.family_level_7);
                break;
            case "8" :
                liveRoomLayout.setBackgroundResource(R.drawable.family_level_8);
                break;
            case "9" :
                liveRoomLayout.setBackgroundResource(R.drawable.family_level_9);
                break;
            case "10" :
                liveRoomLayout.setBackgroundResource(R.drawable.family_level_10);
                break;
            case "11" :
            case "12" :
            case "13" :
            case "14" :
            case "15" :
            case "16" :
            case "17" :
            case "18" :
            case "19" :
            case "20" :
                liveRoomLayout.setBackgroundResource(R.drawable.family_level_0);
                break;
            default:
                liveRoomLayout.setBackgroundResource(R.drawable.family_level_00);
                break;
        }
    }

    /**
     * Fills the header, builds the list with pull-to-refresh and load-more turned off, then starts
     * the first load. Unless the header was already tapped, message 1 is posted for three seconds
     * later so that onMessageReceived hides the list again.
     */
    private void setupList() {
        familyNameView.setText(liveModel.getFamily());
        liveRooms = new ArrayList<>();
        hostUid = liveModel.getHost().getUid();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        roomListView.setLayoutManager(layoutManager);
        roomListView.setPullRefreshEnabled(false);
        roomListView.setLoadingMoreEnabled(false);
        adapter = new FamilyLiveRoomAdapter(getContext(), R.layout.item_family_live_room,
                liveRooms, hostUid, itemClicked);
        roomListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                itemClicked = true;

                // The click position is one more than the list index, so position - 1 picks the
                // room. Tapping the host that is already selected stops here, so the listener is
                // not called and the selection does not change.
                if (hostUid.equals(liveRooms.get(position - 1).getHost().getUid())) {
                    //当前正在播放的主播与点击的主播是同一人
                    return;
                }
                // hostUid changes before the listener runs, so any later reload asks for rooms
                // relative to the new host.
                hostUid = liveRooms.get(position - 1).getHost().getUid();

                if(listener != null) {
                    listener.onHostChanged(liveRooms.get(position - 1));
                }
                // The adapter gets the raw click position, not the list index.
                adapter.updateSelection(position, itemClicked);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadRoomList();
        if(!clicked && handler != null) {
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    /**
     * The callback only forwards the JSON to the handler as message 261, so parsing happens in
     * onMessageReceived. A null body, or a missing handler, drops the response.
     */
    private void loadRoomList() {
        HttpAction.getInstance().requestFamilyLiveRooms(AppConfig.familyLiverUrl,
                        UserInfoManager.INSTANCE.getUserIdtoString(),
                hostUid, UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onResponse(String json) {
                        super.onResponse(json);
                        if (json != null && handler != null) {
                            handler.obtainMessage(261, json).sendToTarget();
                        }
                    }
                });
    }

    private void bindClickListeners() {
        liveRoomLayout.setOnClickListener(this);
        closeClickView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_family_live_room:
                clicked = true;
                if (collapsed) {
                    //展开状态
                    roomListView.setVisibility(View.GONE);
                    closeClickView.setVisibility(View.GONE);
                } else {
                    //收起状态
                    roomListView.setVisibility(View.VISIBLE);
                    closeClickView.setVisibility(View.VISIBLE);
                    // Opening the list always refetches it.
                    loadRoomList();
                }
                collapsed = !collapsed;
                break;

            case R.id.view_close_click:
                // Acts only when the list is showing. Tapping the close view while the list is
                // hidden changes nothing, including collapsed.
                if(roomListView.getVisibility() == View.VISIBLE) {
                    roomListView.setVisibility(View.GONE);
                    closeClickView.setVisibility(View.GONE);
                    collapsed = !collapsed;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment has no arguments. The bundle must carry the LiveModel under
        // "liveModel".
        liveModel = (LiveModel) getArguments().getSerializable("liveModel");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_live_room, container, false);
        liveRoomLayout = (RelativeLayout) view.findViewById(R.id.rl_family_live_room);
        closeClickView = view.findViewById(R.id.view_close_click);
        familyNameView = (MarqueTextView) view.findViewById(R.id.tv_family_name);
        roomListView = (XRecyclerView) view.findViewById(R.id.rv_family_list);
        // setupList must run after the views are bound, because it uses familyNameView and
        // roomListView.
        setupList();
        bindClickListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the list to null tells a late response, which arrives as message 261, that the
        // view is gone.
        if (liveRooms != null) {
            liveRooms.clear();
            liveRooms = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The roomListView check covers calls made before onCreateView. A later message 261 makes all
     * three views visible again if the list is hidden.
     */
    public void hideViews() {
        if (roomListView != null) {
            liveRoomLayout.setVisibility(View.GONE);
            roomListView.setVisibility(View.GONE);
            closeClickView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what){
            case 261:
                // Any room-list response reopens the header, list and close view while the list is
                // hidden, including after hideViews or the auto-hide.
                if(roomListView != null && roomListView.getVisibility() == View.GONE) {
                    liveRoomLayout.setVisibility(View.VISIBLE);
                    roomListView.setVisibility(View.VISIBLE);
                    closeClickView.setVisibility(View.VISIBLE);
                }
                // The body is parsed twice: first loosely to check the status code, then with the
                // typed FamilyLiveModel payload once the code counts as success. Failed or
                // unreadable responses leave the list unchanged.
                CommonModel common = JsonUtil.getInstance().fromJson(msg.obj.toString(), CommonParseModel.class);
                if(common != null){
                    boolean isSucess = HttpFunction.isSuccessCode(common.code);
                    if(isSucess) {
                        CommonParseModel<FamilyLiveModel> result = JsonUtil.getInstance().fromJsonWithType(
                                msg.obj.toString(), new TypeToken<CommonParseModel<FamilyLiveModel>>(){}.getType());
                        if (liveRooms == null) {
                            //视图已销毁，liveRooms已被释放
                            return;
                        }
                        // A null agent_inx keeps the current background but is still passed to the
                        // adapter.
                        if(result.data.getAgent_inx() != null) {
                            setLevelBackground(result.data.getAgent_inx());
                        }
                        // The contents are replaced in place, so the adapter, which shares this
                        // list, shows the new rooms after notifyDataSetChanged.
                        liveRooms.clear();
                        liveRooms.addAll(result.data.getLiveList());
                        if (adapter != null) {
                            adapter.setAgentInx(result.data.getAgent_inx());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

            case 1:
                // The auto-hide posted by setupList. It hides the list and close view, keeps the
                // header, and leaves collapsed unchanged.
                if(roomListView != null && roomListView.getVisibility() == View.VISIBLE) {
                    roomListView.setVisibility(View.GONE);
                    closeClickView.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    public void setListener(FamilyLiveRoomFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the LiveModel of a tapped room whose host differs from the selected one.
     */
    public interface FamilyLiveRoomFragmentListener {
        void onHostChanged(LiveModel liveModel);
    }
}
