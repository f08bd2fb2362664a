/*
 * Manages one of three member lists, chosen by the position argument, for the group passed in as
 * fragmentData. Types 1 and 2 are fetched through loadManagers at AppConfig.groupAdminUrl, and
 * type 3 through sendManagerAction at AppConfig.groupManageUrl. Both post the reply to the base
 * handler as message 261, with the action number in arg1. onMessageReceived treats replies to
 * actions 1 and 2 as single results that trigger a reload with action 3, and treats other replies
 * as list pages that replace or extend managerList depending on loadingMore. The header's search
 * field feeds searchText, and onSubmitInput, reached through the AdapterCallBack given to
 * ManagerAdapter, sends action 2 followed by a reload.
 */
package com.calrovel.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.adapter.ManagerAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.AdapterCallBack;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.MangerModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 禁言列表 黑名单列表 房管理列表
 */

public class ManagerFragment extends BaseFragment implements View.OnClickListener,
                                                             XRecyclerView.LoadingListener,AdapterCallBack {

    /**
     * Key used both by newInstance to store position and by onCreate to read it back.
     */
    private static final String positionKey = "position";

    /**
     * 1 黑名单 2禁言名单 3 房管理
     */
    private int position;

    /**
     * Held per instance, like position; onCreateView resets it to 1 each time a view is created.
     */
    private int page = 1;

    /**
     * Follows the field text, including when the field is cleared.
     */
    private volatile String searchText;

    private ImageView clearButton;

    private EditText searchEdit;

    private TextView tipsView;

    XRecyclerView recyclerView;

    private ManagerAdapter adapter;

    private List<MangerModel> managerList;

    /**
     * Passed unchanged to requestManagerList; sendManagerAction does not send it. Defaults to an
     * empty string when the argument is absent.
     */
    private String fragmentData;

    private View rootView;

    /**
     * Set by onClick, onRefresh and onLoadMore; onMessageReceived reads it to choose between
     * replacing and appending list replies.
     */
    private boolean loadingMore = false;

    /**
     * Search uses action 4 for types 1 and 2, and action 1 for type 3, from page 1.
     */
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnSearch:
                page = 1;
                loadingMore = false;
                if(position == 1 || position ==2) {
                    // searchText stays null until the field's text first changes, so a search
                    // before any typing passes null as the keyword.
                    loadManagers(page,position,4,searchText);
                }
                if(position == 3){
                    sendManagerAction(page,1,searchText);
                }
                break;
            case R.id.btnClear:
                // Setting the text fires afterTextChanged, which empties searchText and hides the
                // clear button.
                searchEdit.setText("");
                break;
            case R.id.edit:
                searchEdit.setCursorVisible(true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // A missing key gives 0, which matches none of the type branches, so no request is
            // sent and the header keeps its default texts.
            position = bundle.getInt(positionKey,0);
            fragmentData = bundle.getString("fragmentData","");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_list_manager,container,false);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        // initRecyclerView looks up views through rootView, so rootView has to be assigned first.
        initRecyclerView();
        // The page is reset to the first page for each new view.
        page = 1;
        if (position == 1 || position == 2) {
           // The initial load and every reload use action 3 with an empty keyword.
           loadManagers(page,position,3,"");
        }

        if(position == 3){
            sendManagerAction(page,3,"");
        }

        return rootView;
    }


    private void initRecyclerView() {
        managerList = new ArrayList<MangerModel>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        View mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.top_headview_manager,(ViewGroup)rootView.findViewById(android.R.id.content), false);
        // bindViews reads position, which onCreate has already set from the arguments.
        bindViews(mHeadView);
        recyclerView.addHeaderView(mHeadView);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(this);
        adapter = new ManagerAdapter(getContext(),
                                    R.layout.item_nowords_manager,
                                    managerList,this);
        recyclerView.setAdapter(adapter);
        // Item clicks do nothing, and long clicks return false so they are not consumed.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    private void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE
        );
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
    }




    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // onRefresh's delayed runnable checks for this null and skips its work.
        if(managerList != null)
            managerList = null;

    }



    @Override
    public void onRefresh() {

        Handler mHandle = new Handler();
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {

                // A refresh still pending after onDestroyView finds the list null and does nothing.
                if (managerList == null) {
                    return;
                }
                loadingMore = false;

                managerList.clear();

                page = 1;

                if (position == 1 || position == 2) {
                    loadManagers(page, position, 3, "");
                }

                if (position == 3) {
                    sendManagerAction(page, 3, "");
                }

                // The request has only been issued at this point, so the refresh indicator stops
                // before the reply refills the list.
                recyclerView.refreshComplete();
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        Handler mHandle = new Handler();
        mHandle.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Incremented for every type before the request, so after the first page the next
                // call asks for page 2.
                page++;
                loadingMore = true;
                if (position == 1 || position == 2) {
                    loadManagers(page, position, 3, "");
                }

                if (position == 3) {
                    sendManagerAction(page, 3, "");
                }


                recyclerView.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public void onSubmitInput(String input) {
        if (position == 1 || position == 2){
            // Both calls use the current page, not 1, and are sent one after the other, so their
            // replies can arrive in either order. A successful action-2 reply triggers a further
            // reload in onMessageReceived.
            loadManagers(page,position,2,input);

            loadManagers(page,position,3,"");
        }

        if(position == 3){
            sendManagerAction(page,2,input);
            // sendManagerAction's first parameter is passed as the request's page.
            sendManagerAction(page,3,"");

        }

    }

    /**
     * Arguments are stored in a Bundle so onCreate can read them back; fragmentData may be null
     * here, which onCreate then reads as null rather than the default.
     */
    public static ManagerFragment newInstance(int position,String fragmentData){
        ManagerFragment fragment = new ManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(positionKey,position);
        bundle.putString("fragmentData",fragmentData);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindViews(View v) {
        searchEdit = (EditText) v.findViewById(R.id.edit);
        clearButton = (ImageView) v.findViewById(R.id.btnClear);
        Button search = (Button)v.findViewById(R.id.btnSearch);

        tipsView = (TextView) v.findViewById(R.id.strTips);

        // Any other position leaves the hints and texts from the layout.
        if (position == 1) {
            searchEdit.setHint(R.string.manager_input_relieve_blacklist);
        }
        else if (position == 2) {
            searchEdit.setHint(R.string.manager_input_relieve_nospeek);
        }else if(position == 3){
            tipsView.setText(R.string.manager_input_tips);
            searchEdit.setHint(R.string.manager_input_addId);
            search.setText(R.string.manager_btn_add_manager);
        }



        // This empty listener is replaced by setOnClickListener(this) further down, because a View
        // holds only one click listener.
        search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
                // Shown on every change; afterTextChanged then hides it again when the text has
                // become empty.
                clearButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps searchText equal to the field, which is what the search button sends.
                searchText = s.toString();
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        search.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
    }


    @Override
    public void onMessageReceived(Message msg)
    {
        super.onMessageReceived(msg);
        if(msg.what == 261){
            // arg1 carries the action number set by loadManagers or sendManagerAction.
            String result = msg.obj.toString();
            switch (msg.arg1){
                case 1:
                case 2:
                    CommonModel model = JsonUtil.getInstance().fromJsonWithType(result,
                                                                new TypeToken<CommonModel>() {
                                                                }.getType());
                    if(model != null){
                       if(!HttpFunction.isSuccessCode(model.code)){
                            // On a failure code the server message is shown and no reload is made.
                            ToastUtils.showNonEmptyToast(getContext(),model.message);
                           return;
                       }

                        if (position == 1 || position == 2) {
                            // The reload keeps page and loadingMore as they are, so after a
                            // load-more its list reply is appended instead of replacing the list.
                            loadManagers(page, position, 3, "");
                        }

                        if (position == 3) {
                            sendManagerAction(page, 3, "");
                        }
                       }
                    // Action 1 and 2 replies end here whether they parsed or not, so they never
                    // reach the list handling below.
                    return;
            }
            // Replies to the other actions are parsed as a list result.
            CommonListResult<MangerModel> listResult = JsonUtil.getInstance().fromJsonWithType(result,
                                                      new TypeToken<CommonListResult<MangerModel>>() {
                                                      }.getType());
            if (listResult != null) {
                if (!HttpFunction.isSuccessCode(listResult.code)) {

                    return;
                }

                // Clears the search box on every successful list reply; afterTextChanged then
                // hides the clear button and empties searchText.
                if(searchEdit != null)
                    searchEdit.setText("");

                // A first page replaces the list and a load-more appends to it; with [A, B] shown,
                // a load-more reply of [C] gives [A, B, C], while a refresh reply of [C] gives
                // [C].
                if(!loadingMore) {
                    managerList.clear();
                    managerList.addAll(listResult.data);
                    adapter.notifyDataSetChanged();
                    recyclerView.refreshComplete();
                }
                else
                {
                    managerList.addAll(listResult.data);
                    recyclerView.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * type is the list type taken from position and is sent together with action and keyword. The
     * reply is posted with action in arg1 so onMessageReceived can tell which request it answers.
     */
    public void loadManagers(final int page, final int type,final int action, String keyword) {
        HttpAction.getInstance().requestManagerList(AppConfig.groupAdminUrl,
                                      page,
                                      fragmentData,
                                      UserInfoManager.INSTANCE.getUserIdtoString(),
                                      UserInfoManager.INSTANCE.getToken(),
                                      type,action,keyword,
                                      new HttpBusinessCallback() {
                                          @Override
                                          public void onSuccess(String result)
                                          {
                                              super.onSuccess(result);
                                              Handler handler = ManagerFragment.this.handler;
                                              if(handler != null){
                                                  // arg2 is unused and set to 0; obj holds the raw
                                                  // reply string.
                                                  handler.obtainMessage(261,action,0,
                                                                        result)
                                                         .sendToTarget();
                                              }
                                          }

                                      });
    }

    /**
     * The postion parameter is sent as the page, in last place before the callback, and
     * fragmentData is not part of this request.
     */
    public void sendManagerAction(final int postion ,final int action, String keyword){
        HttpAction.getInstance().requestRoomManagerAction(AppConfig.groupManageUrl,
                                      UserInfoManager.INSTANCE.getUserIdtoString(),
                                      UserInfoManager.INSTANCE.getToken(),
                                      action,keyword,postion,
                                      new HttpBusinessCallback() {
                                          @Override
                                          public void onSuccess(String result)
                                          {
                                              super.onSuccess(result);
                                              Handler handler = ManagerFragment.this.handler;
                                              if(handler != null){
                                                  handler.obtainMessage(261,action,0,
                                                                        result)
                                                         .sendToTarget();
                                              }
                                          }

                                      });
    }


}
