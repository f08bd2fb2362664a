/*
 * Shows the user's withdrawal history as a paged list with pull-to-refresh and load-more.
 * loadRecords sends a page number, and the reply arrives as message 261. onMessageReceived parses
 * the reply, clears or keeps the rows depending on loadingMore, stores the reply's npi as the next
 * page, and appends the new rows. Refresh and load-more each wait one second before acting, and a
 * page value of -1 stops load-more from sending requests. Once onDestroyView sets records to null,
 * late replies and refreshes are dropped.
 */
package com.calrovel.live.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.adapter.WithdrawalsAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.WithdrawalsModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;

@NBSInstrumented
public class WithdrawalsRecordFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    ImageView backButton;
    TextView titleView;

    RelativeLayout barLayout;

    /**
     * Its loading listener is this fragment, which supplies onRefresh and onLoadMore.
     */
    XRecyclerView recordList;

    private WithdrawalsAdapter adapter;
    /**
     * Passed to the adapter in setupRecyclerView. Rows are changed here, and the adapter is then
     * notified.
     */
    private ArrayList<WithdrawalsModel> records;
    public NBSTraceUnit _nbs_trace;
    /**
     * loadingMore is true for load-more, where new rows are appended. It is false for the first
     * load and for refresh, where the list is cleared first.
     */
    private boolean loadingMore = false;
    /**
     * Next page to request. It starts at 1 and is replaced by result.npi after each successful
     * reply.
     */
    private int page = 1;

    /**
     * 提现记录
     */
    private void loadRecords(int page) {
        // Only non-null replies are forwarded, and only when the inherited handler exists.
        HttpAction.getInstance().requestCpiSession(AppConfig.cashoutLogUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), page, new HttpBusinessCallback() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                if (json != null) {
                    Handler handler = WithdrawalsRecordFragment.this.handler;
                    if (null != handler) {
                        handler.obtainMessage(261, json).sendToTarget();
                    }
                }
            }
        });
    }

    private void setupRecyclerView() {
        // On these versions the bar gets a top margin of App.statusBarHeight; for example, a
        // 24-pixel status bar gives a 24-pixel margin.
        if (Build.VERSION.SDK_INT >= 21)//21为Android5.0
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, App.statusBarHeight, 0, 0);
            barLayout.setLayoutParams(params);
        }

        backButton.setOnClickListener(this);

        // records must already exist when this runs, which onCreateView ensures.
        adapter = new WithdrawalsAdapter(getContext(), R.layout.item_withdrawals, records);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(layoutManager);
        recordList.setLoadingListener(this);
        recordList.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // Waits one second before acting. A page of -1 sends no request, although loadingMore is
        // still set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set before the request so the reply is appended instead of replacing the list.
                loadingMore = true;
                if (page != -1) {
                    loadRecords(page);
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case com.renleno.living.R.id.btn_back:
                getActivity().finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(WithdrawalsRecordFragment.class.getName(),
                "com.calrovel.live.fragment.WithdrawalsRecordFragment", container);
        View v = inflater.inflate(R.layout.fragment_withdrawals_record, container, false);

        backButton = v.findViewById(com.renleno.living.R.id.btn_back);
        titleView = v.findViewById(com.quararen.ut.R.id.title);
        barLayout = v.findViewById(com.renleno.living.R.id.layout_bar);
        recordList = v.findViewById(com.renleno.living.R.id.recyclerview);

        // A fresh list is made each time the view is built, and must exist before
        // setupRecyclerView hands it to the adapter.
        records = new ArrayList<>();
        setupRecyclerView();

        // The first load uses page 1 with loadingMore still false, so its reply replaces the list.
        loadRecords(page);
        NBSFragmentSession.fragmentOnCreateViewEnd(WithdrawalsRecordFragment.class.getName(),
                "com.calrovel.live.fragment.WithdrawalsRecordFragment");
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // records is set to null here. A response or a delayed refresh that arrives after this
        // point is then ignored.
        if (records != null) {
            records = null;
        }
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
                if (records == null) {
                    return;
                }
                // Refresh clears the list and restarts from page 1. The row view is updated at
                // once and again when the response arrives.
                records.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadRecords(page);
            }
        }, 1000);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // A null records means the view has been destroyed, so the reply is ignored.
        if (msg.what == 261 && records != null) {
            // If parsing fails and result is null, the message is dropped.
            CommonListResult<WithdrawalsModel> result =  JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(),
                    new TypeToken<CommonListResult<WithdrawalsModel>>() {
                    }.getType());
            if (result == null) {
                return;
            }
            if (HttpFunction.isSuccessCode(result.code)) {
                // A first load or refresh clears the list again before adding rows and ends the
                // refresh spinner. A load-more keeps the rows and ends the load-more spinner.
                if (!loadingMore) {
                    records.clear();
                    adapter.notifyDataSetChanged();
                    recordList.refreshComplete();
                } else {
                    recordList.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                }
                // For example, requesting page 1 and receiving npi 2 makes the next load-more ask
                // for page 2, while npi -1 stops further load-more requests.
                page = result.npi;
                records.addAll(result.data);
            } else {
                // A failure code leaves page and rows unchanged and shows the reply message.
                ToastUtils.showNonEmptyToast(getContext(), result.message);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(WithdrawalsRecordFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(WithdrawalsRecordFragment.class.getName());
    }

    @Override
    public void onPause() {
        // Each lifecycle override reports to the tracing session around the superclass call.
        NBSFragmentSession.getInstance().fragmentSessionPause(WithdrawalsRecordFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(WithdrawalsRecordFragment.class.getName(),
                "com.calrovel.live.fragment.WithdrawalsRecordFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(WithdrawalsRecordFragment.class.getName(),
                "com.calrovel.live.fragment.WithdrawalsRecordFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(WithdrawalsRecordFragment.class.getName(),
                "com.calrovel.live.fragment.WithdrawalsRecordFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(WithdrawalsRecordFragment.class.getName(),
                "com.calrovel.live.fragment.WithdrawalsRecordFragment");
    }
}
