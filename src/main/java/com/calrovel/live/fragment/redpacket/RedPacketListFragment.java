/*
 * Lists a host's red packets in a dialog and lets the user grab them, open their receiver records,
 * or hand share and gift actions to a RedPacketListener. Every network callback posts its outcome
 * to one Handler, which refills the shared packets list, opens RedPacketGetRecordFragment or
 * RedPacketFailFragment through the injected FragmentManager, or shows a toast. pendingCount
 * tracks receivable, unreceived packets whose end time has passed, and onDestroyView reports to
 * the listener whether any remain before clearing the list and dropping queued messages.
 */
package com.calrovel.live.fragment.redpacket;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.adapter.RedPacketListAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.RedPacketModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketListFragment extends DialogFragment implements View.OnClickListener, RedPacketListAdapter.RedPacketListener {

    private static final String ARG_HOST_ID = "hostId";
    /**
     * Handler message ids for grab outcomes, toasts and redraws; the list response uses the
     * literal 261 instead.
     */
    private static final int MSG_GRAB_SUCCESS = 11;
    private static final int MSG_GRAB_FAIL = 12;
    private static final int MSG_TOAST = 13;
    private static final int MSG_REFRESH = 14;

    ImageView closeButton;

    RecyclerView packetList;

    private String hostId;
    private RedPacketListAdapter adapter;
    private List<RedPacketModel> packets;
    private FragmentManager fragmentManager;
    private RedPacketListener listener;

    /**
     * Raised once per qualifying packet each time a list response is handled and lowered once per
     * grab result, success or failure; onDestroyView only tests whether it is above zero.
     */
    private int pendingCount = 0;

    public static RedPacketListFragment newInstance(String hostId) {
        Bundle args = new Bundle();
        args.putString(ARG_HOST_ID, hostId);
        RedPacketListFragment fragment = new RedPacketListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_red_packet_list, null);
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialoganim);
        // Views are found here, so closeButton exists before initData sets its listener, and
        // initData creates packets before setupRecyclerView passes that list to the adapter.
        packetList = view.findViewById(R.id.rv_packet_list);
        closeButton = view.findViewById(R.id.iv_close);
        setCancelable(true);
        initData();
        setupRecyclerView();
        // Loading goes last so the adapter is in place by the time message 261 is handled.
        loadPackets();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.TranslucentNoTitle;
        setStyle(style, theme);

        Bundle args = getArguments();
        if (args != null) {
            hostId = args.getString(ARG_HOST_ID);
        }
    }

    private void loadPackets() {
        // Requests the list for hostId with the user id and token; a null result is ignored,
        // otherwise the raw JSON is posted as message 261 for parsing on the handler's thread.
        HttpAction.getInstance().requestLiveToken(AppConfig.redListUrl, UserInfoManager.INSTANCE.getUserIdtoString(), hostId, UserInfoManager.INSTANCE.getToken(),
                new HttpBusinessCallback() {
                    @Override
                    public void onResult(String result) {
                        super.onResult(result);
                        if (result == null) {
                            return;
                        }
                        if (handler != null) {
                            handler.obtainMessage(261, result).sendToTarget();
                        }
                    }
                });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        packetList.setLayoutManager(layoutManager);
        // The adapter gets this fragment as its listener and the same list instance that message
        // 261 later refills in place before calling notifyDataSetChanged.
        adapter = new RedPacketListAdapter(packets, this, getActivity());
        packetList.setAdapter(adapter);
    }

    private void initData() {
        closeButton.setOnClickListener(this);
        packets = new ArrayList<>();
    }

    /**
     * Bound through the no-Looper constructor to the looper of the thread that constructs the
     * fragment; onDestroyView removes its queued messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 261:
                    CommonListResult<RedPacketModel> model = JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonListResult<RedPacketModel>>() {
                    }.getType());
                    if (model == null) {
                        return false;
                    }
                    // On a success code the list is cleared and refilled, then rows are redrawn;
                    // any other code toasts the server message. Once onDestroyView has nulled
                    // packets, both the copy and the counting loop are skipped.
                    if (HttpFunction.isSuccessCode(model.code)) {
                        if (packets != null) {
                            packets.clear();
                            packets.addAll(model.data);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Counts packets that can be received (can_recevice 1), are not yet
                        // received (received 0) and whose end_time has passed in epoch seconds:
                        // end_time 1000 at a current time of 1001 seconds counts, at exactly 1000
                        // it does not. The result adds to the earlier total rather than replacing
                        // it.
                        for (int i = 0; packets != null && i < packets.size(); i++) {
                            if (packets.get(i).getCan_recevice() == 1
                                    && packets.get(i).getReceived() == 0 && System.currentTimeMillis() / 1000 > packets.get(i).getEnd_time()) {
                                pendingCount++;
                            }
                        }
                    } else {
                        ToastUtils.showNonEmptyToast(getActivity(), model.message);
                    }
                    break;
                // Both grab results lower pendingCount by one; success opens the receiver records
                // for that packet and failure opens the failure dialog, both through
                // fragmentManager.
                case MSG_GRAB_SUCCESS:
                    pendingCount--;
                    showRecordDialog(msg.obj.toString());
                    break;
                case MSG_GRAB_FAIL:
                    pendingCount--;
                    RedPacketFailFragment.newInstance(msg.obj.toString()).show(fragmentManager, "dialog");
                    break;
                case MSG_TOAST:
                    ToastUtils.showNonEmptyToast(getActivity(), msg.obj.toString());
                    break;
                // Redraws rows from the current list without reloading it.
                case MSG_REFRESH:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void showRecordDialog(String redId) {
        RedPacketGetRecordFragment.newInstance(redId).show(fragmentManager, "dialog");
    }

    /**
     * Sends user id, hostId, redId and token. Code "200" stores myCoins as the user's coin value
     * and opens the records, "500" opens the failure dialog, and any other code toasts the
     * message; each outcome goes to the handler carrying redId or the message text.
     */
    private void grabPacket(final String redId) {
        HttpAction.getInstance().requestLiveRed(AppConfig.receiveRedUrl,
                UserInfoManager.INSTANCE.getUserIdtoString(), hostId, redId, UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onResult(String result) {
                        super.onResult(result);
                        if (result == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            String code = object.optString("code");
                            String message = object.optString("message");
                            JSONObject data = object.optJSONObject("data");
                            // data is read before the code is checked; if "data" is absent,
                            // optJSONObject returns null and both fields fall back to empty
                            // strings.
                            String amount = data != null ? data.optString("amount") : "";
                            String myCoin = data != null ? data.optString("myCoins") : "";
                            if (code.equals("200")) {
                                //更新金币
                                UserInfoManager.INSTANCE.getUserInfo().setCoin(myCoin);
                                if (handler != null) {
                                    handler.obtainMessage(MSG_GRAB_SUCCESS, redId).sendToTarget();
                                }
                            } else if ("500".equals(code)) {
                                if (handler != null) {
                                    handler.obtainMessage(MSG_GRAB_FAIL, redId).sendToTarget();
                                }
                            } else {
                                if (handler != null) {
                                    handler.obtainMessage(MSG_TOAST, message).sendToTarget();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemAction(String type, String tag) {
        switch (type) {
            case "share_anchor":
                shareAndAttention(tag);
                break;
            case "send_gift":
                sendGift(tag);
                break;
            case "red_packet":
                grabPacket(tag);
                break;
            case "packet_record":
                showRecordDialog(tag);
                break;
            case "countdown_time_end":
                ToastUtils.showNonEmptyToast(getActivity(), "倒计时结束后红包开抢");
                break;
        }
    }

    /**
     * Forwards "gift" and closes the dialog only when a listener is set; without one the tap does
     * nothing.
     */
    private void sendGift(String tag) {
        if (listener != null) {
            listener.onAction("gift", tag);
            dismiss();
        }
    }

    /**
     * Same as sendGift but forwards the "share" action.
     */
    private void shareAndAttention(String tag) {
        if (listener != null) {
            listener.onAction("share", tag);
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            //将是否有待领取的已经过时间的红包回调出去
            if (pendingCount > 0) {
                listener.onPendingResult(true);
            } else {
                listener.onPendingResult(false);
            }
        }
        if (packets != null) {
            packets.clear();
            packets = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Redraws rows from the current list without a new request.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be set before any grab result or record tap is handled, since the dialogs opened from
     * the handler and showRecordDialog are shown with this manager.
     */
    public void setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    public void setListener(RedPacketListener listener) {
        this.listener = listener;
    }

    public interface RedPacketListener {
        //action为"share"时分享主播, 为"gift"时送礼物
        void onAction(String action, String tag);

        //领取页面关闭时回调出去是否有待领取的已经过倒计时的红包
        void onPendingResult(boolean hadPending);
    }
}
