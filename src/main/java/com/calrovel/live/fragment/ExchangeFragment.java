/*
 * Lets the user trade shells for the options the server lists. onCreateView binds the views and
 * calls setupViews, which shows the shell balance cached in UserInfoManager and requests the
 * option list; that reply returns as message 261 and fills the ListView through
 * Shell2coinListAdapter. When the adapter calls onExchange with a choice, requestExchange posts it
 * to the server and the reply returns as message 265. A successful exchange updates the balance
 * text, App.cash and the cached user coin and shell counts; a failed code shows the server's
 * message as a toast.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.adapter.Shell2coinListAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.Shell2CoinsModel;
import com.calrovel.live.model.Shell2coinListModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 贝壳兑换钻石
 */
public class ExchangeFragment extends BaseFragment implements Shell2coinListAdapter.CallBack {

    ImageView backButton;
    TextView titleView;
    TextView shellText;
    RelativeLayout barLayout;
    ListView listView;
    private Shell2coinListAdapter exchangeAdapter;
    private List<Shell2coinListModel> shellCoinList;

    /**
     * Reads the balance from the cached user info, so it shows whatever the last login or exchange
     * stored there.
     */
    private void setupViews() {
        this.shellText.setText(String.format(this.getString(R.string.shell_Pearl), (UserInfoManager.INSTANCE.getUserInfo().getShell())));
        this.backButton.setOnClickListener(this);
        loadExchangeList();
    }

    private void loadExchangeList() {
        // The list is requested with the current user's id and token, and the reply is handled as
        // message 261.
        HttpAction.getInstance().requestUidSession(AppConfig.shell2CoinListUrl, UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                if (str != null && ExchangeFragment.this.handler != null) {
                    ExchangeFragment.this.handler.obtainMessage(261, str).sendToTarget();
                }
            }
        });
    }

    @Override
    public void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        switch (message.what) {
            case 261:
                CommonListResult<Shell2coinListModel> commonListResult = JsonUtil.getInstance().fromJsonWithType(message.obj.toString(), new TypeToken<CommonListResult<Shell2coinListModel>>() {
                }.getType());
                if (commonListResult != null) {
                    if (HttpFunction.isSuccessCode(commonListResult.code)) {
                        this.shellCoinList = commonListResult.data;
                        // A new adapter is built on each successful list reply, with this fragment
                        // as its callback so a tap reaches onExchange.
                        this.exchangeAdapter = new Shell2coinListAdapter(getContext(), R.layout.item_shell2coins, this.shellCoinList, this);
                        this.listView.setAdapter(this.exchangeAdapter);
                        this.exchangeAdapter.notifyDataSetChanged();
                    } else {
                        // Any reply whose code HttpFunction does not accept shows its message
                        // instead of changing the list.
                        ToastUtils.showNonEmptyToast(getContext(), commonListResult.message);
                    }
                }
                return;
            case 265:
                CommonParseModel<Shell2CoinsModel> commomResult = JsonUtil.getInstance().fromJsonWithType(message.obj.toString(), new TypeToken<CommonParseModel<Shell2CoinsModel>>() {
                }.getType());
                if (commomResult != null) {
                    if (HttpFunction.isSuccessCode(commomResult.code)) {
                        // The reply's cash, coin and shell values replace the copies held in App
                        // and UserInfoManager, so later screens and setupViews read the
                        // post-exchange amounts.
                        App.cash = String.valueOf(commomResult.data.getCash());
                        this.shellText.setText(String.format(this.getString(R.string.shell_Pearl), commomResult.data.getShell()));
                        ToastUtils.showNonEmptyToast(getContext(), this.getString(R.string.tips_seccessful_exchange));
                        UserInfoManager.INSTANCE.getUserInfo().setCoin(commomResult.data.getCoin());
                        UserInfoManager.INSTANCE.getUserInfo().setShell(commomResult.data.getShell());
                    } else {
                        ToastUtils.showNonEmptyToast(getContext(), commomResult.message);
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onExchange(String shell) {
        requestExchange(shell);
    }

    /**
     * shell identifies the chosen exchange option as handed over by the adapter. The reply becomes
     * message 265.
     */
    public void requestExchange(String shell) {
        HttpAction.getInstance().requestShellSession(AppConfig.shell2CoinUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), shell, new HttpBusinessCallback() {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                if (str != null && ExchangeFragment.this.handler != null) {
                    ExchangeFragment.this.handler.obtainMessage(265, str).sendToTarget();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The back button id comes from the com.renleno.living R class, so this id and the one
        // in onCreateView must stay in the same R class.
        if (view.getId() == com.renleno.living.R.id.btn_back) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_exchange, viewGroup, false);
        this.backButton = (ImageView) view.findViewById(com.renleno.living.R.id.btn_back);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.shellText = (TextView) view.findViewById(R.id.strShell);
        this.barLayout = (RelativeLayout) view.findViewById(R.id.layout_bar);
        this.listView = (ListView) view.findViewById(R.id.listView);
        // The list is created before setupViews, which starts the request whose reply replaces it.
        this.shellCoinList = new ArrayList();
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is emptied and dropped when the view goes; a later list reply still assigns a
        // fresh one.
        if (this.shellCoinList != null) {
            this.shellCoinList.clear();
            this.shellCoinList = null;
        }
    }
}
