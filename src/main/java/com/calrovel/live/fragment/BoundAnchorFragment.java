/*
 * Shows the signed-in user's bound anchors in a pull-to-refresh, load-more list, and removes an
 * anchor after the user confirms a dialog. Network callbacks never touch views directly:
 * loadAnchors and removeAnchor post numbered messages (1 and 4 for the list, 2 and 3 for removal),
 * and onMessageReceived applies them. pageIndex and isRefreshing are shared between the load
 * triggers and message 1. The first load and onRefresh replace the list, while onLoadMore appends
 * to it. The lifecycle overrides bracket each superclass call with tracing calls.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.adapter.BoundAnchorAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.BoundAnchorModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.CommDialog;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@NBSInstrumented
public class BoundAnchorFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    XRecyclerView recyclerView;
    ImageView backgroundImage;
    /**
     * Next page to request. onRefresh resets it to 1, and each successful page replaces it with
     * the server's npi; a value of -1 makes onLoadMore skip the request.
     */
    private int pageIndex = 1;
    /**
     * True means append mode, set by onLoadMore; false means replace mode, set by onRefresh. It
     * starts false, so the first load from onCreateView replaces the list.
     */
    private boolean isRefreshing = false;
    /**
     * Backing list shared with the adapter, so it is changed in place rather than reassigned while
     * the view exists.
     */
    private List<BoundAnchorModel> anchorList;
    private BoundAnchorAdapter adapter;
    private CommDialog dialog;
    /**
     * Index into anchorList saved when the user confirms. Message 2 removes this index, so only
     * the position from the most recent confirmation is used.
     */
    private int removePosition;
    public NBSTraceUnit traceUnit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(BoundAnchorFragment.class.getName(),
                "com.calrovel.live.fragment.BoundAnchorFragment", container);
        View view = inflater.inflate(R.layout.fragment_bound_anchor, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.rv_bound_anchor);
        backgroundImage = (ImageView) view.findViewById(R.id.iv_bound_anchor_bg);
        setupRecyclerView();
        // The first page loads in replace mode because isRefreshing is still false here.
        loadAnchors(1);
        NBSFragmentSession.fragmentOnCreateViewEnd(BoundAnchorFragment.class.getName(),
                "com.calrovel.live.fragment.BoundAnchorFragment");
        return view;
    }

    /**
     * The success path posts message 1, and only with a non-null body. A failed request posts
     * message 4, which stops the refresh indicator and shows a network error; the list is left
     * unchanged.
     */
    private void loadAnchors(int pageNum) {
        // The user id and token are read from UserInfoManager each time a request is made, and
        // pageNum selects the page.
        HttpAction.getInstance().requestSortOnly(AppConfig.agentAnchorUrl, UserInfoManager.INSTANCE.getUserIdtoString(), pageNum, "", 1, UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String arg1) {
                super.onSuccess(arg1);
                if (arg1 != null) {
                    handler.obtainMessage(1, arg1).sendToTarget();
                }
            }

            @Override
            public void onFailure(Map<String, ?> map) {
                super.onFailure(map);
                handler.obtainMessage(4).sendToTarget();
            }
        });
    }

    private void setupRecyclerView() {
        anchorList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        adapter = new BoundAnchorAdapter(getContext(), R.layout.gift_deduct_item, anchorList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // A new dialog is built on every item click and kept in the dialog field.
                dialog = new CommDialog();
                dialog.showDialog(getActivity(), "提示", "是否将该主播移除公会", false, R.color.color_ff7800, "确认", "取消", new CommDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        // The click position is one ahead of the anchorList index, so subtracting
                        // 1 maps it; for example, a click at position 3 targets anchorList.get(2).
                        // The index is stored before the request is sent so that message 2 knows
                        // which entry to drop.
                        removePosition = position-1;
                        removeAnchor(anchorList.get(position-1).getUid());
                    }
                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
    }

    private void removeAnchor(String anchorId){
        HttpAction.getInstance().requestAnchorSession(AppConfig.anchorDellUrl, UserInfoManager.INSTANCE.getUserIdtoString(), anchorId, UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String arg1) {
                super.onSuccess(arg1);
                if (arg1 != null) {
                    try {
                        // optString yields an empty string when code is missing, which also takes
                        // the message 3 branch. A body that is not JSON throws JSONException,
                        // which is printed; no message is posted, so no toast appears.
                        if (NBSJSONObjectInstrumentation.init(arg1).optString("code").equals("200")) {
                            handler.obtainMessage(2).sendToTarget();
                        } else {
                            handler.obtainMessage(3).sendToTarget();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Map<String, ?> map) {
                super.onFailure(map);
                handler.obtainMessage(3).sendToTarget();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Both load triggers wait 1000 ms on a new Handler before requesting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set before the request so that the later message 1 appends rather than replaces.
                isRefreshing = true;
                // With pageIndex -1 no request is sent. loadMoreComplete runs immediately in both
                // cases, before any response arrives.
                if (pageIndex != -1) {
                    loadAnchors(pageIndex);
                }
                recyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Replace mode, starting again from page 1.
                isRefreshing = false;
                pageIndex = 1;
                loadAnchors(pageIndex);

            }
        }, 1000);
    }

    @Override
    public void onMessageReceived(Message mag) {
        super.onMessageReceived(mag);
        switch (mag.what) {
            case 1:
                try {
                    // mag.obj is the raw body string from loadAnchors. The TypeToken keeps the
                    // BoundAnchorModel element type, which a plain class literal would lose.
                    CommonListResult<BoundAnchorModel> commonListResult = (CommonListResult<BoundAnchorModel>) JsonUtil.getInstance().fromJson(mag.obj.toString(), new TypeToken<CommonListResult<BoundAnchorModel>>() {
                    }.getType());
                    if (commonListResult != null && HttpFunction.isSuccessCode(commonListResult.code)) {
                        // In append mode the footer is reset and the existing rows are kept. In
                        // replace mode the list is cleared and the header reset before the new
                        // rows are added.
                        if (isRefreshing) {
                            recyclerView.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        } else {
                            anchorList.clear();
                            adapter.notifyDataSetChanged();
                            recyclerView.refreshComplete();
                        }
                        // Example: a reply with npi 3 and ten items sets pageIndex to 3 and adds
                        // ten rows, so the next load-more asks for page 3. With npi -1, load-more
                        // requests are skipped until onRefresh resets the page.
                        pageIndex = commonListResult.npi;
                        anchorList.addAll(commonListResult.data);
                        // Whether the list is empty is checked after the new rows are added, so in
                        // append mode an empty page does not show the placeholder if earlier rows
                        // remain.
                        if (anchorList.size() == 0) {
                            Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                            backgroundImage.setVisibility(View.VISIBLE);
                        } else {
                            backgroundImage.setVisibility(View.GONE);
                        }

                    } else {
                        // An error code or an unparseable reply stops the refresh indicator too,
                        // with the server's message when there is one.
                        recyclerView.refreshComplete();
                        ToastUtils.showNonEmptyToast(getContext(), commonListResult == null ? null : commonListResult.message);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                ToastUtils.show(getContext(), "移除成功");
                // removePosition is an int, so this removes by index rather than by object.
                anchorList.remove(removePosition);
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
                // Applies the same empty-state rule as message 1 after the removal.
                if (anchorList.size() == 0) {
                    ToastUtils.show(getContext(), "暂无数据");
                    backgroundImage.setVisibility(View.VISIBLE);
                } else {
                    backgroundImage.setVisibility(View.GONE);
                }
                break;
            case 3:
                // Reached for a non-200 code as well as for a failed removal request.
                ToastUtils.show(getContext(), "移除失败，请稍后再试");
                break;
            case 4:
                // The list request failed; the load-more footer was already reset in onLoadMore.
                recyclerView.refreshComplete();
                ToastUtils.showNonEmptyToast(getContext(), "请检查网络状态");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // After the superclass teardown, the adapter and the list are released; the list is
        // cleared before its reference is dropped.
        super.onDestroy();
        if (adapter != null) {
            adapter = null;
        }
        if (anchorList != null) {
            anchorList.clear();
            anchorList = null;
        }
        if (handler != null) {
            // Only messages with what 261 are cleared here; messages 1 to 4 are not removed.
            handler.removeMessages(261);
        }
    }

    /**
     * This and the lifecycle overrides below keep the superclass call between tracing begin and
     * end calls that are keyed by this class name.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(BoundAnchorFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(BoundAnchorFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(BoundAnchorFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(BoundAnchorFragment.class.getName(),
                "com.calrovel.live.fragment.BoundAnchorFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(BoundAnchorFragment.class.getName(),
                "com.calrovel.live.fragment.BoundAnchorFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(BoundAnchorFragment.class.getName(),
                "com.calrovel.live.fragment.BoundAnchorFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(BoundAnchorFragment.class.getName(),
                "com.calrovel.live.fragment.BoundAnchorFragment");
    }
}
