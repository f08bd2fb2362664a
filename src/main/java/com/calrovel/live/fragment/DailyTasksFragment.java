/*
 * Shows a dialog listing daily watch and share tasks, lets the user claim finished ones, and
 * reports on close whether any reward is still waiting. onCreateView resets state, starts the
 * task-list request and binds the adapter to the taskModels list. The HTTP callbacks never touch
 * views directly: they post numbered messages to the handler, which changes that shared list,
 * re-sorts it and refreshes the adapter. Claims come back from the adapter through submitTask.
 * onDestroyView tells the listener the outcome, then clears the lists and drops the handler so
 * late responses are ignored.
 */
package com.calrovel.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.adapter.DailyTasksAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.newChatRoom.RoomBottomMenuFragment;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.DailyTasksCommonModel;
import com.calrovel.live.model.DailyTasksModel;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.view.HGAlertDialog;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's draw callback so that each row's claim action reaches submitTask.
 */
public class DailyTasksFragment extends DialogFragment implements View.OnClickListener, DailyTasksAdapter.drawLinstener {
    ImageView closeButton;
    XRecyclerView recyclerView;
    LinearLayout dailyLayout;
    private DailyTasksAdapter adapter;
    /**
     * Receives onTaskRewardReady or onTaskReset from onDestroyView; it must be set through
     * setNewTaskListener before the dialog closes, because it is called there without a null
     * check.
     */
    private RoomBottomMenuFragment.OnNewTaskListener newTaskListener;

    /**
     * Raw beans from the server, filled in the request callback and each turned into a
     * DailyTasksCommonModel.
     */
    private ArrayList<DailyTasksModel.WatchBean> watchBeans;
    private ArrayList<DailyTasksModel.ShareBean> shareBeans;

    /**
     * Scratch reference reused for each model built in requestDailyTasks; afterwards it only
     * points at the last one added.
     */
    private DailyTasksCommonModel currentModel;
    /**
     * The one list shared with the adapter: the handler changes it in place and calls
     * notifyDataSetChanged, so it must not be replaced while the adapter holds it. Status 1 is set
     * once a task is ready to claim and 2 once it has been claimed.
     */
    private List<DailyTasksCommonModel> taskModels;


    /**
     * Built with the no-argument constructor, so messages run on the thread that creates the
     * fragment, where list and adapter changes are made. what 1 marks a claimed task, 2 adds the
     * reward to the coin balance, 11 opens the bind dialog and 261 refreshes the list after
     * loading.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //领取成功
                case 1:
                    // The task id arrives boxed as an Integer from submitTask; every model whose
                    // inx equals it becomes status 2.
                    int taskid = (int) msg.obj;
                    for (DailyTasksCommonModel model : taskModels) {
                        if (model.getInx() == taskid) {
                            model.setStatus(2);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                //更新余额
                case 2:
                    // Adds the claimed reward to the stored balance, both held as numeric strings;
                    // for example, balance "500" and reward "20" store "520".
                    String coins = (String) msg.obj;
                    String againstCoins = UserInfoManager.INSTANCE.getUserInfo().getCoin();
                    long againstCoinsLong = 0;
                    long coinsLong = 0;
                    try {
                        againstCoinsLong = Long.parseLong(againstCoins);
                        coinsLong = Long.parseLong(coins);
                        coinsLong = againstCoinsLong + coinsLong;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    UserInfoManager.INSTANCE.getUserInfo().setCoin(String.valueOf(coinsLong));
                    break;
                case 11:
                    //绑定弹窗
                    new HGAlertDialog(getActivity(), R.layout.dialog_bind_weichat, true, true, new HGAlertDialog.Callback() {
                        @Override
                        public void onRelogin() {
                            //跳转页面
                            Intent open = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                            open.putExtra("FRAGMENTNAME", "BindWeiChatFragment");
                            startActivity(open);
                        }

                        @Override
                        public void onCancel() {
                            //点弹窗×
                        }
                    }).show();
                    break;
                //任务完成，刷新数据
                case 261:
                    // Marks watch tasks as ready from the locally tracked watch time, skipping
                    // ones already claimed (status 2).
                    for (int i = 0; i < taskModels.size(); i++) {
                        DailyTasksCommonModel model = taskModels.get(i);
                        if(model.getStatus()!=2){
                            if (model.getCate().equals("watch")) {
                                // Only inx values 10, 30, 60, 120, 150 and 180 are checked. The
                                // threshold is inx times 60, so inx 30 becomes status 1 with ratio
                                // 1 once App.roomalrWatchTime reaches 1800. Other inx values keep
                                // the server's status.
                                if (model.getInx() == 10 && App.roomalrWatchTime >= (model.getInx() * 60)) {
                                    model.setStatus(1);
                                    model.setRatio(1);
                                }
                                if (model.getInx() == 30 && App.roomalrWatchTime >= (model.getInx() * 60)) {
                                    model.setStatus(1);
                                    model.setRatio(1);
                                }
                                if (model.getInx() == 60 && App.roomalrWatchTime >= (model.getInx() * 60)) {
                                    model.setStatus(1);
                                    model.setRatio(1);
                                }
                                if (model.getInx() == 120 && App.roomalrWatchTime >= (model.getInx() * 60)) {
                                    model.setStatus(1);
                                    model.setRatio(1);
                                }
                                if (model.getInx() == 150 && App.roomalrWatchTime >= (model.getInx() * 60)) {
                                    model.setStatus(1);
                                    model.setRatio(1);
                                }
                                if (model.getInx() == 180 && App.roomalrWatchTime >= (model.getInx() * 60)) {
                                    model.setStatus(1);
                                    model.setRatio(1);
                                }
                            }
                        }

                    }

                    // Orders status 1 first, then 2, and status 0 last; for example, statuses [0,
                    // 2, 1] sort to [1, 2, 0]. Collections.sort is stable, so tasks with equal
                    // status keep their server order.
                    Collections.sort(taskModels, new Comparator<DailyTasksCommonModel>() {
                        @Override
                        public int compare(DailyTasksCommonModel lhs, DailyTasksCommonModel rhs) {
                            if (lhs.getStatus() == 0 && rhs.getStatus() > 0) {
                                return 1;
                            }
                            if (lhs.getStatus() > 0 && rhs.getStatus() == 0) {
                                return -1;
                            }
                            if (lhs.getStatus() > rhs.getStatus()) {
                                return 1;
                            }
                            if (lhs.getStatus() < rhs.getStatus()) {
                                return -1;
                            }
                            return 0;
                        }
                    });

                    // Closes the spinner opened by requestDailyTasks only after the list is ready.
                    LoadingDialog.dismissLoading();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    };

    /**
     * Loads the task list for the current user and token. The response is read once as CommonModel
     * to check its code, then again with the typed model to reach data. Nothing is posted when the
     * response is null, unparsable or not a success code.
     */
    private void requestDailyTasks() {
        LoadingDialog.showLoading(getActivity());
        HttpAction.getInstance().requestUidSession(AppConfig.dailyTaskListUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                DebugLogs.debug("---->" + response);
                if (response != null) {
                    CommonModel uniteSerachModel = JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<DailyTasksModel>>() {
                    }.getType());
                    if (uniteSerachModel != null) {
                        if (HttpFunction.isSuccessCode(uniteSerachModel.code)) {
                            CommonParseModel<DailyTasksModel> dailyTasks = JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<DailyTasksModel>>() {
                            }.getType());
                            // These null checks skip conversion once onDestroyView has nulled the
                            // lists, so a late response adds nothing.
                            if (watchBeans != null) {
                                watchBeans.addAll(dailyTasks.data.getWatch());
                                for (DailyTasksModel.WatchBean watchBean : watchBeans) {
                                    currentModel = new DailyTasksCommonModel();
                                    currentModel.setCoins(watchBean.getCoins());
                                    currentModel.setDesctxt(watchBean.getDesctxt());
                                    currentModel.setInx(watchBean.getInx());
                                    currentModel.setStatus(watchBean.getStatus());
                                    currentModel.setCate("watch");
                                    // Progress fraction for the row: have_watch_time over inx
                                    // times 60, so 900 with inx 30 gives 900/1800 = 0.5. The
                                    // double divisor keeps the division from truncating to 0.
                                    currentModel.setRatio(watchBean.getHave_watch_time()/((double) (watchBean.getInx()*60)));
                                    taskModels.add(currentModel);
                                }
                            }
                            if (shareBeans != null) {
                                shareBeans.addAll(dailyTasks.data.getShare());
                                for (DailyTasksModel.ShareBean share : shareBeans) {
                                    currentModel = new DailyTasksCommonModel();
                                    currentModel.setCoins(share.getCoins());
                                    currentModel.setDesctxt(share.getDesctxt());
                                    currentModel.setInx(share.getInx());
                                    currentModel.setStatus(share.getStatus());
                                    currentModel.setCate("share");
                                    // Share progress comes from a locally stored per-user count
                                    // rather than the server, divided by the required inx; a count
                                    // of 1 with inx 3 gives about 0.33.
                                    currentModel.setRatio(SharedPreferencesTool.getCount(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "share")/((double) share.getInx()));
                                    taskModels.add(currentModel);
                                }
                            }
                            if (handler != null) {
                                // Hands off to the handler; the message's what selects the refresh
                                // step there, and the list itself is read from the field.
                                handler.obtainMessage(261, taskModels).sendToTarget();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing also dismisses the loading dialog in case the task request has not finished.
        if (id == R.id.btnClose) {
            dismiss();
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        setStyle(style, R.style.TranslucentNoTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_daily_task, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.listview1);
        dailyLayout = (LinearLayout) view.findViewById(R.id.dailyLayout);
        closeButton = (ImageView) view.findViewById(R.id.btnClose);
        // Cleared each time the dialog opens; onDestroyView sets it again only if a task is left
        // at status 1.
        App.isNewTask = false;
        watchBeans = new ArrayList<>();
        shareBeans = new ArrayList<>();
        taskModels = new ArrayList<DailyTasksCommonModel>();
        closeButton.setOnClickListener(this);
        // Results reach taskModels only through a handler message, which cannot run before this
        // method returns on the same thread, so the adapter below is attached first.
        requestDailyTasks();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Paging and pull-to-refresh are disabled; the whole list comes from the single request
        // above.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DailyTasksAdapter(getActivity(), R.layout.item_daily_task, taskModels, this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Calls onTaskRewardReady once for each task still at status 1 (finished but unclaimed),
        // and sets App.isNewTask so the reset below is skipped.
        for (DailyTasksCommonModel model : taskModels) {
            if (model.getStatus() == 1) {
                App.isNewTask = true;
                newTaskListener.onTaskRewardReady();
            }
        }
        // When no unclaimed reward remains, the listener is told to reset.
        if (!App.isNewTask) {
            App.isNewTask = false;
            newTaskListener.onTaskReset();
        }
        // After super, the lists are cleared and nulled and pending handler messages are removed.
        // Nulling handler makes the callbacks' null checks drop any response that arrives later.
        super.onDestroyView();
        if (taskModels != null) {
            taskModels.clear();
            taskModels = null;
        }
        if (watchBeans != null) {
            watchBeans.clear();
            watchBeans = null;
        }
        if (shareBeans != null) {
            shareBeans.clear();
            shareBeans = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setNewTaskListener(RoomBottomMenuFragment.OnNewTaskListener newTaskListener) {
        this.newTaskListener = newTaskListener;
    }

    /**
     * Called by the adapter when a row is claimed; sends cate and the task's inx to finishTaskUrl.
     * Code "200" posts message 1 then 2, so the row is marked claimed before the balance grows.
     * "403" posts 11 for the bind dialog, and any other code posts 3 with the server message. A
     * body that is not JSON is only logged.
     */
    @Override
    public void submitTask(final int taskid, final String cate, final String coins) {
        HttpAction.getInstance().requestCateInx(AppConfig.finishTaskUrl, UserInfoManager.INSTANCE.getUserIdtoString(), cate, taskid, UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("message");
                        if (code.equals("200")) {
                            if (handler != null) {
                                handler.obtainMessage(1, taskid).sendToTarget();
                                handler.obtainMessage(2, coins).sendToTarget();
                            }
                        } else if (code.equals("403")) {
                            if (handler != null) {
                                handler.obtainMessage(11, message).sendToTarget();
                            }
                        } else {
                            if (handler != null) {
                                handler.obtainMessage(3, message).sendToTarget();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }
}
