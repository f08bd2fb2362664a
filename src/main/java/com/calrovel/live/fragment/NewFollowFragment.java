/*
 * Shows recommended users in a three-column grid, lets the user toggle a choice on each, and
 * follows every chosen user with one request. The list loads when views are created: the callback
 * refills followList and posts message 261, so onMessageReceived redraws the adapter. Both Skip
 * and Follow end in skipAndFinish, which finishes the activity and stores isShow as false.
 */
package com.calrovel.live.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.adapter.NewFollowAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.NewFollowModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.SPreferencesTool;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 推荐关注页：勾选后批量关注，或直接跳过
 *
 */

public class NewFollowFragment extends BaseFragment {

    TextView skipView;
    XRecyclerView recyclerView;
    Button followButton;
    private NewFollowAdapter adapter;
    /**
     * Shared with the adapter and refilled in place. onDestroyView sets it to null, which the load
     * callback checks.
     */
    private ArrayList<NewFollowModel> followList;
    /**
     * Rebuilt from the isChoice flags on every Follow click.
     */
    private ArrayList<String> selectedUids;

    /**
     * Takes a comma-joined uid string; an empty string means nothing was chosen, and no request is
     * sent. A success code posts message 266 to the handler.
     */
    private void followUsers(String uids) {
        if (uids.isEmpty()) return;
        HttpAction.getInstance().updateFollow(AppConfig.followUrl, "follow", uids, "", UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        CommonParseModel commonParseModel = JsonUtil.getInstance().fromJson(response, CommonParseModel.class);
                        if (null == commonParseModel) {
                            return;
                        } else if (HttpFunction.isSuccessCode(commonParseModel.code)) {
                            if (NewFollowFragment.this.handler != null) NewFollowFragment.this.handler.obtainMessage(266).sendToTarget();
                        }
                    }
                });
    }

    private void loadRecommendList() {
        HttpAction.getInstance().requestUidSession(AppConfig.recommendAnchorUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                CommonListResult commonListResult = JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonListResult<NewFollowModel>>() {
                }.getType());
                // The null check stops a late reply from refilling the list after onDestroyView
                // has set it to null.
                if (followList != null && HttpFunction.isSuccessCode(commonListResult.code)) {
                    followList.clear();
                    followList.addAll(commonListResult.data);
                    if (NewFollowFragment.this.handler != null) NewFollowFragment.this.handler.obtainMessage(261).sendToTarget();
                }
            }
        });
    }

    /**
     * followList must exist before the adapter is built around it. loadRecommendList may start
     * earlier because its callback reaches the adapter only through the handler message.
     */
    private void initViews() {
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_ffd800));
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        skipView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        followList = new ArrayList<>();
        selectedUids = new ArrayList<>();
        loadRecommendList();
        LinearLayoutManager manager = (new GridLayoutManager(getContext(), 3));
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new NewFollowAdapter(getContext(), R.layout.item_follow_list, followList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Offset by one, as in NearByFragment's item click. Each tap flips isChoice and
                // redraws the whole list.
                if (followList.get(position - 1).isChoice()) {
                    followList.get(position - 1).setChoice(false);
                } else {
                    followList.get(position - 1).setChoice(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.skip:
                skipAndFinish();
                break;
            case R.id.btnFollow:
                selectedUids.clear();
                // Collects the uids of chosen items in list order.
                for (NewFollowModel followModel : followList) {
                    if (followModel.isChoice()) {
                        selectedUids.add(followModel.getUid());
                    }
                }
                StringBuilder uidsBuilder = new StringBuilder();
                // The comma is added only while another id follows, so choices a, b and c give
                // "a,b,c" with no trailing comma.
                for (Iterator<String> iterator = selectedUids.iterator(); iterator.hasNext(); ) {
                    String id = iterator.next();
                    uidsBuilder.append(id);
                    if (iterator.hasNext()) {
                        uidsBuilder.append(",");
                    }
                }
                followUsers(uidsBuilder.toString());
                // The activity finishes right after the request is sent, without waiting for its
                // reply.
                skipAndFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_follow, container, false);
        followButton = root.findViewById(R.id.btnFollow);
        recyclerView = root.findViewById(R.id.recyclerview);
        skipView = root.findViewById(R.id.skip);
        initViews();
        return root;
    }

    /**
     * Clears and sets both lists to null so a late load reply cannot refill them; System.gc only
     * asks for a collection.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (followList != null) {
            followList.clear();
            followList = null;
        }
        if (selectedUids != null) {
            selectedUids.clear();
            selectedUids = null;
        }
        System.gc();
    }

    /**
     * Finishes the host activity, then stores isShow as false through SPreferencesTool; both the
     * skip and follow paths end here.
     */
    public void skipAndFinish() {
        getActivity().finish();
        SPreferencesTool.getInstance().put(getContext(), "isShow", false);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            // Posted after followList is refilled. The adapter already holds that list, so only a
            // redraw is needed.
            case 261:
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
