/*
 * Shows a paged list of system messages in an XRecyclerView and opens a tapped message's link in
 * WebActivity. requestNavList sends the page number, user id and token to AppConfig.systemMsgUrl
 * and passes the response text to the handler as message 261. onMessageReceived parses that text
 * and either replaces or extends navList, depending on isRefreshing. onLoadMore sets isRefreshing
 * to true and advances pageIndex, while onRefresh sets it to false, resets pageIndex to 1 and
 * clears the list; both wait one second before acting.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;
import com.calrovel.live.adapter.SystemNavAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.SystemNavModel;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.web.WebActivity;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

@NBSInstrumented
public class SystemNavMsgFragment extends BaseFragment implements XRecyclerView.LoadingListener{
    /**
     * Page number of the last request for this instance; onRefresh resets it to 1.
     */
    private int pageIndex = 1;
    XRecyclerView recyclerView;
    private View rootView;
    /**
     * True means the next response is appended to navList; false means it replaces the list.
     */
    private boolean isRefreshing = false;
    private SystemNavAdapter navAdapter;
    private ArrayList<SystemNavModel> navList;

    private void requestNavList(int page) {
        HttpAction.getInstance().requestCpiToken(AppConfig.systemMsgUrl, page,UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The response is handed to the handler rather than applied here, so list and
                // adapter changes happen in onMessageReceived.
                if (handler != null) {
                    handler.obtainMessage(261, content).sendToTarget();
                }
            }
        });
    }

    private void initRecyclerView() {
        navList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingListener(this);
        navAdapter = new SystemNavAdapter(getContext(), R.layout.item_system_nav, navList);
        recyclerView.setAdapter(navAdapter);
        navAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Click positions are one ahead of navList, so position 1 maps to the first item.
                openNavItem(navList.get(position - 1));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // loadMoreComplete below runs as soon as the request is sent, not when it returns;
                // a successful response calls it again.
                pageIndex++;
                isRefreshing = true;
                requestNavList(pageIndex);
                recyclerView.loadMoreComplete();
                navAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = rootView.findViewById(com.renleno.living.R.id.recyclerview);
        initRecyclerView();
        requestNavList(pageIndex);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the refresh runnable returns early, and onMessageReceived catches the
        // NullPointerException that a late response would raise.
        if (navList != null) {
            navList = null;
        }
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (navList == null) {
                    return;
                }
                isRefreshing = false;
                // The list is emptied at once, so it stays empty until page 1 arrives.
                navList.clear();
                pageIndex = 1;
                requestNavList(pageIndex);
            }
        }, 1000);
    }

    private void openNavItem(SystemNavModel itemModel) {
        WebTransportModel model = new WebTransportModel();
        model.url = itemModel.getHref();
        model.title = itemModel.getTitle();
        // An item whose href is empty is not opened.
        if (!model.url.isEmpty()) {
            WebActivity.start(getActivity(), model);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 261:
                try {
                    Type type = new TypeToken<CommonListResult<SystemNavModel>>() {
                    }.getType();
                    CommonListResult<SystemNavModel> result = (CommonListResult<SystemNavModel>) JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), type);
                    // A null result or a failure code leaves the list as it is and stops the
                    // refresh indicator.
                    if (result != null && HttpFunction.isSuccessCode(result.code)) {
                        // Example: after onLoadMore requests page 3, isRefreshing is true, so page
                        // 3 is appended after pages 1 and 2; after onRefresh, page 1 replaces the
                        // whole list.
                        if (!isRefreshing) {
                            navList.clear();
                            navList.addAll(result.data);
                            navAdapter.notifyDataSetChanged();
                            recyclerView.refreshComplete();
                        } else {
                            navList.addAll(result.data);
                            recyclerView.loadMoreComplete();
                            navAdapter.notifyDataSetChanged();
                        }
                    } else {
                        navAdapter.notifyDataSetChanged();
                        recyclerView.refreshComplete();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
