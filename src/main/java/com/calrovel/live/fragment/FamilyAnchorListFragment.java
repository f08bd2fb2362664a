/*
 * Shows a vertical list of anchors fetched from the agent anchor endpoint. newInstance stores two
 * strings as arguments, onCreate reads them back into fragmentData and fragmentType, and
 * loadAnchors sends them with the fixed category "family" and sort type "2". The reply is posted
 * as message 261 and, if its code is a success, replaces the contents of rankingList, which the
 * adapter shows. Tapping a row opens FollewOrFansActivity for that anchor's uid.
 */
package com.calrovel.live.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.activity.FollewOrFansActivity;
import com.calrovel.live.adapter.FamilyAnchorListAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.RankingListModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.JsonUtil;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

public class FamilyAnchorListFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    XRecyclerView recyclerView;
    ImageView backButton;
    private FamilyAnchorListAdapter anchorAdapter;
    private String fragmentData;
    private String fragmentType;
    private String category = "family";
    private String sortType = "2";
    private ArrayList<RankingListModel> rankingList;

    /**
     * Both values are stored with putSerializable and read back with getString in onCreate, which
     * works because they are Strings.
     */
    public static FamilyAnchorListFragment newInstance(String fragmentData,
                                                       String fragmentType) {
        FamilyAnchorListFragment newFragment = new FamilyAnchorListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fragmentData", fragmentData);
        bundle.putSerializable("fragmentType", fragmentType);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    private void loadAnchors() {
        HttpAction.getInstance().getFamilyAnchorList(AppConfig.agentAnchorUrl,
                fragmentData, category, fragmentType, sortType, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String str) {
                        super.onSuccess(str);
                        if (FamilyAnchorListFragment.this.handler != null) {
                            FamilyAnchorListFragment.this.handler.obtainMessage(261, str).sendToTarget();
                        }
                    }
                });
    }

    /**
     * Pull-to-refresh and load-more are both switched off here, so the list is filled only by the
     * single request from onCreateView.
     */
    private void setupRecyclerView() {
        rankingList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        anchorAdapter = new FamilyAnchorListAdapter(getContext(),
                R.layout.item_family_anchor_list, rankingList);
        recyclerView.setAdapter(anchorAdapter);
        anchorAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), FollewOrFansActivity.class);
                Bundle bundle = new Bundle();
                // The code treats the adapter position as one past the list index; for example,
                // position 1 opens the first anchor in rankingList.
                bundle.putSerializable("userinfo", rankingList.get(position-1).getUid());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_family_anchor_list_back) {
            getActivity().finish();//点击关闭
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fragmentData = args.getString("fragmentData");
            fragmentType = args.getString("fragmentType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On API 21 and above the content is laid out under a black status bar; on API 19 and 20
        // the window's attribute flags get the translucent-status bit instead.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.black));
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams winParams = getActivity().getWindow().getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
        }
        View view = inflater.inflate(R.layout.fragment_family_anchor_list, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.xr_family_anchor_list);
        backButton = (ImageView) view.findViewById(R.id.iv_family_anchor_list_back);
        setupRecyclerView();
        bindClickListeners();
        // Called after setupRecyclerView, so rankingList and the adapter exist before the reply
        // can arrive.
        loadAnchors();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rankingList is set to null, so onRefresh would throw if it ran after the view was
        // destroyed; handleMessage ignores a reply that arrives then.
        if (rankingList != null)
            rankingList = null;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // The Handler is created on the calling thread's looper; after one second the list is
        // emptied, the refresh indicator is stopped and the adapter is told to redraw.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rankingList.clear();
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
                anchorAdapter.notifyDataSetChanged();
            }

        }, 1000);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 261:
                if (rankingList == null) {
                    break;
                }
                CommonListResult<RankingListModel> rankListModels = (CommonListResult<RankingListModel>)
                        JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonListResult<RankingListModel>>() {
                        }.getType());
                if (rankListModels != null) {
                    if (HttpFunction.isSuccessCode(rankListModels.code)) {
                        // The list the adapter was given in setupRecyclerView is cleared and
                        // refilled rather than reassigned; a reply with a failed code leaves the
                        // previous rows.
                        rankingList.clear();
                        rankingList.addAll(rankListModels.data);
                    }
                }
                // The adapter is notified even when the reply did not parse, which simply redraws
                // the unchanged rows.
                if (anchorAdapter != null) {
                    anchorAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
