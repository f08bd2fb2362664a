/*
 * Lets the user pick a start and an end date and loads a paged list of deduction records for that
 * range, together with a total shown above it. Both date fields share one DatePickerDialog, and
 * pickerTarget tells onDateSet which field a chosen date fills. The query button, pull-to-refresh
 * and load-more all call requestDeductList, which posts the raw response to the inherited handler
 * as message 265. onMessageReceived parses that response, updates the total, either replaces or
 * appends rows depending on isRefreshing, and stores the next page number in pageIndex. A query is
 * sent only once both dates are set.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.adapter.GiftDeductAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.GiftDeductModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.helper.UserInfoManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@NBSInstrumented
public class GiftDeductFragment extends BaseFragment
        implements DatePickerDialog.OnDateSetListener, XRecyclerView.LoadingListener {

    /**
     * The tag under which the date picker is shown in the activity's fragment manager.
     */
    public static final String DATE_PICKER_TAG = "datepicker";
    TextView startTimeView;
    TextView endTimeView;
    EditText anchorIdInput;
    TextView deductButton;
    TextView integralView;
    XRecyclerView recyclerView;
    private long lastTime;
    private GiftDeductAdapter adapter;
    /**
     * The converted dates sent to the server. Empty means "not chosen yet", which onClick rejects
     * with a toast.
     */
    private String startDate = "";// 开始日期
    private String endDate = "";// 结束日期
    /**
     * The text shown in the date fields, in year-month-day form with a 1-based month and no zero
     * padding.
     */
    private String startDateText;
    private String endDateText;
    /**
     * 1 means the start field opened the picker, 2 means the end field did, and 0 means neither
     * yet; onDateSet ignores any value other than 1 or 2.
     */
    private int pickerTarget = 0;// 点击的选择日期
    /**
     * The page to request on the next load-more. It is reset to 1 on refresh and replaced by the
     * server's npi after each successful response.
     */
    private int pageIndex = 1;// 当前页码
    /**
     * Despite its name, true means the pending response is a load-more page to append, and false
     * means the response replaces the list.
     */
    private boolean isRefreshing = false;// true 表示加载更多
    private DatePickerDialog datePickerDialog;
    /**
     * The backing list shared with the adapter. It is set to null in onDestroy, and the delayed
     * refresh runnable checks for that.
     */
    private List<GiftDeductModel> deductList;
    public NBSTraceUnit _nbs_trace;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(GiftDeductFragment.class.getName(),
                "com.calrovel.live.fragment.GiftDeductFragment", container);
        View view = inflater.inflate(R.layout.fragment_gift_deduct, container, false);
        startTimeView = view.findViewById(R.id.et_deduct_start_time);
        endTimeView = view.findViewById(R.id.et_deduct_end_time);
        anchorIdInput = view.findViewById(R.id.et_deduct_anchor_id);
        deductButton = view.findViewById(R.id.btn_gift_deduct);
        integralView = view.findViewById(R.id.tv_gift_deduct_integral);
        recyclerView = view.findViewById(R.id.rv_gift_deduct_list);
        initViews();
        NBSFragmentSession.fragmentOnCreateViewEnd(GiftDeductFragment.class.getName(),
                "com.calrovel.live.fragment.GiftDeductFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter = null;
        }
        if (deductList != null) {
            deductList.clear();
            deductList = null;
        }
        // Dropping queued 265 messages keeps a response that arrives before destruction from being
        // parsed after the fragment is gone.
        if (handler != null) {
            handler.removeMessages(265);
        }
    }

    /**
     * 请求礼物抽成
     *
     * @param i 页码
     */
    private void requestDeductList(int i) {
        // Sends the chosen dates and page i with fixed "" and 0 arguments plus the user's id and
        // token. Parsing is deferred to the handler, and only a non-null response is posted.
        HttpAction.getInstance().requestRangeSort(AppConfig.PERCENTAGE_DETAIL_URL,
                UserInfoManager.INSTANCE.getUserIdtoString(),
                startDate, endDate, "", 0, i,
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {

                    @Override
                    public void onSuccess(String resp) {
                        super.onSuccess(resp);
                        if (resp != null) {
                            if (handler != null) {
                                handler.obtainMessage(265,
                                        resp)
                                        .sendToTarget();
                            }
                        }
                    }
                });
    }

    private void initViews() {
        deductList = new ArrayList<>();
        // The picker opens on today's date, taken when the views are built.
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        startTimeView.setOnClickListener(this);
        // TYPE_NULL keeps typing from editing the date fields, so their text comes only from
        // onDateSet.
        startTimeView.setInputType(InputType.TYPE_NULL);
        endTimeView.setOnClickListener(this);
        endTimeView.setInputType(InputType.TYPE_NULL);
        anchorIdInput.setOnClickListener(this);
        deductButton.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // This fragment receives the pull and load-more gestures through onRefresh and onLoadMore.
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        adapter = new GiftDeductAdapter(getContext(), R.layout.gift_deduct_item, deductList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.et_deduct_anchor_id:
                anchorIdInput.setCursorVisible(true);
                break;
            case R.id.et_deduct_start_time:
                pickerTarget = 1;
                // The maximum is reset to the current moment on every open, so no future day can
                // be chosen even if the screen stays open past midnight.
                datePickerDialog.setMaxDate(Calendar.getInstance());
                datePickerDialog.show(getActivity().getFragmentManager(), DATE_PICKER_TAG);
                break;
            case R.id.et_deduct_end_time:
                pickerTarget = 2;
                datePickerDialog.setMaxDate(Calendar.getInstance());
                datePickerDialog.show(getActivity().getFragmentManager(), DATE_PICKER_TAG);
                break;
            case R.id.btn_gift_deduct:
                // The start date is checked first, so when both dates are missing only the
                // start-date prompt appears.
                if (startDate != null && !startDate.equals("")) {
                    if (endDate != null && !endDate.equals("")) {
                        // A fresh query always asks for page 1 and marks the response as a
                        // replacement. The loading dialog is dismissed in onMessageReceived.
                        isRefreshing = false;
                        LoadingDialog.showLoading(getActivity());
                        requestDeductList(1);
                    } else {
                        Toast.makeText(getContext(), "请选择结束时间", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "请选择开始时间", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        // Runs after a one-second delay; deductList may be null by then if the fragment was
        // destroyed, so the runnable returns early.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (deductList == null) {
                    return;
                }
                isRefreshing = false;
                // The rows are cleared right away and the page is reset to 1 before the new first
                // page is requested.
                deductList.clear();
                pageIndex = 1;
                requestDeductList(pageIndex);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // loadMoreComplete is called whether or not a request went out, so the footer
                // spinner stops even when there are no more pages.
                isRefreshing = true;
                if (pageIndex != -1) {
                    requestDeductList(pageIndex);
                }
                recyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);

        switch (msg.what) {
            case 265:
                CommonListResult result;
                try {
                    // The TypeToken keeps GiftDeductModel as the element type of result.data.
                    result = JsonUtil.getInstance().fromJsonWithType(
                            msg.obj.toString(), new TypeToken<CommonListResult<GiftDeductModel>>() {
                            }
                            .getType());

                    if (result != null) {
                        if (HttpFunction.isSuccessCode(result.code)) {
                            // countGain is shown as-is with a fixed unit suffix appended.
                            integralView.setText(result.countGain + "欢豆");
                            // In replace mode, the old rows are cleared and the pull-refresh
                            // indicator stops; in append mode, only the load-more footer stops.
                            if (!isRefreshing) {
                                deductList.clear();
                                adapter.notifyDataSetChanged();
                                recyclerView.refreshComplete();
                            } else {
                                recyclerView.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            }

                            // The next page number comes from the server. A value of -1 stops
                            // load-more in onLoadMore.
                            pageIndex = result.npi;
                            // For example, a refresh that returns npi 2 fills page 1, the next
                            // load-more asks for page 2 and appends its rows, and a later npi of
                            // -1 ends paging.
                            deductList.addAll(result.data);
                        }
                    }
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }

                // The loading dialog is dismissed only while the adapter exists, so every message
                // after onDestroy leaves it untouched.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    LoadingDialog.dismissLoading();
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        if (pickerTarget == 1) {
            // monthOfYear from the picker is zero-based, so picking the 5th of March gives
            // "year-3-5".
            this.startDateText = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            startTimeView.setText(startDateText);
            startDate = Utility.convertDate(startDateText);
        } else if (pickerTarget == 2) {
            // The same formatting as the start date; both texts are then passed through
            // Utility.convertDate to get the value sent to the server.
            this.endDateText = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            endTimeView.setText(endDateText);
            endDate = Utility.convertDate(endDateText);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's own setup falls inside the
        // traced span.
        NBSTraceEngine.startTracingInFragment(GiftDeductFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(GiftDeductFragment.class.getName());
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(GiftDeductFragment.class.getName(),
                "com.calrovel.live.fragment.GiftDeductFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(GiftDeductFragment.class.getName(),
                "com.calrovel.live.fragment.GiftDeductFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(GiftDeductFragment.class.getName(),
                        "com.calrovel.live.fragment.GiftDeductFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(GiftDeductFragment.class.getName(),
                "com.calrovel.live.fragment.GiftDeductFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance()
                .fragmentSessionPause(GiftDeductFragment.class.getName(), isVisible());
        super.onPause();
    }
}
