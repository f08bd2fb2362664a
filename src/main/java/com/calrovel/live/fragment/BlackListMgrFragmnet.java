/*
 * Shows the current user's blacklist as a paged list with pull-to-refresh and load-more, and
 * removes an entry when the adapter reports a selection. Each page request carries an index and a
 * sequence, and the fragment stores the index and sequence the server returns for the next
 * request. Responses are moved to the UI thread with runOnUiThread and their rows are appended to
 * blackList. Message 261 is then posted to the handler, which redraws the list and stops the
 * refresh or load-more indicator. loadingMore records which gesture started the request, so the
 * matching completion call is made.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;
import com.calrovel.live.adapter.BlackAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.AdapterCallBack;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.BlackListModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BlackListMgrFragmnet extends BaseFragment implements XRecyclerView.LoadingListener, AdapterCallBack {
    XRecyclerView recyclerView;
    private View rootView;
    private List<BlackListModel.ListBean> blackList;
    private BlackAdapter adapter;
    /**
     * True when the current request came from load-more, and false for refresh or the first load.
     * It decides between refreshComplete and loadMoreComplete.
     */
    private boolean loadingMore = false;
    /**
     * Page cursor for the next request. It is replaced by the server's inx after each successful
     * page.
     */
    private int pageIndex = 1;
    /**
     * Starts as the Unix time in seconds at the moment the fragment is constructed. It is replaced
     * by the server's seq after each successful page, and refresh reuses the stored value.
     */
    private long sequence = System.currentTimeMillis() / 1000;


    /**
     * blackList must exist before the first loadBlackList, which appends to it. The fragment
     * registers itself both for refresh and load-more and as the adapter callback that delivers
     * onSelected.
     */
    private void initRecyclerView() {
        blackList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingListener(this);
        adapter = new BlackAdapter(this.getContext(), R.layout.item_black_manager, blackList,this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // Waits one second and then asks for the next page with the stored cursor. The flag is set
        // inside the delayed run, so it matches the request that is actually sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingMore = true;
                loadBlackList(pageIndex, sequence);
            }
        }, 1 * 1000);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_black_list, container, false);
        recyclerView = (XRecyclerView) rootView.findViewById(com.renleno.living.R.id.recyclerview);
        initRecyclerView();
        // The first load uses pageIndex 1 and the sequence from construction time. loadingMore is
        // false, so it completes through refreshComplete.
        loadBlackList(pageIndex, sequence);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (blackList != null) {
            // Cleared rather than set to null, so a response landing while the fragment is still
            // added but the view is gone still has a list to use.
            blackList.clear();
        }
    }

    @Override
    public void onRefresh() {
        // After one second, refresh empties the list and restarts from index 0 with the sequence
        // stored from the last page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
                blackList.clear();
                pageIndex = 0;
                loadBlackList(pageIndex, sequence);
            }
        }, 1 * 1000);

    }


    /**
     * Sends a cancel command for the uid. On a success code it removes the matching rows, redraws
     * the list and shows a success toast. The response is ignored unless the fragment is still
     * added, because getActivity and getString need an attached fragment.
     */
    private void cancelBlack(final int uid) {
        HttpAction.getInstance().requestBuidCommand(AppConfig.dellBlacklistUrl,
                uid,
                UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(),
                "cancel",
                new HttpBusinessCallback() {
                    @Override
                    public void onResponse(final String response) {
                        super.onResponse(response);
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonParseModel<String> dataInfo = JsonUtil.getInstance().fromJsonWithType(response,
                                            new TypeToken<CommonParseModel<String>>() {
                                            }.getType());
                                    if (null != dataInfo && HttpFunction.isSuccessCode(dataInfo.code)) {
                                        for (int i = 0; i < blackList.size(); i++) {
                                            // Ids are compared as strings, so uid 42 matches a row
                                            // whose getUid() returns "42".
                                            if (blackList.get(i).getUid().equals(String.valueOf(uid))) {
                                                blackList.remove(i);
                                            }
                                        }
                                        if (null != adapter) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        ToastUtils.showNonEmptyToast(getActivity(), getString(R.string.success));
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onSelected(String s) {
        // The adapter passes the uid as a string, and Integer.valueOf throws NumberFormatException
        // if that string is not a decimal integer.
        cancelBlack(Integer.valueOf(s));
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 261:
                // Ends whichever indicator the gesture started. The failure path in loadBlackList
                // repeats this branch directly, because it posts no message.
                if (!loadingMore) {
                    adapter.notifyDataSetChanged();
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Requests one page for the given index and sequence. The body is parsed twice: first into the
     * raw wrapper only to check the code, then into the typed BlackListModel wrapper to read inx,
     * seq and the rows.
     */
    private void loadBlackList(final int index, long sequence) {
        HttpAction.getInstance().requestSeqInx(AppConfig.blacklistUrl,
                index,
                sequence,
                UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(),
                new HttpBusinessCallback() {
                    @Override
                    public void onResponse(final String response) {
                        super.onResponse(response);
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DebugLogs.debug("response" + response);
                                    CommonParseModel dataInfo = JsonUtil.getInstance().fromJson(response, CommonParseModel.class);
                                    if (null != dataInfo && HttpFunction.isSuccessCode(dataInfo.code)) {
                                        CommonParseModel<BlackListModel> listInfo = JsonUtil.getInstance().fromJsonWithType(response,
                                                new TypeToken<CommonParseModel<BlackListModel>>() {
                                                }.getType());
                                        pageIndex = listInfo.data.getInx();
                                        BlackListMgrFragmnet.this.sequence = listInfo.data.getSeq();
                                        // Rows are appended, so after a refresh the list holds
                                        // only the new page because onRefresh cleared it first.
                                        // The handler message then redraws the list and ends the
                                        // indicator.
                                        blackList.addAll(listInfo.data.getList());
                                        handler.obtainMessage(261).sendToTarget();
                                    } else {
                                        // When no page arrives, the completion runs here directly,
                                        // so the refresh or load-more indicator is still stopped.
                                        if (!loadingMore) {
                                            adapter.notifyDataSetChanged();
                                            recyclerView.refreshComplete();
                                        } else {
                                            recyclerView.loadMoreComplete();
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });

                        }
                    }
                });
    }

}
