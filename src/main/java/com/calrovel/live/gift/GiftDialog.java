/*
 * Runs the room's gift panel: it asks GiftViewModel for the gift catalog and the user's bag, lists
 * whichever tab is active in a grid, and sends the selected item with a count picked by cycling
 * through COUNTS. The active tab and the selected index are shared by the adapter and send(), so
 * switching tabs always clears the selection. send() stores the gift and count it sends, and the
 * result observers read them back. onGiftSent then updates the coins, builds the animation model
 * with a running combo count and hands everything to OnGiftListener.
 */
package com.calrovel.live.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.RewardInfoModel;
import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.bean.live.GiftModel;
import com.galmeto.base.bean.live.GiftResultBean;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.live.NewGiftModel;
import com.galmeto.base.bean.live.PropModel;
import com.galmeto.base.bean.luckystar.WrapLuckyStarModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.quararen.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's gift panel, shown over the bottom of the room (contentGiftFrame). Two tabs: the gifts
 * on sale (newGrabList, sent with buygrab) and the user's bag (newRucksack, sent with
 * useMyPackageGoods). The receiver is the host unless another member was picked
 * (updateReceiver). A sent gift goes to the room through OnGiftListener, which plays it and
 * sends it over IM.
 */
public class GiftDialog extends BaseFragment<GiftViewModel> implements View.OnClickListener {

    /**
     * Image shown for a mystical (secret) gift; set by the app at start.
     */
    public static String defaultText = "";

    /** Server code for "not enough coins". */
    public static final int CODE_NO_COINS = 1004;

    /**
     * The counts the count button steps through, in this order; the step after "520" wraps back to
     * "1". Each is sent as text and parsed with Integer.parseInt in onGiftSent, so every entry
     * must stay a plain integer.
     */
    private static final String[] COUNTS = {"1", "10", "66", "99", "520"};

    /**
     * Every call into this listener is guarded by a null check, so the panel still works without
     * one but the room gets no animations or notices.
     */
    public interface OnGiftListener {
        /**
         * A gift was sent: play it and tell the room.
         */
        void onGiftAnimationBoxed(Boolean isSelf, GiftAnimationModel giftAnimationModel);

        /**
         * A bag item that is no gift (a special prop) was used.
         */
        void onPropAnimation(String giftName, String gifImg);

        /**
         * Sending the gift won a lucky star.
         */
        void onLuckyStarResult(WrapLuckyStarModel result);

        /**
         * Called instead of a toast when any request fails with CODE_NO_COINS.
         */
        void onInsufficientCoins();

        /**
         * Called only from the recharge button.
         */
        void onRechargeRequested();

        /**
         * The panel was closed (false) or shown (true); the room hides its bottom bar meanwhile.
         */
        void onGiftPanelVisibilityChanged(boolean isShow);
    }

    /**
     * Stays null until setOnGiftListener is called.
     */
    private OnGiftListener giftListener;
    private LiveModel liveModel;
    private RewardInfoModel rewardInfo;
    /**
     * Starts from the "senderId" argument and is replaced by updateReceiver. It goes with every
     * send and is compared with the host's uid to set the animation's liver flag.
     */
    private String receiverId;
    private String receiverName;
    /**
     * Read once from the "liver" argument and passed unchanged to sendGift and to
     * WrapLuckyStarModel.
     */
    private boolean isLiver;

    private TextView giftTab;
    private TextView bagTab;
    private TextView receiverText;
    private TextView coinsText;
    private TextView countText;
    private RecyclerView giftList;
    /**
     * The adapter reads gifts, bagItems, showingBag and selected directly, so each change to them
     * is followed by notifyDataSetChanged.
     */
    private final ItemAdapter adapter = new ItemAdapter();

    /**
     * Holds the luck, member, special and luxurious lists joined in that order. selected indexes
     * into it while the gift tab is shown.
     */
    private final List<GiftModel> gifts = new ArrayList<>();
    private final List<PropModel.PropBean> bagItems = new ArrayList<>();
    private boolean showingBag = false;
    /**
     * -1 means nothing is picked. Otherwise it indexes gifts or bagItems, depending on showingBag.
     */
    private int selected = -1;
    /**
     * Index into COUNTS. It is kept across tab switches.
     */
    private int countIndex = 0;
    /** The gift being sent, kept until its result arrives. */
    private GiftModel sendingGift;
    /**
     * Null until the first send, in which case onGiftSent counts "1".
     */
    private String sendingCount;
    /** The gift sent last and how many of it were sent in a row: the count the room shows. */
    private String comboGiftId;
    private int comboCount;

    public void setOnGiftListener(OnGiftListener listener) {
        this.giftListener = listener;
    }

    /**
     * Sends the next gifts to another member.
     */
    public void updateReceiver(String receiverId, String name) {
        this.receiverId = receiverId;
        this.receiverName = name;
        // receiverText is null before initView, so before then only the fields change; setViewData
        // shows the name later.
        showReceiver();
        // Before the fragment is added, the receiver is only stored and the panel is not shown.
        if (isAdded() && isHidden()) {
            getParentFragmentManager().beginTransaction().show(this).commit();
        }
    }

    public void setRewardInfo(RewardInfoModel rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_gift_dialog;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            liveModel = args.getParcelable("data");
            rewardInfo = args.getParcelable("rewardInfoModel");
            receiverId = args.getString("senderId");
            receiverName = args.getString("senderName");
            isLiver = args.getBoolean("liver");
        }
    }

    @Override
    protected void initView(View view) {
        giftTab = view.findViewById(R.id.tv_gift_tab);
        bagTab = view.findViewById(R.id.tv_bag_tab);
        receiverText = view.findViewById(R.id.tv_gift_receiver);
        coinsText = view.findViewById(R.id.tv_gift_coins);
        countText = view.findViewById(R.id.tv_gift_count);
        giftList = view.findViewById(R.id.rv_gift_list);
        // Four items per row.
        giftList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        giftList.setAdapter(adapter);
        giftTab.setOnClickListener(this);
        bagTab.setOnClickListener(this);
        countText.setOnClickListener(this);
        view.findViewById(R.id.btn_gift_send).setOnClickListener(this);
        view.findViewById(R.id.btn_gift_recharge).setOnClickListener(this);
        // A tap outside the panel area closes it through close().
        view.findViewById(R.id.view_gift_outside).setOnClickListener(this);
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        showReceiver();
        countText.setText(COUNTS[countIndex]);
        // The catalog and the bag are loaded together, whichever tab is visible.
        viewModel.loadGifts(UserInfoManager.INSTANCE.getUserIdtoString());
        viewModel.loadBag(UserInfoManager.INSTANCE.getUserIdtoString());
        // Starts on the gift tab with nothing selected.
        showTab(false);
    }

    @Override
    protected void observeLiveData() {
        // A null model keeps the old list. Otherwise the list is rebuilt from scratch, while
        // selected is left unchanged.
        viewModel.giftData.observe(this, model -> {
            if (model == null) {
                return;
            }
            gifts.clear();
            addAll(gifts, model.getLucklist());
            addAll(gifts, model.getMemberlist());
            addAll(gifts, model.getSpeciallist());
            addAll(gifts, model.getLuxuriouslist());
            showCoins(model.getMyCoins());
            adapter.notifyDataSetChanged();
        });
        // A null model or a null prop list leaves the bag empty.
        viewModel.bagData.observe(this, model -> {
            bagItems.clear();
            if (model != null && model.getProp() != null) {
                bagItems.addAll(model.getProp());
            }
            // The bag is reloaded after each bag send, so a used-up item can shrink it. For
            // example, with 3 items and index 2 selected, a reload to 2 items clears the
            // selection, so send() cannot read past the end.
            if (showingBag && selected >= bagItems.size()) {
                selected = -1;
            }
            adapter.notifyDataSetChanged();
        });
        viewModel.sendData.observe(this, result -> {
            // Ignored until send() has stored a gift; this is always the type 0 path.
            if (result != null && sendingGift != null) {
                onGiftSent(0, sendingGift, result);
            }
        });
        viewModel.bagSendData.observe(this, result -> {
            if (result == null) {
                return;
            }
            PropModel.PropBean prop = result.getPropBean();
            // A bag item that wraps a gift (grab_arr) follows the gift path as type 1, using the
            // result's own gift rather than sendingGift. Any other prop only plays its prop
            // animation.
            if (prop != null && prop.getGrab_arr() != null) {
                onGiftSent(1, prop.getGrab_arr(), result);
            } else if (prop != null && giftListener != null) {
                giftListener.onPropAnimation(prop.getProp(), prop.getSvga());
            }
            // Reloaded because the bag count has changed.
            viewModel.loadBag(UserInfoManager.INSTANCE.getUserIdtoString());
        });
        viewModel.errorData.observe(this, error -> {
            if (error == null) {
                return;
            }
            // Load failures arrive here too. Only code 1004 goes to the listener; other errors
            // show a toast, and only when they carry a message.
            if (error.getCode() == CODE_NO_COINS) {
                if (giftListener != null) {
                    giftListener.onInsufficientCoins();
                }
            } else if (!TextUtils.isEmpty(error.getMessage())) {
                ToastUtil.showShort(getContext(), error.getMessage());
            }
        });
    }

    /**
     * A gift (type 0) or bag gift (type 1) was sent: update the coins, build its animation and hand
     * it to the room, and a lucky star if it won one.
     */
    private void onGiftSent(int type, GiftModel gift, GiftResultBean result) {
        UserInfoModel user = UserInfoManager.INSTANCE.getUserInfo();
        // Coins change only when the server returns a remaining balance. The cached user is
        // updated too, so other screens read the new balance.
        if (!TextUtils.isEmpty(result.getRemainCoins())) {
            showCoins(result.getRemainCoins());
            if (user != null) {
                user.setCoin(result.getRemainCoins());
            }
        }
        // Marks in App that a gift has been sent.
        App.havesendgrab = "1";
        GiftAnimationModel.DataBean data = new GiftAnimationModel.DataBean(result.getMutil(), result.getMedals(), result.getShowMsg());
        String amount = sendingCount == null ? "1" : sendingCount;
        // The combo grows only while the same gift id repeats. Gift A ×10 then A ×10 gives 20,
        // then B ×1 gives 1, then A ×66 gives 66, because comboGiftId is now B.
        comboCount = gift.getId().equals(comboGiftId) ? comboCount + Integer.parseInt(amount) : Integer.parseInt(amount);
        comboGiftId = gift.getId();
        GiftAnimationModel model = new GiftAnimationModel().makeGiftAnimationModel(data, gift, receiverName, user,
            amount, comboCount, receiverId);
        model.setDaily_shell(result.getDaily_shell());
        model.setDaily_points(result.getDaily_points());
        // Only a result whose seq is at least the highest seen so far may update the daily points.
        // For example, with addPointBatch 5, a result with seq 4 leaves canUpdate false.
        if (result.getSeq() >= App.addPointBatch) {
            App.addPointBatch = result.getSeq();
            model.setCanUpdate_dailyPoints(true);
        }
        // True only when the receiver is the room's host. A null receiver or missing host gives
        // false.
        model.setLiver(liveModel != null && liveModel.getHost() != null && receiverId != null
            && receiverId.equals(liveModel.getHost().getUid()));
        if (giftListener != null) {
            giftListener.onGiftAnimationBoxed(true, model);
            // A lucky star is reported only after the animation, and only with a listener. The
            // gift is attached to the result so the wrapper carries it.
            if (result.getLucky_star() != null && result.getLucky_star().isLuckyStar()) {
                result.setGiftModel(gift);
                giftListener.onLuckyStarResult(new WrapLuckyStarModel(type, result, model, isLiver));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_gift_tab) {
            showTab(false);
        } else if (id == R.id.tv_bag_tab) {
            showTab(true);
        } else if (id == R.id.tv_gift_count) {
            // Wraps around, as in (4 + 1) % 5 = 0.
            countIndex = (countIndex + 1) % COUNTS.length;
            countText.setText(COUNTS[countIndex]);
        } else if (id == R.id.btn_gift_send) {
            send();
        } else if (id == R.id.btn_gift_recharge) {
            if (giftListener != null) {
                giftListener.onRechargeRequested();
            }
        } else if (id == R.id.view_gift_outside) {
            close();
        }
    }

    private void send() {
        // Without a selection nothing is sent and no batch number is used.
        if (selected < 0) {
            ToastUtil.showShort(getContext(), getString(R.string.gift_choose_first));
            return;
        }
        // The count is captured here so the result is reported with the count actually sent.
        sendingCount = COUNTS[countIndex];
        // Each send gets the next App.giftBatch, which is passed as its seq.
        App.giftBatch++;
        String uid = UserInfoManager.INSTANCE.getUserIdtoString();
        if (showingBag) {
            PropModel.PropBean prop = bagItems.get(selected);
            // For a plain prop this is null; its result takes the prop path and never reads
            // sendingGift.
            sendingGift = prop.getGrab_arr();
            viewModel.sendBagGift(uid, prop.getPid(), receiverId, App.giftBatch, sendingCount);
        } else {
            sendingGift = gifts.get(selected);
            viewModel.sendGift(uid, receiverId, isLiver, sendingGift.getId(), App.giftBatch, sendingCount);
        }
    }

    /**
     * Hides the panel; the room shows its bottom bar again.
     */
    private void close() {
        // getParentFragmentManager fails on a fragment that is not attached, hence the isAdded
        // guard.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().hide(this).commit();
        }
        if (giftListener != null) {
            giftListener.onGiftPanelVisibilityChanged(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The bag is refreshed each time the panel is shown again. viewModel can still be null
        // before the fragment is set up.
        if (!hidden && viewModel != null) {
            viewModel.loadBag(UserInfoManager.INSTANCE.getUserIdtoString());
        }
    }

    private void showTab(boolean bag) {
        showingBag = bag;
        // Clearing the selection keeps an index from one list from being used on the other.
        selected = -1;
        giftTab.setSelected(!bag);
        bagTab.setSelected(bag);
        adapter.notifyDataSetChanged();
    }

    private void showReceiver() {
        if (receiverText != null) {
            // A missing name shows as an empty string.
            receiverText.setText(getString(R.string.gift_send_to, receiverName == null ? "" : receiverName));
        }
    }

    private void showCoins(String coins) {
        // A missing balance shows as "0".
        coinsText.setText(getString(R.string.gift_my_coins, coins == null ? "0" : coins));
    }

    /**
     * The server lists may be null; they are skipped.
     */
    private static <T> void addAll(List<T> to, List<T> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_gift_img);
            name = itemView.findViewById(R.id.tv_gift_name);
            price = itemView.findViewById(R.id.tv_gift_price);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_dialog, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
            if (showingBag) {
                PropModel.PropBean prop = bagItems.get(position);
                GlideHelper.loadImage(holder.image, prop.getImg());
                holder.name.setText(prop.getProp());
                // Bag items show their count instead of a price, such as "x3".
                holder.price.setText("x" + prop.getNum());
            } else {
                GiftModel gift = gifts.get(position);
                GlideHelper.loadImage(holder.image, gift.getImg());
                holder.name.setText(gift.getName());
                holder.price.setText(gift.getPrice());
            }
            holder.itemView.setSelected(position == selected);
            // The click stores the position bound here and refreshes the whole grid, so both the
            // old and the new highlight are redrawn.
            holder.itemView.setOnClickListener(v -> {
                selected = position;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // Must stay in step with the list onBindViewHolder reads, or binding would index past
            // its end.
            return showingBag ? bagItems.size() : gifts.size();
        }
    }
}
