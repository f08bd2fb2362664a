/*
 * Shows a ranking as a vertical list, and a tap on a row opens a user info dialog. newInstance
 * packs four strings into the arguments, onCreate unpacks them, and onResume sends them with the
 * user id and token to the day ranking URL. The raw reply is posted to the handler as message 261.
 * onMessageReceived parses it into rankingList, which the adapter shares, and keeps the anchor's
 * own rank for the parent dialog. Joining a live room from the info dialog is passed on to
 * personalInfoListener.
 */
package com.calrovel.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.adapter.EightRankAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.EightRankModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class EightRnakHoursDetailsFragment extends BaseFragment implements EightRankInfoFragmengDailog.EightRankListener {

    /**
     * Argument keys shared by newInstance and onCreate; the fragmentData key is written as a
     * literal in both places instead.
     */
    private static final String HOST_ID_KEY = "hostid";
    private static final String POSITION_KEY = "position";
    private static final String CHAT_ROOM_ID_KEY = "chatRoomId";

    RecyclerView recyclerView;

    private EightRankAdapter rankAdapter;
    /**
     * Created in initRecyclerView and handed to the adapter, so clearing and refilling this same
     * list is how new rows reach the screen. It is set to null in onDestroyView, after which
     * replies no longer change it.
     */
    private List<EightRankModel.RankingListBean> rankingList;
    // 主播自己排名信息
    private EightRankModel.AnchorSelfBean anchorSelf;

    /**
     * Filled from the arguments in onCreate and passed unchanged to requestDaySession; all four
     * stay null when the fragment has no arguments.
     */
    private String chatRoomId;
    private String position;
    private String fragmentData;
    private String hostId;

    /**
     * Created on the first tap and reused for every later tap.
     */
    private EightRankInfoFragmengDailog infoDialog;

    public NBSTraceUnit traceUnit;


    /**
     * Keeps the request parameters in the arguments bundle rather than in fields, so they are
     * still there when the fragment manager re-creates the fragment.
     */
    public static EightRnakHoursDetailsFragment newInstance(String fragmentData, String position, String hostId, String chatRoomId) {
        EightRnakHoursDetailsFragment fragment = new EightRnakHoursDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("fragmentData", fragmentData);
        args.putString(POSITION_KEY, position);
        args.putString(HOST_ID_KEY, hostId);
        args.putString(CHAT_ROOM_ID_KEY, chatRoomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(EightRnakHoursDetailsFragment.class.getName());
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fragmentData = args.getString("fragmentData");
            position = args.getString(POSITION_KEY);
            hostId = args.getString(HOST_ID_KEY);
            chatRoomId = args.getString(CHAT_ROOM_ID_KEY);
        }
        NBSFragmentSession.fragmentOnCreateEnd(EightRnakHoursDetailsFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(EightRnakHoursDetailsFragment.class.getName(), "com.calrovel.live.fragment.EightRnakHoursDetailsFragment", viewGroup);
        View view = inflater.inflate(R.layout.fragment_rank_hours, viewGroup, false);
        // The list view id comes from the com.renleno.living R class, while the layout comes
        // from com.calrovel.live.R. Both must resolve to the same view, or findViewById returns null
        // and initRecyclerView fails.
        recyclerView = (RecyclerView) view.findViewById(com.renleno.living.R.id.x_recycler);

        // Must run after recyclerView is looked up, because it sets the layout manager and adapter
        // on that view.
        initRecyclerView();
        NBSFragmentSession.fragmentOnCreateViewEnd(EightRnakHoursDetailsFragment.class.getName(), "com.calrovel.live.fragment.EightRnakHoursDetailsFragment");
        return view;
    }

    // 请求列表数据
    private void requestRankData() {
        // Called from onResume, so the list reloads each time the fragment resumes. Only onSuccess
        // is overridden. The reply is not parsed here but handed on as message 261 with the raw
        // string, and nothing is sent when the handler is null.
        HttpAction.getInstance().requestDaySession(AppConfig.dayRankingUrl,
                UserInfoManager.INSTANCE.getUserIdtoString(), fragmentData, position, hostId, UserInfoManager.INSTANCE.getToken(),
                new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        if (handler != null) {
                            handler.obtainMessage(261, data).sendToTarget();
                        }
                    }
                });
    }

    // 初始化RecyclerView
    private void initRecyclerView() {
        // A fresh list for each view. The adapter keeps this same object, which is why
        // onMessageReceived edits it in place instead of replacing it.
        rankingList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        rankAdapter = new EightRankAdapter(getContext(), R.layout.item_rank_eight, rankingList);
        recyclerView.setAdapter(rankAdapter);

        rankAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                // The click index addresses rankingList directly; this works because the adapter
                // renders that same list.
                showInfoDialog(rankingList.get(i).getUid(), chatRoomId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Redraws the whole list. When the reply held an anchor_self entry, it also passes that entry
     * to the parent fragment, which must be an EightRankDayFragmentDialog for the cast to succeed.
     * With no parent fragment, only the list is redrawn.
     */
    private void refreshUi() {
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
        if (anchorSelf != null) {
            if (getParentFragment() != null) {
                ((EightRankDayFragmentDialog) getParentFragment()).bindSelfRank(anchorSelf);
            }
        }
    }

    // 展示数据对话框
    public void showInfoDialog(String uid, String liveRoomId) {
        if (infoDialog == null) {
            infoDialog = new EightRankInfoFragmengDailog();
        }
        // The listener is set on every show, so the reused dialog reports onJoinLiveRoom back to
        // this fragment. User info is loaded before the dialog is shown.
        infoDialog.setListener(this);
        infoDialog.loadUserInfo(uid, liveRoomId);
        infoDialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the rows when the view goes away; a later reply then finds rankingList null and
        // skips the copy.
        if (rankingList != null) {
            rankingList.clear();
            rankingList = null;
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(EightRnakHoursDetailsFragment.class.getName(), "com.calrovel.live.fragment.EightRnakHoursDetailsFragment");
        super.onResume();
        requestRankData();
        NBSFragmentSession.fragmentSessionResumeEnd(EightRnakHoursDetailsFragment.class.getName(), "com.calrovel.live.fragment.EightRnakHoursDetailsFragment");
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 261:
                // Parses the raw reply into CommonParseModel wrapping EightRankModel. Because the
                // raw type is stored, data is cast back to EightRankModel for each getter.
                CommonParseModel rankModel = JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<EightRankModel>>() {
                }.getType());
                if (rankModel != null) {
                    // On a success code the list is cleared first, so an empty ranking_list leaves
                    // an empty list. With null data the list stays cleared and anchorSelf keeps
                    // its old value. On any other code the old rows stay and the server message is
                    // shown as a toast.
                    if (HttpFunction.isSuccessCode(rankModel.code)) {
                        if (rankingList != null) {
                            rankingList.clear();
                            if (rankModel.data != null){
                                rankingList.addAll(((EightRankModel) rankModel.data).getRanking_list());
                                anchorSelf = ((EightRankModel) rankModel.data).getAnchor_self();
                            }
                        }

                    } else {
                        ToastUtils.showNonEmptyToast(getContext(), rankModel.message);
                    }
                }
                // Runs for every 261 message, including an unparsable reply or an error code, so
                // the list is redrawn from whatever it holds at that point.
                refreshUi();
        }
    }

    /**
     * Set by the parent through setPersonalInfoListener. When it is null, a join from the info
     * dialog only closes the dialog.
     */
    private EightRankDayFragmentDialog.ShowPersonalInfo personalInfoListener;

    @Override
    public void onJoinLiveRoom(LiveModel liveModel) {
        if (personalInfoListener != null) {
            personalInfoListener.showPersonalInfo(liveModel);
        }
        infoDialog.dismiss();
    }

    public void setPersonalInfoListener(EightRankDayFragmentDialog.ShowPersonalInfo personalInfoListener) {
        this.personalInfoListener = personalInfoListener;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(EightRnakHoursDetailsFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(EightRnakHoursDetailsFragment.class.getName(), "com.calrovel.live.fragment.EightRnakHoursDetailsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(EightRnakHoursDetailsFragment.class.getName(), "com.calrovel.live.fragment.EightRnakHoursDetailsFragment");
    }
}
