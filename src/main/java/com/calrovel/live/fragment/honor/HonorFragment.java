/*
 * Shows a user's honors in a vertical list and lets the user apply one. The "fragmentData"
 * argument is read in onCreate and sent with both server requests and handed to the list adapter.
 * onCreateView builds the list and then requests it. Both requests post their raw response through
 * the inherited handler, as message 261 for the list or 299 for a use, and onMessageReceived
 * parses them. Applying an honor sends the use request and tells the optional listener; the use
 * reply shows the server message and reloads the list. Nothing is requested unless a user is
 * logged in.
 */
package com.calrovel.live.fragment.honor;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.adapter.HonorListAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.BaseFragment;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.HonorModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户荣耀详情
 */
public class HonorFragment extends BaseFragment {

    /**
     * Created in setupList; the 261 case checks it for null, so a list reply that arrives before
     * the view exists is dropped.
     */
    private HonorListAdapter adapter;
    private RecyclerView recyclerView;
    private String fragmentData;

    /**
     * Backing list handed to the adapter; a new one is made each time the view is built.
     */
    private List<HonorModel> honorList;
    /**
     * Optional and set through setListener; while null, taps only send the use request.
     */
    private HonorLiestener listener;

    // 使用荣耀
    private void useHonor(String horeID,String honorType) {
        // When logged out nothing is sent, so no 299 reply comes and the list is not reloaded.
        if (UserInfoManager.INSTANCE.hasLogin()) {
            // Arguments go as URL, user id, honor type from the adapter, fragmentData, honor id,
            // token.
            HttpAction.getInstance().useHonor(AppConfig.useGloryUrl, UserInfoManager.INSTANCE.getUserIdtoString(),honorType, fragmentData,horeID,
                    UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            // Posts only while the handler exists; the raw response string becomes
                            // msg.obj and is parsed in case 299.
                            if (HonorFragment.this.handler != null) {
                                HonorFragment.this.handler.obtainMessage(299, response).sendToTarget();
                            }

                        }

                        @Override
                        public void onSuccessMap(Map<String, ?> map) {
                            // Only defers to the base callback; this screen acts on the string
                            // reply above.
                            super.onSuccessMap(map);
                        }
                    });
        }
    }

    /**
     * Stores fData in the arguments bundle under "fragmentData", the key onCreate reads back.
     */
    public static HonorFragment newInstance(String fData) {
        HonorFragment fragment = new HonorFragment();
        Bundle args = new Bundle();
        args.putString("fragmentData", fData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args= getArguments();
        // With no arguments, fragmentData stays null and null is what the requests and adapter
        // receive.
        if (args!=null){
            fragmentData = args.getString("fragmentData");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_honor_layout,container,false);
        this.recyclerView = (RecyclerView) v.findViewById(R.id.rvHonorList);
        // 绑定列表
        setupList();
        // 请求数据
        requestHonorList();
        return v;
    }

    // 请求荣耀列表
    private void requestHonorList() {
        // Skipped when logged out, which leaves the list empty.
        if (UserInfoManager.INSTANCE.hasLogin()) {
            HttpAction.getInstance().getHonorList(AppConfig.myGloryUrl,
                    UserInfoManager.INSTANCE.getUserIdtoString(),
                    fragmentData,
                    UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            if (HonorFragment.this.handler != null) {
                                // Code 261 routes the reply to the list branch of
                                // onMessageReceived.
                                HonorFragment.this.handler.obtainMessage(261, response).sendToTarget();
                            }

                        }
                    });
        }
    }

    private void setupList() {
        honorList = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter also gets fragmentData along with the backing list.
        adapter = new HonorListAdapter(honorList,fragmentData);
        recyclerView.setAdapter(adapter);

        adapter.setHonorUseListener(new HonorListAdapter.HonorUseListener() {
            @Override
            public void onUse(String honorId,String status, String winId) {
                // Sends the use request and then notifies the listener at once, without waiting
                // for the server's answer.
                useHonor(honorId,status);
                if (listener != null) {
                    listener.onHonorUse(fragmentData,winId);
                }
            }

            @Override
            public void onClick(String winId) {
                // A plain tap only forwards the win id to the listener; no request is sent.
                if (listener != null) {
                    listener.onHonorUse(fragmentData,winId);
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            // 列表
            case 261:
                // Parsing into CommonListResult<HonorModel> needs the TypeToken to keep the
                // generic type; a null result is skipped without a message.
                CommonListResult<HonorModel> commonListResult =
                        (CommonListResult<HonorModel>) JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(),
                                new TypeToken<CommonListResult<HonorModel>>() {
                                }.getType());
                if (commonListResult != null) {
                    if (HttpFunction.isSuccessCode(commonListResult.code)) {
                        if (adapter!=null) {

                            // setNewData replaces the rows with the server data, and
                            // notifyDataSetChanged redraws them.
                            adapter.setNewData(commonListResult.data);
                            adapter.notifyDataSetChanged();

                        }
                    } else {
                        // A non-success code shows the server's message as a toast instead of
                        // changing the list.
                        ToastUtils.showNonEmptyToast(getContext(), commonListResult.message);
                    }

                }
                break;

            // 使用荣耀返回
            case 299:
                try {
                    // optString returns an empty string for a missing "code" or "message" rather
                    // than throwing.
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    String result = jsonObject.optString("code");
                    String scMessage = jsonObject.optString("message");
                    if (result.equals("200")) {
                        ToastUtils.showNonEmptyToast(getContext(), scMessage);
                    } else {
                        ToastUtils.showNonEmptyToast(getContext(), scMessage);
                    }
                    // Reloads the list after every parsed reply, whatever the code, so honor
                    // states shown match the server.
                    requestHonorList();
                } catch (JSONException e) {
                    // A reply that is not JSON is only logged, and the list is not reloaded.
                    e.printStackTrace();
                }
                break;
        }
    }

    public void setListener(HonorLiestener listener) {
        this.listener = listener;
    }

     /**
      * Package-private callback; both adapter events call it with fragmentData and the win id.
      */
     interface HonorLiestener {
        //  使用荣耀回调
        void onHonorUse(String honorType,String winId);
    }
}
