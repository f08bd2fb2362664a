/*
 * Shows one ranking board from the server. The ranking type and a second data value arrive as
 * fragment arguments, each onResume sends a request, and the JSON reply comes back as message 261
 * to onMessageReceived. For every type except "family", the first three entries fill a podium
 * header through bindTopThree and the rest go to the list adapter; for "family" every entry goes
 * to the list and no header is built. Taps on a person row or a podium slot open
 * FollewOrFansActivity with that uid, while taps on a family row open FamilyAnchorListFragment
 * inside FragmentTransparentActivtiy.
 */
package com.calrovel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.activity.FollewOrFansActivity;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.adapter.NewRankingListAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.RankingListModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.RankLevelView;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜详情
 */
public class RankingDetailsNewFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    /**
     * Argument key for the value that onCreate stores as rankingType, not as a list position.
     */
    private static final String POSITION_KEY = "position";
    /**
     * Sent as the second value of each ranking request and passed on as "fragmentType" when a
     * family row is opened.
     */
    private String fragmentData;
    XRecyclerView recyclerView;

    /**
     * Podium header views, assigned only in initHeaderViews, so they stay null for the "family"
     * type, which never inflates the header.
     */
    private ImageView top1Avatar, top2Avatar, top3Avatar, top1StarImage, top2StarImage, top3StarImage;
    private TextView top1Nickname, top2Nickname, top3Nickname;
    private RankLevelView top1LevelView, top2LevelView, top3LevelView;
    private TextView top1Content, top2Content, top3Content;
    private RelativeLayout top1Layout, top2Layout, top3Layout;
    /**
     * Entries shown by the adapter: rows after the top three, or every row for "family". It is
     * cleared and refilled in place on each successful reply, and set to null in onDestroyView.
     */
    private List<RankingListModel> rankingList;
    /**
     * Up to three leading entries for the podium; stays empty for "family".
     */
    private List<RankingListModel> topThreeList;
    private NewRankingListAdapter adapter;
    /**
     * "family", "recharge" and "spend" each take their own branches; any other value gets the
     * charm-value text with a star badge.
     */
    private String rankingType;
    /**
     * Sent with every request: "1" for the family ranking, otherwise the empty string.
     */
    private String rankFlag = "";

    /**
     * The position value is read back as rankingType. fragmentData is stored with putSerializable
     * but read with getString, which works because the stored object is a String.
     */
    public static RankingDetailsNewFragment newInstance(String position, String fragmentData) {
        RankingDetailsNewFragment fragment = new RankingDetailsNewFragment();
        Bundle args = new Bundle();
        args.putSerializable("fragmentData", fragmentData);
        args.putString(POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        rankingList = new ArrayList<>();
        topThreeList = new ArrayList<>();
        // rankingType comes from the arguments in onCreate, which runs before onCreateView calls
        // this method.
        if (rankingType.equals("family")) {
            rankFlag = "1";
        }
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingListener(this);
        // Both gestures are off, so the list changes only through replies to the requests sent in
        // onResume.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // The adapter gets rankingList and rankingType at construction, which is why both lists
        // are refilled in place rather than replaced.
        adapter = new NewRankingListAdapter(getContext(), R.layout.item_ranking_details_new, rankingList, rankingType);
        // Only non-family boards get the podium header. bindTopThree touches the header views, so
        // it must stay on this path alone.
        if (!rankingType.equals("family")) {
            // 头部View
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.recyclerview_ranking_header, (ViewGroup) view.findViewById(android.R.id.content), false);
            initHeaderViews(headerView);
            recyclerView.addHeaderView(headerView);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!rankingType.equals("family")) {
                    Intent intent = new Intent(getActivity(), FollewOrFansActivity.class);
                    Bundle bundle = new Bundle();
                    // The click position also counts the rows placed before the list entries. The
                    // non-family list has the added podium header as one more such row, so its
                    // offset is 2 where the family list uses 1.
                    bundle.putSerializable("userinfo", rankingList.get(position - 2).getUid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {//家族
                    Intent intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                    intent.putExtra("FRAGMENTNAME", "FamilyAnchorListFragment");
                    // The family row's uid is passed as fragmentData to the family anchor list,
                    // and this board's own fragmentData goes along as fragmentType.
                    intent.putExtra("fragmentData", rankingList.get(position - 1).getUid());
                    intent.putExtra("fragmentType", RankingDetailsNewFragment.this.fragmentData);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 查询排行榜详情
     */
    private void requestRankingData() {
        // Runs on every resume. Only the success callback is overridden, so any other outcome
        // posts nothing and the current lists stay on screen.
        HttpAction.getInstance().requestRankingList(AppConfig.newShowRankingUrl, rankingType, fragmentData, rankFlag, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is handed over as message 261, the code that onMessageReceived parses.
                if (handler != null) {
                    handler.obtainMessage(261, result).sendToTarget();
                }
            }
        });
    }

    /**
     * 绑定前三信息到View上
     */
    private void bindTopThree() {
        // Hides each slot with no entry and shows each one that has an entry. For two entries,
        // slot 3 becomes INVISIBLE, which keeps its space in the layout, while slots 1 and 2 are
        // set VISIBLE again in case an earlier reply hid them.
        if (topThreeList.size() < 3) {
            top3Layout.setVisibility(View.INVISIBLE);
        }
        if (topThreeList.size() < 2) {
            top2Layout.setVisibility(View.INVISIBLE);
        }
        if (topThreeList.size() < 1) {
            top1Layout.setVisibility(View.INVISIBLE);
        }
        if (topThreeList.size() >= 1) {
            top1Layout.setVisibility(View.VISIBLE);
            GlideHelper.loadImage(top1Avatar, topThreeList.get(0).getAvatar());
            top1Nickname.setText(topThreeList.get(0).getNickname());
            top1LevelView.setLevel(topThreeList.get(0).getLevel() + "");
            // Recharge boards show fixed first-place text and no star. Spend boards show the luck
            // value. Other types show the charm value and the anchor star badge.
            if (rankingType.equals("recharge")) {
                top1StarImage.setVisibility(View.GONE);
                top1Content.setText("第一名");
            } else if (rankingType.equals("spend")) {
                top1StarImage.setVisibility(View.GONE);
                top1Content.setText("幸运值" + ":" + Utility.abbreviateCountDecimal(topThreeList.get(0).getNumval()));
            } else {
                setStarLevel(top1StarImage, topThreeList.get(0).getStar());
                top1Content.setText("魅力值" + ":" + Utility.abbreviateCountDecimal(topThreeList.get(0).getNumval()));
            }
        }
        if (topThreeList.size() >= 2) {
            top2Layout.setVisibility(View.VISIBLE);
            GlideHelper.loadImage(top2Avatar, topThreeList.get(1).getAvatar());
            top2Nickname.setText(topThreeList.get(1).getNickname());
            top2LevelView.setLevel(topThreeList.get(1).getLevel() + "");

            if (rankingType.equals("recharge")) {
                top2StarImage.setVisibility(View.GONE);
                // Ranks two and three on a recharge board show the gap to the rank above, from
                // diff_numval, instead of the entry's own value.
                top2Content.setText("距上一名" + ":" + Utility.abbreviateCountDecimal(topThreeList.get(1).getDiff_numval()));
            } else if (rankingType.equals("spend")) {
                top2StarImage.setVisibility(View.GONE);
                top2Content.setText("幸运值" + ":" + Utility.abbreviateCountDecimal(topThreeList.get(1).getNumval()));
            } else {
                setStarLevel(top2StarImage, topThreeList.get(1).getStar());
                top2Content.setText("魅力值" + ":" + Utility.abbreviateCountDecimal(topThreeList.get(1).getNumval()));
            }
        }
        if (topThreeList.size() >= 3) {
            top3Layout.setVisibility(View.VISIBLE);
            GlideHelper.loadImage(top3Avatar, topThreeList.get(2).getAvatar());
            top3Nickname.setText(topThreeList.get(2).getNickname());
            top3LevelView.setLevel(topThreeList.get(2).getLevel() + "");

            if (rankingType.equals("recharge")) {
                top3StarImage.setVisibility(View.GONE);
                top3Content.setText("距上一名" + ":" + Utility.abbreviateCountDecimal(topThreeList.get(2).getDiff_numval()));
            } else if (rankingType.equals("spend")) {
                top3StarImage.setVisibility(View.GONE);
                top3Content.setText("幸运值" + ":" + Utility.abbreviateCountDecimal(topThreeList.get(2).getNumval()));
            } else {
                setStarLevel(top3StarImage, topThreeList.get(2).getStar());
                top3Content.setText("魅力值" + ":" + Utility.abbreviateCountDecimal(topThreeList.get(2).getNumval()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each podium slot opens the profile of the entry at the same index that bindTopThree
            // drew in that slot.
            case R.id.special1:
                Intent intent = new Intent(getActivity(), FollewOrFansActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userinfo", topThreeList.get(0).getUid());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.special2:
                Intent intent2 = new Intent(getActivity(), FollewOrFansActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("userinfo", topThreeList.get(1).getUid());
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.special3:
                Intent intent3 = new Intent(getActivity(), FollewOrFansActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("userinfo", topThreeList.get(2).getUid());
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both fields stay null.
        Bundle data = getArguments();
        if (data != null) {
            fragmentData = data.getString("fragmentData");
            rankingType = data.getString("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_ranking, container, false);
        // recyclerView must be assigned before initView, which sets its layout manager, header and
        // adapter.
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only rankingList is nulled here. A response that arrives after this point is ignored
        // by handleMessage.
        if (rankingList != null)
            rankingList = null;
    }

    @Override
    public void onRefresh() {
        // After a one-second delay, this empties the list and ends the refresh animation. It sends
        // no new request, so the board stays empty until the next onResume.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rankingList.clear();
                if (recyclerView != null)
                    recyclerView.refreshComplete();
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in lazyLoad reloads the board each time the fragment comes
        // back, for example after a profile screen is closed.
        requestRankingData();
    }

    private void initHeaderViews(View headerView) {
        top1Avatar = (ImageView) headerView.findViewById(R.id.headImgTop);
        top2Avatar = (ImageView) headerView.findViewById(R.id.headImgTop2);
        top3Avatar = (ImageView) headerView.findViewById(R.id.headImgTop3);
        top1Nickname = (TextView) headerView.findViewById(R.id.special_nickname);
        top2Nickname = (TextView) headerView.findViewById(R.id.special_nickname2);
        top3Nickname = (TextView) headerView.findViewById(R.id.special_nickname3);
        top1LevelView = (RankLevelView) headerView.findViewById(R.id.special_icon_lv);
        top2LevelView = (RankLevelView) headerView.findViewById(R.id.special_icon_lv2);
        top3LevelView = (RankLevelView) headerView.findViewById(R.id.special_icon_lv3);
        top1Content = (TextView) headerView.findViewById(R.id.special_content);
        top2Content = (TextView) headerView.findViewById(R.id.special_content2);
        top3Content = (TextView) headerView.findViewById(R.id.special_content3);
        top1Layout = (RelativeLayout) headerView.findViewById(R.id.special1);
        top2Layout = (RelativeLayout) headerView.findViewById(R.id.special2);
        top3Layout = (RelativeLayout) headerView.findViewById(R.id.special3);
        top1StarImage = (ImageView) headerView.findViewById(R.id.iv_anchor_level);
        top2StarImage = (ImageView) headerView.findViewById(R.id.iv_anchor_level2);
        top3StarImage = (ImageView) headerView.findViewById(R.id.iv_anchor_level3);

        // All three slots share this fragment as their listener; onClick tells them apart by view
        // id.
        top1Layout.setOnClickListener(this);
        top2Layout.setOnClickListener(this);
        top3Layout.setOnClickListener(this);
    }

    /**
     * 根据主播星级（"1"到"6"）设置背景，其他值时隐藏
     *
     * @param textView 显示星级的View
     * @param value    星级
     */
    private void setStarLevel(View textView, String value) {
        // Visibility is reset first, because an earlier call may have set it to GONE.
        textView.setVisibility(View.VISIBLE);
        int level = 0;
        // Maps the star string to an index from 0 to 5. For "3", level becomes 2 and the second
        // switch picks anchor_start_3. A null value makes this string switch throw a
        // NullPointerException.
        switch (value) {
            case "1":
                break;
            case "2":
                level = 1;
                break;
            case "3":
                level = 2;
                break;
            case "4":
                level = 3;
                break;
            case "5":
                level = 4;
                break;
            case "6":
                level = 5;
                break;
            default:
                level = -1;
                break;
        }
        switch (level) {
            case 0:
                textView.setBackgroundResource(R.drawable.anchor_start_1);
                break;
            case 1:
                textView.setBackgroundResource(R.drawable.anchor_start_2);
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.anchor_start_3);
                break;
            case 3:
                textView.setBackgroundResource(R.drawable.anchor_start_4);
                break;
            case 4:
                textView.setBackgroundResource(R.drawable.anchor_start_5);
                break;
            case 5:
                textView.setBackgroundResource(R.drawable.anchor_start_6);
                break;
            // Values outside "1" to "6" hide the badge.
            default:
                textView.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 261:
                // After onDestroyView has nulled rankingList, a late reply is dropped here before
                // it is parsed or shown.
                if (rankingList == null) {
                    break;
                }
                // Parses the raw reply into a typed list result. A null result or a failure code
                // skips the refill but still reaches notifyDataSetChanged, so the previous entries
                // remain.
                CommonListResult<RankingListModel> rankingListModels = (CommonListResult<RankingListModel>) JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonListResult<RankingListModel>>() {
                }.getType());
                if (rankingListModels != null && HttpFunction.isSuccessCode(rankingListModels.code)) {
                    rankingList.clear();
                    topThreeList.clear();
                    if (!rankingType.equals("family")) {
                        // Splits the reply. With 10 entries, indexes 0 to 2 go to the podium and 3
                        // to 9 (seven rows) go to the list. With 3 or fewer, every entry goes to
                        // the podium and the list stays empty.
                        if (rankingListModels.data.size() > 3) {
                            topThreeList.addAll(rankingListModels.data.subList(0, 3));
                            rankingList.addAll(rankingListModels.data.subList(3, rankingListModels.data.size()));
                        } else {
                            topThreeList.addAll(rankingListModels.data);
                        }
                        bindTopThree();
                    } else {
                        // Family boards put every entry in the list, in reply order, with no
                        // podium.
                        rankingList.addAll(rankingListModels.data);
                    }
                }
                // Runs for every 261 message that gets past the null check, including failed
                // parses, so the adapter always redraws from the current lists.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Nothing loads here; requests are sent from onResume.
     */
    @Override
    public void lazyLoad() {

    }
}
