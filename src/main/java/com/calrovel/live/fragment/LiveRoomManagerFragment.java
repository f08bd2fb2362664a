/*
 * Shows a paged list of MangerModel entries for the signed-in user, fetched from
 * AppConfig.myManagerGroupUrl, with a header view above it. onCreateView builds the list and
 * requests page 1. onRefresh and onLoadMore wait 1000 ms, set page and loadingMore, then call
 * loadPage. loadPage's callback posts the raw reply to the base handler as message 261.
 * onMessageReceived parses that reply, appends its data, and on a reply that is not a load-more
 * puts an entry for the current user at index 0. The list is created in initRecyclerView, shared
 * with the adapter, and set to null in onDestroyView.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.adapter.LiveRoomAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.MangerModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.JsonUtil;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomManagerFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    XRecyclerView recyclerView;

    private LiveRoomAdapter adapter;

    private List<MangerModel> managerList;

    private View rootView;

    /**
     * Page counter of this instance; onCreateView resets it so a new view starts on page 1.
     */
    private int page = 1;

    /**
     * Set by onRefresh and onLoadMore and read in onMessageReceived to decide whether a reply is a
     * first page, which gets the self entry and refreshComplete, or an appended page, which gets
     * loadMoreComplete.
     */
    private boolean loadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        // initRecyclerView looks up views through rootView, so it has to run after the inflate
        // above.
        initRecyclerView();
        page = 1;
        loadPage(page);
        return rootView;
    }


    /**
     * The parameter hides the page field; the request uses the value passed in. The reply
     * is only delivered if the base handler is still non-null.
     */
    private void loadPage(final int page) {
        HttpAction.getInstance().requestUserCpi(AppConfig.myManagerGroupUrl,
                                      page,
                                      UserInfoManager.INSTANCE.getUserIdtoString(),
                                      UserInfoManager.INSTANCE.getToken(),
                                      new HttpBusinessCallback() {
                                          @Override
                                          public void onSuccess(String result)
                                          {
                                              super.onSuccess(result);
                                              // The field is copied to a local so the null check
                                              // and the send use the same value.
                                              Handler handler = LiveRoomManagerFragment.this.handler;
                                              if(handler != null){
                                                  // 261 is the what code onMessageReceived matches;
                                                  // obj carries the unparsed reply string.
                                                  handler.obtainMessage(261,
                                                                        result)
                                                         .sendToTarget();
                                              }
                                          }

                                      });
    }

    private void initRecyclerView() {
        // This list instance is the one handed to the adapter, so later code changes it with clear
        // and addAll rather than assigning a new list.
        managerList = new ArrayList<MangerModel>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The parent argument only supplies layout params; with attachToRoot false the header is
        // attached by addHeaderView instead.
        View mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.top_headview_live_manager,(ViewGroup)rootView.findViewById(android.R.id.content), false);

        recyclerView.addHeaderView(mHeadView);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(this);
        adapter = new LiveRoomAdapter(getContext(),
                                    R.layout.item_live_room_manager,
                                    managerList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (managerList != null)
            managerList = null;

    }



    @Override
    public void onRefresh() {

        // The delay is 1000 ms; the runnable returns if recyclerView or managerList is null,
        // as managerList is after onDestroyView.
        Handler mHandle = new Handler();
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView == null || managerList == null) {
                    return;
                }

                loadingMore = false;

                // loadPage returns as soon as the request is issued, so refreshComplete and
                // notifyDataSetChanged below run on the cleared list and the reply refills it
                // later through onMessageReceived.
                managerList.clear();

                page = 1;

                loadPage(page);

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
                if (recyclerView == null) {
                    return;
                }
                // Incremented before the request, so the first load-more after the initial load
                // asks for page 2.
                page++;
                loadingMore = true;
                loadPage(page);

                // As in onRefresh, this runs before the reply for the new page arrives.
                recyclerView.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }


    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        if (msg.what == 261) {
            try {

                CommonListResult<MangerModel> result = JsonUtil.getInstance()
                                                               .fromJsonWithType(msg.obj.toString(),
                                                                         new TypeToken<CommonListResult<MangerModel>>()
                                                                         {}.getType());
                if (result != null) {
                    if (!HttpFunction.isSuccessCode(result.code)) {

                        return;
                    }
                    // Server entries go in first and the self entry is then inserted at index 0,
                    // so a reply of [A, B] on a refresh gives [me, A, B].
                    managerList.addAll(result.data);
                    if (!loadingMore) {

                        MangerModel myself = new MangerModel();
                        myself.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
                        // Avatar and nickname come from the stored user info, not from the reply.
                        myself.setAvatar(UserInfoManager.INSTANCE.getUserInfo()
                                                          .getAvatar());
                        myself.setNickname(UserInfoManager.INSTANCE.getUserInfo()
                                                              .getNickname());
                        managerList.add(0,myself);
                        adapter.notifyDataSetChanged();
                        recyclerView.refreshComplete();
                    }
                    else {
                        recyclerView.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (NullPointerException e) {
                // A null managerList after onDestroyView, a null data list or a null obj all end
                // here; the reply is dropped and the list is left as it was.
                e.printStackTrace();
            }
        }
    }


}
