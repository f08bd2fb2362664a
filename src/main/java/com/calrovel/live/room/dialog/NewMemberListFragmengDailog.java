/*
 * A bottom dialog that lists room members page by page and lets a tap pick a member for the room
 * fragment. init reads the position argument, wires the adapter to the members list and requests
 * page 1; each response goes through the handler, which appends rows or marks the load as ended or
 * failed. Scrolling to the end calls onLoadMoreRequested, which raises pageIndex and requests
 * again, so pageIndex tracks the page in flight. setRoomFragment supplies the fragment and room id
 * used on a tap, and onDestroy drops responses still pending.
 */
package com.calrovel.live.room.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.room.fragment.BaseRoomLiveFragment;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.JsonUtil;
import com.galmeto.base.bean.live.MamberModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.quararen.idialog.gravity.GravityEnum;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class NewMemberListFragmengDailog extends BaseDialogFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String POSITION_KEY = "position";
    private RecyclerView recyclerView;
    private MemberListAdapter memberAdapter;
    private String position;

    private BaseRoomLiveFragment roomFragment;

    /**
     * Pages are 1-based; the first request sends 1 and each load-more adds one.
     */
    private int pageIndex = 1;
    private String roomId;
    /**
     * Handed to the adapter as its data, so rows appended here become adapter rows.
     */
    private ArrayList<MamberModel> members = new ArrayList<>();

    /**
     * Looks a resource up by type and name in the app's package at run time;
     * Resources.getIdentifier returns 0 when no such resource exists.
     */
    private int getResourceId(final String resourceType, final String resourceName) {
        return getResources().getIdentifier(resourceName, resourceType, getContext().getPackageName());
    }

    /**
     * Parses the raw response on the main thread. A failed request (no response), a result that
     * does not parse or a non-success code marks load-more failed, so the footer offers a retry of
     * the same page.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // msg.obj is the raw response text, or null when the request failed; String.valueOf
            // turns null into the text "null" before it is parsed.
            CommonListResult<MamberModel> commonListResult = (CommonListResult<MamberModel>) JsonUtil.getInstance().fromJsonWithType(String.valueOf(msg.obj), new TypeToken<CommonListResult<MamberModel>>() {
            }.getType());

            if (commonListResult != null && HttpFunction.isSuccessCode(commonListResult.code)) {

                // An empty page is taken as the end of the list, so the footer stops asking for
                // more.
                if (commonListResult.data.size() == 0) {
                    memberAdapter.loadMoreEnd();
                } else {
                    // New rows go after those already loaded; nothing is cleared, so the list only
                    // grows while the dialog lives.
                    members.addAll(commonListResult.data);
                    memberAdapter.loadMoreComplete();
                }
            } else {
                // The retry asks for this page again (onLoadMoreRequested increases pageIndex).
                if (pageIndex > 1) {
                    // Example: a failed request for page 3 sets pageIndex back to 2, so the
                    // retry's increment asks for page 3 again.
                    pageIndex -= 1;
                }
                memberAdapter.loadMoreFail();
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false;
        }
    });

    private void loadMembers() {
        // Sends the fixed "1", the position from the arguments, the current user's id and token,
        // and pageIndex as text; the result is not handled here but posted to the handler.
        HttpAction.getInstance().getRoomMemberList(AppConfig.roomMemberUrl, "1", position, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), String.valueOf(pageIndex), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Skips posting once the dialog is detached, so a late response never reaches the
                // adapter.
                if (getContext() != null) {
                    handler.obtainMessage(1, s).sendToTarget();
                }
            }

            @Override
            public void onFailure(Map<String, ?> errorMap) {
                super.onFailure(errorMap);
                // No response: the handler marks load-more failed.
                if (getContext() != null) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        });

    }

    public static NewMemberListFragmengDailog newInstance(String position) {
        NewMemberListFragmengDailog newMemberListFragmengDailog = new NewMemberListFragmengDailog();
        // Keeping position in the arguments lets init read it back even if the system recreates
        // the dialog.
        Bundle args = new Bundle();
        args.putString(POSITION_KEY, position);
        newMemberListFragmengDailog.setArguments(args);
        return newMemberListFragmengDailog;
    }

    @Override
    public void init() {

        applyGravityStyle(GravityEnum.Bottom);
        setAnimationStyle(R.style.bottomDialog);
        applyCancelable(true);

        // Without arguments position stays null and is sent that way in every request.
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getString(POSITION_KEY);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = getView().findViewById(com.renleno.living.R.id.x_recycler);
        // The adapter is given the same members list that the handler appends to.
        memberAdapter = new MemberListAdapter(R.layout.item_member_list_dialog, members);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap counts only when it is not a fast double click and a room fragment has
                // been set; roomId may be null if setRoomFragment was never called.
                if (roomFragment != null && !Utility.isFastDoubleClick()) {
                    // position here is the tapped row, shadowing the field of the same name; it
                    // indexes members directly.
                    roomFragment.onPkUserTapped(members.get(position).getUid(), roomId);
                }
            }
        });

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(memberAdapter);
        // Binding the listener to recyclerView lets the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        memberAdapter.setOnLoadMoreListener(this, recyclerView);
        // Only the first page is requested here; later pages come from load-more.
        loadMembers();

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clearing every pending message keeps handleMessage from touching the adapter after
            // the dialog is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 2 loads, the next scroll to the end sets 3 and requests page 3.
        pageIndex += 1;
        loadMembers();
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_member_list;
    }

    class MemberListAdapter extends BaseQuickAdapter<MamberModel, BaseViewHolder> {


        public MemberListAdapter(int layoutResId, List<MamberModel> data) {
            super(layoutResId, data);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);

        }

        @Override
        protected void convert(BaseViewHolder holder, MamberModel memberListModel) {
            GlideHelper.loadAvatar((ImageView) holder.getView(R.id.iv_head), memberListModel.getAvatar());
            holder.setText(R.id.tv_nickname, memberListModel.getNickname());
            holder.setText(com.renleno.living.R.id.tv_user_id, "ID: " + memberListModel.getUid());
            // The level text uses a font loaded from the app's assets on each bind.
            Typeface type = Typeface.createFromAsset(mContext.getAssets(), "DINCond-Bold.otf");
            ((TextView) holder.getView(com.renleno.living.R.id.tv_treasure_level)).setTypeface(type);
            holder.setText(com.renleno.living.R.id.tv_treasure_level, memberListModel.getLevel());
            ImageView iv_vip_level = holder.getView(R.id.iv_vip_level);
            // Every branch sets the medal's visibility, so a recycled row never shows a previous
            // member's medal. Managers get the fixed official medal; others get their lower medal
            // image if its URL is non-empty, and otherwise the view is hidden.
            if (memberListModel.isIsmanager()) {
                iv_vip_level.setImageResource(R.drawable.medal_img_official_n);
                iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(memberListModel.getMedal_use_lower())) {
                    GlideHelper.loadImage(iv_vip_level, memberListModel.getMedal_use_lower());
                    iv_vip_level.setVisibility(View.VISIBLE);
                } else {
                    iv_vip_level.setVisibility(View.GONE);
                }

            }

            // The small treasure icon is found by name through getResourceId and is the same for
            // every row.
            holder.setImageResource(R.id.iv_treasure_level, getResourceId("drawable", "icon_treasure_level_small"));

        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

    }

    /**
     * Until this is called, row taps do nothing; roomId is what the room fragment receives along
     * with the tapped member's uid.
     */
    public void setRoomFragment(BaseRoomLiveFragment roomFragment, String room) {
        this.roomFragment = roomFragment;
        this.roomId = room;
    }
}
