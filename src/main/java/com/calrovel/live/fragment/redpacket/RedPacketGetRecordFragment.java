/*
 * Shows, in a dialog, who received one red packet. The red packet id arrives through the arguments
 * bundle, and onCreateDialog builds the view and fires one list request. The HTTP callback posts
 * the raw response to a Handler, which parses it, stores the title info and receiver list, and
 * refreshes the adapter. The records list is created in initData and cleared and nulled in
 * onDestroyView.
 */
package com.calrovel.live.fragment.redpacket;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.adapter.RedPacketRecordAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.galmeto.base.bean.RedPacketRecordModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class RedPacketGetRecordFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key shared by newInstance and onCreate, so the id travels in the fragment arguments
     * instead of a field set from outside.
     */
    private static final String ARG_RED_ID = "red_id";

    ImageView closeButton;

    TextView titleView;

    RecyclerView recordList;

    private String redId;
    private RedPacketRecordAdapter adapter;
    private List<RedPacketRecordModel.ListBean> records;
    private RedPacketRecordModel.SendRedInfoBean sendRedInfo;

    public static RedPacketGetRecordFragment newInstance(String redId) {
        Bundle args = new Bundle();
        args.putString(ARG_RED_ID, redId);
        RedPacketGetRecordFragment fragment = new RedPacketGetRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.TranslucentNoTitle;
        setStyle(style, theme);

        // Without arguments redId stays null and is still sent as-is in the request.
        Bundle args = getArguments();
        if (args != null) {
            redId = args.getString(ARG_RED_ID);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_packet_get_record, null);
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        setCancelable(true);
        // Order matters: initView must find the close button before initData attaches its
        // listener, and the request goes last so the adapter exists when the response is handled.
        initView(view);
        initData();
        requestRecords();
        return dialog;
    }

    private void initView(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.tv_title);
        recordList = view.findViewById(R.id.rv_record);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recordList.setLayoutManager(layoutManager);
        adapter = new RedPacketRecordAdapter();
        recordList.setAdapter(adapter);
    }

    private void initData() {
        closeButton.setOnClickListener(this);
        records = new ArrayList<>();
    }

    /**
     * 请求领取记录
     */
    private void requestRecords() {
        // Sends the user id, this red packet id and the token; a null result is dropped, otherwise
        // the raw JSON is posted as message 261 so parsing and view updates run on the handler's
        // thread.
        HttpAction.getInstance().requestRedToken(AppConfig.redPackagePrizeListUrl, UserInfoManager.INSTANCE.getUserIdtoString(), redId, UserInfoManager.INSTANCE.getToken(),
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

    /**
     * Reads sendRedInfo without a null check, so it is only reached from the success branch after
     * sendRedInfo has been set.
     */
    private void refreshUi() {
        titleView.setText(sendRedInfo.getTitle());
        if (adapter != null) {
            adapter.setNewData(records);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Built by a field initializer with the no-Looper constructor, so it is bound to the looper of
     * the thread that constructs the fragment; returning false lets the Handler's own default
     * handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 261) {
                CommonParseModel<RedPacketRecordModel> model = JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<RedPacketRecordModel>>() {
                }.getType());
                if (model == null) {
                    return false;
                }
                // On a success code the list is cleared and refilled in place, keeping the
                // instance refreshUi hands to the adapter; any other code toasts the server's
                // message.
                if (HttpFunction.isSuccessCode(model.code)) {
                    sendRedInfo = model.data.getSend_red_info();
                    if (records != null) {
                        records.clear();
                        records.addAll(model.data.getList());
                    }
                    refreshUi();
                } else {
                    ToastUtils.showNonEmptyToast(getActivity(), model.message);
                }
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears and nulls the list; handleMessage checks it for null before copying new records
        // into it.
        super.onDestroyView();
        if (records != null) {
            records.clear();
            records = null;
        }
    }
}
