/*
 * Shows one of four paged per-anchor statistics (daily live minutes, fan growth, visitor count,
 * share count) in a pull-to-refresh list, with the kind fixed by the type argument "1" to "4". The
 * type picks the header labels, the list and adapter, the HTTP query, and the handler message
 * code, which equals the type number. The query button, pull-to-refresh and load-more all go
 * through loadPage, whose success callback posts the raw response to the handler.
 * onMessageReceived parses that response and either replaces or appends to the list, depending on
 * isLoadingMore. Between calls, pageIndex holds the next page index from the server and
 * queryTimestamp holds the chosen day.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import com.calrovel.live.adapter.FamilyAnchorFanupAdapter;
import com.calrovel.live.adapter.FamilyAnchorLiveAdapter;
import com.calrovel.live.adapter.FamilyAnchorNewaccessAdapter;
import com.calrovel.live.adapter.FamilyAnchorShareAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.FamilyAnchorFanupModel;
import com.calrovel.live.model.FamilyAnchorLiveModel;
import com.calrovel.live.model.FamilyAnchorNewaccessModel;
import com.calrovel.live.model.FamilyAnchorShareModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.helper.UserInfoManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The fragment is its own date-set listener, list loading listener and click listener;
 * setOnClickListener(this) relies on the click handling that BaseFragment provides, whose onClick
 * is also called first.
 */
@NBSInstrumented
public class RelatedDataQueryFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, XRecyclerView.LoadingListener {

    /**
     * Tag under which the date picker is shown in the activity's fragment manager.
     */
    public static final String DATE_PICKER_TAG = "datepicker";


    /**
     * Day sent with every request. setupViews sets it to the current time in milliseconds, and
     * onDateSet replaces it when a day is picked; dateText is display only and never sent.
     */
    private String queryTimestamp = "";
    /**
     * Read from the input only when the query button is pressed, so refresh and load-more reuse
     * the last queried anchor.
     */
    private String anchorId = "";
    /**
     * Set in onCreate from the arguments. Any value other than "1" to "4" makes every per-type
     * switch below do nothing.
     */
    private String type;
    private static final String TYPE_KEY="type";
    XRecyclerView recyclerView;
    TextView dateText;
    EditText anchorIdInput;
    TextView queryButton;
    TextView typeLabel;
    TextView unitLabel;

    private DatePickerDialog datePickerDialog;
    private String selectedDate;
    private List<FamilyAnchorLiveModel> liveList;
    private List<FamilyAnchorShareModel> shareList;
    private List<FamilyAnchorFanupModel> fanupList;
    private List<FamilyAnchorNewaccessModel> newaccessList;
    private FamilyAnchorLiveAdapter liveAdapter;
    private FamilyAnchorFanupAdapter fanupAdapter;
    private FamilyAnchorNewaccessAdapter newaccessAdapter;
    private FamilyAnchorShareAdapter shareAdapter;
    /**
     * Page to request next. It is replaced by the server's npi after each successful response and
     * reset to 1 on refresh; -1 makes onLoadMore skip the request.
     */
    private int pageIndex=1;
    /**
     * Decides whether the next successful response appends to the list (true) or replaces it
     * (false); only onLoadMore sets it true.
     */
    private boolean isLoadingMore=false;
    public NBSTraceUnit traceUnit;

    /**
     * Fills the header for the selected type and shows today's date; the unit label "(minutes)"
     * stays visible only for type "1".
     */
    private void initView(View view) {
        dateText.setText(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
        // Needs type set through newInstance: if there were no arguments, type is null and
        // switching on a null String throws NullPointerException.
        switch (type) {
            case "1":
                typeLabel.setText("本日直播时长");
                unitLabel.setText("(分钟)");
                break;
            case "2":
                typeLabel.setText("粉丝增长数");
                unitLabel.setVisibility(View.GONE);
                break;
            case "3":
                typeLabel.setText("微信访客数");
                unitLabel.setVisibility(View.GONE);
                break;
            case "4":
                typeLabel.setText("分享次数");
                unitLabel.setVisibility(View.GONE);
                break;
        }
    }

    private void setupViews() {
        // All four lists are created whatever the type, so onDestroy can null them together and
        // onRefresh can use liveList alone as its "still alive" check.
        liveList=new ArrayList<>();
        shareList=new ArrayList<>();
        fanupList=new ArrayList<>();
        newaccessList=new ArrayList<>();
        dateText.setOnClickListener(this);
        anchorIdInput.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        // Default so that a query made without picking a date asks for the current moment,
        // matching the date shown by initView.
        queryTimestamp = String.valueOf(System.currentTimeMillis());
        final Calendar calendar = Calendar.getInstance();
        // Seeded with today's year, zero-based month and day, so the picker opens on today.
        datePickerDialog=com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Pull-down calls onRefresh and scrolling to the end calls onLoadMore on this fragment.
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        // Only the adapter for this type is created; the others stay null, which the adapter null
        // checks in onMessageReceived rely on.
        switch (type) {
            case "1":
                liveAdapter=new FamilyAnchorLiveAdapter(getContext(),R.layout.gift_deduct_item,liveList);
                recyclerView.setAdapter(liveAdapter);
                break;
            case "2":
                fanupAdapter=new FamilyAnchorFanupAdapter(getContext(),R.layout.gift_deduct_item,fanupList);
                recyclerView.setAdapter(fanupAdapter);
                break;
            case "3":
                newaccessAdapter=new FamilyAnchorNewaccessAdapter(getContext(),R.layout.gift_deduct_item,newaccessList);
                recyclerView.setAdapter(newaccessAdapter);
                break;
            case "4":
                shareAdapter=new FamilyAnchorShareAdapter(getContext(),R.layout.gift_deduct_item,shareList);
                recyclerView.setAdapter(shareAdapter);
                break;
        }
    }

    /**
     * Stores the type in the arguments bundle so onCreate can read it back, including when the
     * system recreates the fragment.
     */
    public static RelatedDataQueryFragment newInstance(String type) {
        RelatedDataQueryFragment fragment = new RelatedDataQueryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onLoadMore() {
        // After a one second delay, marks the next response as an append and asks for pageIndex,
        // unless the server has signalled no further page with -1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoadingMore=true;
                if (pageIndex!=-1){
                    loadPage(pageIndex);
                }
                // Ends the footer spinner as soon as the request is issued; the response handler
                // calls loadMoreComplete again when data arrives.
                recyclerView.loadMoreComplete();
            }
        }, 1000);

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.et_relate_query_time:
                Calendar calendar = Calendar.getInstance();
                // The maximum is reset to the current moment on each opening, so days after today
                // cannot be picked even if the fragment stays open across midnight.
                datePickerDialog.setMaxDate(calendar);
                datePickerDialog.show(getActivity().getFragmentManager(), DATE_PICKER_TAG);
                break;
            case R.id.btn_start_query:
                // Captured here only; later refresh and load-more calls send this value.
                anchorId=anchorIdInput.getText().toString().trim();
                LoadingDialog.showLoading(getActivity());
                // A new query replaces the list with page 1. The pageIndex field is not reset
                // here; the response overwrites it with npi.
                isLoadingMore=false;
                loadPage(1);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(RelatedDataQueryFragment.class.getName());
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The empty default means an argument bundle without the key leaves every type switch
            // inert rather than null.
            type = bundle.getString(TYPE_KEY, "");
        }
        NBSFragmentSession.fragmentOnCreateEnd(RelatedDataQueryFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(RelatedDataQueryFragment.class.getName(),"com.calrovel.live.fragment.RelatedDataQueryFragment",container);
        View contentView = inflater.inflate(R.layout.fragment_related_data_query, container, false);
        recyclerView =contentView. findViewById(R.id.rv_related_query);
        dateText=contentView. findViewById(R.id.et_relate_query_time);
        anchorIdInput=contentView. findViewById(R.id.et_query_anchor_id);
        queryButton=contentView. findViewById(R.id.btn_start_query);
        typeLabel=contentView. findViewById(R.id.tv_query_type);
        unitLabel = contentView.findViewById(R.id.tv_data_unit);
        setupViews();
        initView(contentView);
        NBSFragmentSession.fragmentOnCreateViewEnd(RelatedDataQueryFragment.class.getName(),"com.calrovel.live.fragment.RelatedDataQueryFragment");
        return contentView;
    }

    /**
     * Nulling the lists marks the fragment as gone for delayed refresh runnables; a late response
     * then hits a NullPointerException that onMessageReceived catches.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (liveList!=null){
            liveList=null;
        }
        if (fanupList!=null){
            fanupList=null;
        }
        if (newaccessList!=null){
            newaccessList=null;
        }
        if (shareList!=null){
            shareList=null;
        }
    }

    @Override
    public void onRefresh() {
        // Runs one second later, possibly after onDestroy, hence the return when the lists have
        // been nulled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (liveList == null) {
                    return;
                }
                // Each branch empties the list on screen before the request, restarts paging at 1,
                // and marks the response as a replacement.
                switch (type) {
                    case "1":
                        isLoadingMore=false;
                        liveList.clear();
                        liveAdapter.notifyDataSetChanged();
                        pageIndex=1;
                        loadPage(pageIndex);
                        break;
                    case "2":
                        isLoadingMore=false;
                        fanupList.clear();
                        fanupAdapter.notifyDataSetChanged();
                        pageIndex=1;
                        loadPage(pageIndex);
                        break;
                    case "3":
                        isLoadingMore=false;
                        newaccessList.clear();
                        newaccessAdapter.notifyDataSetChanged();
                        pageIndex=1;
                        loadPage(pageIndex);
                        break;
                    case "4":
                        isLoadingMore=false;
                        shareList.clear();
                        shareAdapter.notifyDataSetChanged();
                        pageIndex=1;
                        loadPage(pageIndex);
                        break;
                }
            }
        }, 1000);

    }

    /**
     * The parameter shadows the pageIndex field. Each branch posts the response with a message
     * code equal to the type number; null responses are dropped and nothing is posted.
     */
    private void loadPage(int pageIndex){
        switch (type) {
            case "1":
                // For type "1" the request carries an empty string and a fixed 1 after the page
                // index instead of anchorId, so the anchor input does not change this query.
                HttpAction.getInstance().queryAnchorLiveData(AppConfig.ANCHOR_LIVE_QUERY_URL, UserInfoManager.INSTANCE.getUserIdtoString(), queryTimestamp, pageIndex,"",1, UserInfoManager.INSTANCE.getToken(),new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (response != null) {
                            // Hands the response to onMessageReceived through the base class
                            // handler, which is where the list and adapters are touched.
                            if(null!=handler){
                                handler.obtainMessage(1,response).sendToTarget();
                            }
                        }
                    }
                });
                break;
            case "2":
                HttpAction.getInstance().queryAnchorFanupData(AppConfig.ANCHOR_FANUP_QUERY_URL,UserInfoManager.INSTANCE.getUserIdtoString(),anchorId,queryTimestamp,pageIndex,UserInfoManager.INSTANCE.getToken(),new HttpBusinessCallback(){
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if(response!=null){
                            if(null!=handler){
                                handler.obtainMessage(2,response).sendToTarget();
                            }
                        }
                    }
                });
                break;
            case "3":
                HttpAction.getInstance().queryAnchorNewaccessData(AppConfig.ANCHOR_NEWACCESS_QUERY_URL, UserInfoManager.INSTANCE.getUserIdtoString(), anchorId, queryTimestamp, pageIndex, UserInfoManager.INSTANCE.getUserIdtoString(), new HttpBusinessCallback(){
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (response!=null){
                            if (null!=handler){
                                handler.obtainMessage(3,response).sendToTarget();
                            }
                        }
                    }
                });
                break;
            case "4":
                HttpAction.getInstance().queryAnchorShareData(AppConfig.ANCHOR_SHARE_QUERY_URL, UserInfoManager.INSTANCE.getUserIdtoString(), anchorId, queryTimestamp, pageIndex, UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (response!=null){
                            if(null!=handler){
                                handler.obtainMessage(4,response).sendToTarget();
                            }
                        }
                    }
                });
                break;
        }

    }
    @Override
    public void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        switch (message.what){
            case 1:
                try{
                    CommonListResult<FamilyAnchorLiveModel> liveListResult = JsonUtil.getInstance().fromJsonWithType(message.obj.toString(),new TypeToken<CommonListResult<FamilyAnchorLiveModel>>(){}.getType());
                    if(null!=liveListResult && HttpFunction.isSuccessCode(liveListResult.code)) {
                        // A non-append response (query button or refresh) clears the old rows and
                        // ends the pull-down spinner; an append ends the footer spinner.
                        if (!isLoadingMore){
                            liveList.clear();
                            liveAdapter.notifyDataSetChanged();
                            recyclerView.refreshComplete();
                        }else {
                             recyclerView.loadMoreComplete();
                             liveAdapter.notifyDataSetChanged();
                        }
                        // For example, a page 1 reply with npi 2 makes the next load-more ask for
                        // page 2, and npi -1 stops further load-more requests.
                        pageIndex=liveListResult.npi;
                        // addAll throws NullPointerException if the server omitted data; it is
                        // caught below after pageIndex has already advanced.
                        liveList.addAll(liveListResult.data);
                    }
                }catch(NullPointerException e){
                    e.printStackTrace();
                }
                // Kept outside the try so the dialog is dismissed even when parsing failed or the
                // code was not a success, as long as this type's adapter exists.
                if(null != liveAdapter) {
                    LoadingDialog.dismissLoading();
                    liveAdapter.notifyDataSetChanged();
                }
                break;
            // Same flow as code 1, for the fan-growth list and adapter.
            case 2:
                try{
                    CommonListResult<FamilyAnchorFanupModel> result = JsonUtil.getInstance().fromJsonWithType(message.obj.toString(),new TypeToken<CommonListResult<FamilyAnchorFanupModel>>(){}.getType());
                    if(null!=result && HttpFunction.isSuccessCode(result.code)) {
                        if (!isLoadingMore){
                            fanupList.clear();
                            fanupAdapter.notifyDataSetChanged();
                            recyclerView.refreshComplete();
                        }else {
                            recyclerView.loadMoreComplete();
                            fanupAdapter.notifyDataSetChanged();
                        }
                        pageIndex=result.npi;
                        fanupList.addAll(result.data);
                    }
                }catch(NullPointerException e){
                    e.printStackTrace();
                }
                if(null != fanupAdapter) {
                    LoadingDialog.dismissLoading();
                    fanupAdapter.notifyDataSetChanged();
                }
                break;
            // Same flow as code 1, for the visitor list and adapter.
            case 3:
                try {
                    CommonListResult<FamilyAnchorNewaccessModel> newaccessListResult = JsonUtil.getInstance().fromJsonWithType(message.obj.toString(), new TypeToken<CommonListResult<FamilyAnchorNewaccessModel>>() {
                    }.getType());
                    if (null != newaccessListResult && HttpFunction.isSuccessCode(newaccessListResult.code)) {
                        if (!isLoadingMore){
                            newaccessList.clear();
                            newaccessAdapter.notifyDataSetChanged();
                            recyclerView.refreshComplete();
                        }else {
                            recyclerView.loadMoreComplete();
                            newaccessAdapter.notifyDataSetChanged();
                        }
                        pageIndex=newaccessListResult.npi;
                        newaccessList.addAll(newaccessListResult.data);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (null != newaccessAdapter) {
                    LoadingDialog.dismissLoading();
                    newaccessAdapter.notifyDataSetChanged();
                }
                break;
            // Same flow as code 1, for the share list and adapter.
            case 4:
                try {
                    CommonListResult<FamilyAnchorShareModel> shareListResult = JsonUtil.getInstance().fromJsonWithType(message.obj.toString(), new TypeToken<CommonListResult<FamilyAnchorShareModel>>() {
                    }.getType());
                    if (null != shareListResult && HttpFunction.isSuccessCode(shareListResult.code)) {
                        if (!isLoadingMore){
                            shareList.clear();
                            shareAdapter.notifyDataSetChanged();
                            recyclerView.refreshComplete();
                        }else {
                            recyclerView.loadMoreComplete();
                            shareAdapter.notifyDataSetChanged();
                        }
                        pageIndex=shareListResult.npi;
                        shareList.addAll(shareListResult.data);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (null != shareAdapter) {
                    LoadingDialog.dismissLoading();
                    shareAdapter.notifyDataSetChanged();
                }
                break;
        }

    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, hence the + 1. No zero padding is applied, so month
        // index 0 and day 5 show as "-1-5", while initView showed "-01-05".
        selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth;
        dateText.setText(selectedDate);
        // Only updates the stored day; the list is not reloaded until the query button is pressed
        // or the list is refreshed.
        queryTimestamp = Utility.dateToTimestamp(selectedDate);
    }

    @Override
    public void onPause() {
        // The lifecycle overrides below only bracket the superclass calls with the NBS session
        // hooks, and keep the begin/end pairs around super.
        NBSFragmentSession.getInstance().fragmentSessionPause(RelatedDataQueryFragment.class.getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(RelatedDataQueryFragment.class.getName(),"com.calrovel.live.fragment.RelatedDataQueryFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(RelatedDataQueryFragment.class.getName(),"com.calrovel.live.fragment.RelatedDataQueryFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(RelatedDataQueryFragment.class.getName(),"com.calrovel.live.fragment.RelatedDataQueryFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(RelatedDataQueryFragment.class.getName(),"com.calrovel.live.fragment.RelatedDataQueryFragment");
    }


}
