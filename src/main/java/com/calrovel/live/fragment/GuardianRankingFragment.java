/*
 * Shows a paged guardian ranking for the data and type passed as arguments, and writes the ranking
 * total to a coins view in the host activity. onLazyLoad, onShow, pull-to-refresh and load-more
 * each set page and the refreshing flag, then call requestList. requestList posts the raw JSON as
 * message 261. onMessageReceived then either replaces or extends guardians, depending on
 * refreshing. Refresh and load-more wait one second before they act.
 */
package com.calrovel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.activity.FollewOrFansActivity;
import com.calrovel.live.adapter.GuardianRankAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.GuardianModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

public class GuardianRankingFragment extends BaseLazyFragment implements XRecyclerView.LoadingListener{
    /**
     * Replaced with an empty list in onDestroyView; the delayed refresh and load-more runnables
     * and handleMessage dereference it, so it is never null.
     */
    private ArrayList<GuardianModel> guardians = new ArrayList<>();
    private GuardianRankAdapter adapter;
    XRecyclerView recyclerView; //定义RecyclerView

    /**
     * Looked up in the host activity's layout, not this fragment's. It shows the abbreviated total
     * after a refresh.
     */
    private TextView coinsView;
    /**
     * Set from the arguments in onCreate. fragmentType is sent unchanged, and fragmentData is sent
     * through String.valueOf.
     */
    private String fragmentData;
    private String fragmentType;

    /**
     * The next page to request, starting at 1. Every refresh path resets it to 1 and onLoadMore
     * increments it.
     */
    private int page = 1;
    /**
     * Decides how the next response is applied: true clears guardians and ends the refresh
     * indicator, while false appends and ends load-more. One flag serves all requests, so it
     * reflects the request started last.
     */
    private boolean refreshing = false;

    /**
     * Needs recyclerView already bound. The adapter is built on guardians, so clear and addAll
     * calls on the list show up after notifyDataSetChanged.
     */
    private void initViews() {
        coinsView = (TextView) getActivity().findViewById(R.id.strCoins);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置纵向排列
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(this);
        adapter = new GuardianRankAdapter(getContext(), R.layout.item_guardian_ranking, guardians);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {//列表项点击事件
                // The tapped index is position - 1. The empty-list guard stops that index from
                // being read when nothing is loaded.
                if (guardians != null && guardians.size() > 0) {
                    Intent intent = new Intent(getActivity(), FollewOrFansActivity.class);
                    Bundle bundle = new Bundle();
                    // Sends the uid when it is present and ouid otherwise, both under the
                    // "userinfo" key.
                    if(guardians.get(position - 1).getUid() != null){
                        bundle.putSerializable("userinfo", guardians.get(position - 1).getUid());
                    }else{
                        bundle.putSerializable("userinfo", guardians.get(position - 1).getOuid());
                    }

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {//列表项长按事件
                return false;
            }
        });
    }

    /**
     * Both strings are stored with putSerializable. onCreate reads them back with getString, which
     * works because the values are Strings.
     */
    public static GuardianRankingFragment newInstance(String fragmentData, String fragmentType){
        GuardianRankingFragment fragment = new GuardianRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fragmentData", fragmentData);
        bundle.putSerializable("fragmentType", fragmentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * First load when the lazy base class triggers it: page 1, replacing any existing rows.
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        refreshing = true;
        page = 1;
        requestList(page, String.valueOf(fragmentData), fragmentType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fragmentData = args.getString("fragmentData");
            fragmentType = args.getString("fragmentType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_guarding_list, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        initViews();
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (guardians != null) {
            guardians.clear();
            guardians = new ArrayList<>();
        }
    }

    @Override
    public void onRefresh() {
        // After a one-second delay the list is emptied and redrawn empty, and the refresh
        // indicator stops at once. Page 1 fills the list when message 261 arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                guardians.clear();
                refreshing = true;
                page = 1;
                requestList(page, String.valueOf(fragmentData), fragmentType);
                if(recyclerView != null) {
                    recyclerView.refreshComplete();
                }
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public void onShow() {
        // Reloads page 1 each time the base class reports that the fragment is shown.
        super.onShow();
        refreshing = true;
        page = 1;
        requestList(page, String.valueOf(fragmentData), fragmentType);
    }

    /**
     * The parameters shadow the fields. The callback forwards the body as message 261 without
     * parsing it, and drops it if the handler is gone.
     */
    private void requestList(int page, String data, String type) {
        HttpAction.getInstance().requestTypeSession(AppConfig.guardListUrl,
                type,
                page,
                data,
                UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onResponse(String json) {
                        super.onResponse(json);
                        if (handler != null) {
                            handler.obtainMessage(261, json).sendToTarget();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Marks the response for appending, then requests the next page; for example,
                // after page 1 this asks for page 2.
                refreshing = false;
                page++;
                if (page == -1) {

                } else {
                    requestList(page, String.valueOf(fragmentData), fragmentType);
                }
                if(recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        if (msg.what == 261) {
            // Parsed into a list result with data and total. A null parse skips the update, but
            // the adapter is still notified.
            CommonListResult<GuardianModel> model = JsonUtil.getInstance().fromJsonWithType(
                    msg.obj.toString(), new TypeToken<CommonListResult<GuardianModel>>(){}.getType());
            if(null != model) {
                boolean isSucess = HttpFunction.isSuccessCode(model.code);
                // The isAdded check stops recyclerView and coinsView from being used once the
                // fragment is detached.
                if(isSucess && isAdded()) {
                    if (refreshing) {
                        guardians.clear();
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    guardians.addAll(model.data);
                    String total = "0";
                    // The total is shown only for refresh responses. A decimal value is cut at the
                    // point, so "1234.50" becomes "1234". A negative value is skipped, and a
                    // non-numeric one makes Long.parseLong throw.
                    if(refreshing && model.total != null && !model.total.isEmpty()){
                        if(model.total.contains(".")) {
                            total = model.total.substring(0, model.total.indexOf("."));
                        }else{
                            total = model.total;
                        }
                        if(Long.parseLong(total) >= 0){
                            coinsView.setText(Utility.abbreviateCountDecimal(total));
                        }
                    }
                }
            }
            // Runs for every message 261, including failed ones, so the list redraws either way.
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
