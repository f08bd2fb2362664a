/*
 * Runs the live room's gift panel. It splits the app-wide gift list and the user's box items
 * (props, medals and entry effects) into 4-column grid pages inside two ViewPagers that share one
 * dot indicator, lets the user pick and send a gift or use or cancel a box item, and keeps a
 * 3-second combo window for repeated sends. onCreateView binds the views and reads the "data" and
 * "SenderId" arguments, then builds the gift pages before it requests box data and wires the
 * listeners. The HTTP callbacks pass their results to messageHandler as messages
 * (MSG_GIFTS_LOADED, MSG_USE_DONE, 261), and onMessageReceived does the list and view work.
 * Sending runs sendGift, then the nobility or VIP price check, then dispatchGift, which restarts
 * the combo timer and hands the gift to the parent RoomFragment's gift controller; onGiftSent
 * takes a send result, updates the combo count and coin balance, and broadcasts the animation
 * model.
 */
package com.calrovel.live.fragment.newChatRoom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.activity.roomInterface.NewChatRoomInterface;
import com.calrovel.live.adapter.NewBoxGridViewAdapter;
import com.calrovel.live.adapter.NewGridViewAdapter;
import com.calrovel.live.adapter.NewViewPagerAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.BaseLazyFragment;
import com.calrovel.live.fragment.redpacket.SendReaPacketFragment;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.BoxBean;
import com.calrovel.live.model.GiftAnimationModel;
import com.calrovel.live.model.GiftModel;
import com.calrovel.live.model.MyCapitalModel;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.CircleProgressBarView;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.MarqueTextView;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits messageHandler and the onClick and onMessageReceived hooks it overrides. Every use of
 * callback and chatRoom is null-guarded, so without setCallbacks the panel still works but sends
 * no hide, prop-used or chat-room notices.
 */
public class NewGiftViewFragment extends BaseLazyFragment {
    /**
     * Told when the panel hides and when a used box item has pid "1"; set only through
     * setCallbacks.
     */
    private IGiftViewFragment callback;
    //点击关闭礼物面板的区域
    View giftClickView;
    TextView sendButton;
    //尊贵说明按钮
    TextView nobilityButton;
    RelativeLayout giftView;
    //礼物说明
    MarqueTextView introText;
    TextView timeCountText;
    CircleProgressBarView progressBar;
    RelativeLayout comboLayout;
    //礼物连送次数
    ImageView comboNumImage;
    TextView giftNameText;
    // 切换礼物/道具
    RadioGroup typeGroup;
    ViewPager giftPager;
    ViewPager boxPager;
    RadioButton boxRadio;
    //底部点
    LinearLayout dotLayout;
    //礼物钱包
    TextView coinsText;
    //充值按钮
    TextView rechargeButton;
    //余额
    TextView consText;
    //积分兑换按钮
    TextView integralButton;
    //积分兑换数量
    TextView integralText;
    //充值入口
    ImageView creditImage;
    //兑换
    ImageView convertImage;
    //点击礼物动画
    private Animation clickAnim;
    /**
     * Each grid page holds 8 items in a 4-column grid, so two rows. The same value drives page
     * counts, subList bounds and the conversion between a page-local position and a global list
     * index.
     */
    private int pageSize = 8;
    /**
     * Shared by the gift and box tabs. initGiftPages, the tab listener and MSG_GIFTS_LOADED each
     * recompute it from the list they are paging.
     */
    private int pageCount;
    private List<RecyclerView> giftPages;
    /**
     * Page shown in the active pager, set by the page listeners and by tab switches. Item clicks
     * add curPage * pageSize to the tapped position to get a global index.
     */
    private int curPage = 0;
    /**
     * Global index into App.giftModels, not a position within one page.
     */
    private int selectedGiftIndex;
    /**
     * Global index into boxProps. MSG_GIFTS_LOADED resets it to 0 on every rebuild, and box clicks
     * set it from the page position.
     */
    private int selectedBoxIndex;

    private GiftModel selectedGift;
    /**
     * Quantity as the adapter's control name. It is parsed as an int in sendGift and onGiftSent
     * and also forms the asset name "medal/gift_num_<count>.png" for the combo badge.
     */
    private String giftCount;
    /**
     * onGiftClick records a gift only while this is false and then sets it. The grid's item-click
     * listener clears it again, so a later onGiftClick can take the newly tapped gift.
     */
    private boolean giftSelected = false;

    private LiveModel liveModel;
    private NewChatRoomInterface chatRoom;
    private String hostName;
    /**
     * Id of the gift's receiver. sendGift refuses when it equals the current user's id, and
     * dispatchGift compares it with the host uid to set isAnchorGift. It comes from the "SenderId"
     * argument, from showGiftPanel, or from the host uid in openWithLive.
     */
    private String senderId;

    //计时器
    private int timerDuration = 3000;
    /**
     * Counts down 3000 ms with a tick every 100 ms. onDestroyView cancels and nulls it, and
     * onCreateView builds a new one when it finds null.
     */
    private GiftTimeCount giftTimer = new GiftTimeCount(timerDuration, 100);
    /**
     * True from dispatchGift until onFinish or resetTimer. While it is true, hiding the panel
     * shows the combo button and onGiftSent adds to comboCount instead of resetting it.
     */
    private boolean timerRunning;
    /**
     * Running total for the current combo. If a first result of "5" arrives while the timer runs,
     * it becomes 5; a second "5" makes it 10. A result that arrives with the timer stopped sets it
     * to 1.
     */
    private volatile int comboCount = 1;
    private boolean firstCombo = true;

    //动画类型
    private int animType = 1;
    //随机数，用于选择动画类型
    private Random random = new Random();
    //是否是针对主播
    private boolean isAnchorGift = true;

    /**
     * Stays true until the first onGiftClick has recorded a gift. That click runs the nobility
     * toast and red-packet checks while this is still true, so they apply only from the second
     * gift click onward.
     */
    private boolean notPicked = true;
    //盒子和道具页面
    private List<BoxBean.DataBean.PropBean> boxProps;
    private List<RecyclerView> boxPages;
    private String selectedNum;
    private String selectedIsUsed;
    /**
     * Holds the checked tab's view id and is compared against R.id constants. It starts on the
     * gift tab and decides whether the send button sends a gift or uses a box item.
     */
    private double checkedId = R.id.rb_giftview_gift;
    /**
     * Page last shown on each tab. Switching tabs restores curPage and the dot highlight from
     * these, and the page listeners use them as the dot to clear.
     */
    private int giftPageIndex = 0;
    private int boxPageIndex = 0;

    /**
     * Opens WebActivity with the recharge URL for the current user, passing the model as the
     * "msgBanner" Serializable extra. liveModel must be set, because its host uid becomes agentId.
     */
    private void openRecharge() {
        WebTransportModel bean = new WebTransportModel();
        bean.url = AppConfig.rechargeCoinUrl + "?uid=" + UserInfoManager.INSTANCE.getUserIdtoString();
        bean.title = "充值";
        bean.agentId = liveModel.getHost().getUid();

        if (!bean.url.isEmpty()) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("msgBanner", bean);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Does nothing when the fragment is detached. Otherwise the box lists must exist before
     * requestBoxData, because its callback compares against boxProps.size().
     */
    private void initData() {
        if (getActivity() == null) {
            return;
        }

        //初始化盒子和道具页面数据
        initBoxLists();
        requestBoxData();
    }

    /**
     * 初始化盒子和道具页面数据
     */
    private void initBoxLists() {
        boxProps = new ArrayList<>();
        boxPages = new ArrayList<>();
    }

    /**
     * Pages App.giftModels into grids. With 19 gifts, pageCount is ceil(19 / 8) = 3, and the last
     * page holds 19 - 16 = 3 items. It returns before giftPages is created when there is no gift
     * list or no activity.
     */
    private void initGiftPages() {
        if (App.giftModels == null || getActivity() == null) {
            return;
        }

        double totalTmp = App.giftModels.size();
        double sizeTmp = pageSize;
        pageCount = (int) Math.ceil(totalTmp * 1.0 / sizeTmp);
        giftPages = new ArrayList<>();

        // Shows the cached coin and shell balances from UserInfoManager, abbreviated;
        // requestCapital later refreshes the shell figure.
        coinsText.setText(String.format("%s", Utility.abbreviateCountDecimal(UserInfoManager.INSTANCE.getUserInfo().getCoin())));
        integralText.setText(String.format("%s", Utility.abbreviateCountDecimal(UserInfoManager.INSTANCE.getUserInfo().getShell())));
        // Needs pageCount from the lines above, since it adds one dot per page and registers both
        // pager listeners.
        bindDots();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < pageCount; i++) {
            RecyclerView troops = (RecyclerView) inflater.inflate(R.layout.new_gridview, giftPager, false);
            RecyclerView.LayoutManager giftLayoutManage = new GridLayoutManager(getContext(), 4);
            ((GridLayoutManager) giftLayoutManage).setOrientation(GridLayoutManager.VERTICAL);
            troops.setLayoutManager(giftLayoutManage);

            // For the last page this yields the remainder: page i=2 of 19 gifts gives 19 - 16 = 3
            // instead of 8.
            int count = App.giftModels.size() > (i + 1) * pageSize ? pageSize : App.giftModels.size() - pageSize * i;
            // subList is a view backed by App.giftModels, so each page adapter reads the shared
            // list rather than a copy.
            List<GiftModel> giftModels = App.giftModels.subList(pageSize * i, count + pageSize * i);

            NewGridViewAdapter giftAdapter = new NewGridViewAdapter(getContext(), R.layout.new_item_gridview, giftModels, i, pageSize, new NewGridViewAdapter.OnClickItemListener() {
                @Override
                public void onGiftClick(String controlName, GiftModel model) {


                    //处理尊贵赠送
                    long giftPrice = Long.parseLong(model.getPrice());
                    // Nobility hint: App.nobGift is indexed by VIP level. If the gift costs more
                    // than the user's level allows, the code finds the first higher level whose
                    // limit covers the price and shows that tier's toast. With limits [100, 500,
                    // 1000], a level-1 user picking an 800 gift gets the level-2 toast. Gifts with
                    // cid "2" skip the toast, and the selection below still goes ahead.
                    int userLevel = Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level());
                    if (giftPrice > Long.parseLong(App.nobGift.get(userLevel)) && !notPicked) {
                        for (int j = userLevel + 1; j < App.nobGift.size(); j++) {
                            long temp = Long.parseLong(App.nobGift.get(j));
                            if (giftPrice <= temp) {
                                if (model.getCid().equals("2")) break;//vip礼物，不检测普通vip了
                                switch (j) {
                                    case 1:
                                        ToastUtils.showNonEmptyToast(getContext(), "普通贵族才能赠送此礼物");
                                        break;
                                    case 2:
                                        ToastUtils.showNonEmptyToast(getContext(), "黄金贵族才能赠送此礼物");
                                        break;
                                    case 3:
                                        ToastUtils.showNonEmptyToast(getContext(), "铂金贵族才能赠送此礼物");
                                        break;
                                    case 4:
                                        ToastUtils.showNonEmptyToast(getContext(), "钻石贵族才能赠送此礼物");
                                        break;
                                    case 5:
                                        ToastUtils.showNonEmptyToast(getContext(), "至尊贵族才能赠送此礼物");
                                        break;
                                }
                                break;
                            }
                        }

                    }


                    // A red-packet gift (cid "3") opens the red-packet dialog for the host at once
                    // and hides the panel without a combo button.
                    if (!notPicked) {
                        if (model != null && model.getCid().equals("3")) {
                            //红包特殊处理

                            SendReaPacketFragment dialogFragment = SendReaPacketFragment.newInstance(liveModel.getHost().getUid());
                            dialogFragment.show(getFragmentManager(), "dialog");
                            hideGiftView(false);
                        }
                    }
                    // Records the gift and count, shows "送给" plus the host name and the gift
                    // comment, and resets the timer so a newly picked gift starts a fresh combo.
                    if (!giftSelected) {
                        giftCount = controlName;
                        selectedGift = model;
                        giftSelected = true;
                        introText.setText("送给" + hostName + model.getComment());
                        resetTimer();
                        notPicked = false;
                    }
                }

                @Override
                public void onCountClick(String controlName, int key) {
                    if (key == 0) {
                        for (int j = 0; j < App.multiLick.size(); j++) {
                            if (controlName.equals(App.multiLick.get(j))) {
                            }
                        }
                    }
                }
            });
            troops.setAdapter(giftAdapter);
            giftAdapter.notifyDataSetChanged();
            // Global index = position + curPage * pageSize, so a tap at position 3 on page 2
            // selects gift 19. Clearing giftSelected afterwards lets the next onGiftClick take the
            // new gift.
            giftAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (App.giftModels != null && App.giftModels.size() > 0) {
                        selectedGiftIndex = position + curPage * pageSize;
                        updateGridSelection(selectedGiftIndex, true, App.giftModels.get(selectedGiftIndex).getId());
                        giftSelected = false;
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            giftPages.add(troops);
        }

        // Starts on page 0, which matches the first dot that bindDots highlighted.
        giftPager.setAdapter(new NewViewPagerAdapter(giftPages));
        giftPager.setCurrentItem(0);
    }

    private void initAnimation() {
        // Loaded once per view; onDestroyView cancels it.
        clickAnim = AnimationUtils.loadAnimation(getContext(), R.anim.gift_click_scale_anim);
    }

    /**
     * 请求盒子和道具页面数据
     */
    private void requestBoxData() {
        // Loads the box items. A reply with a failing code returns silently. A reply whose prop,
        // medal and entry-effect counts add up to the current boxProps size is skipped, even if
        // its entries differ. Parse and null errors are caught and printed.
        HttpAction.getInstance().getBoxList(AppConfig.BOX_LIST_URL, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (data != null) {
                    try {
                        BoxBean bean = JsonUtil.getInstance().fromJson(data, BoxBean.class);
                        if (!HttpFunction.isSuccessCode(bean.getCode())) {
                            return;
                        }


                        List<BoxBean.DataBean.PropBean> prop = bean.getData().getProp();
                        List<BoxBean.DataBean.MedalBean> medal = bean.getData().getMedal();
                        List<BoxBean.DataBean.EntryEffectBean> entry_effect = bean.getData().getEntry_effect();

                        // With 3 props, 1 medal and 2 entry effects, totalNum is 6, which is
                        // compared with the flattened boxProps list.
                        int totalNum = prop.size() + medal.size() + entry_effect.size();
                        if (totalNum == boxProps.size()) {
                            return;
                        }


                        // The lists are copied and the grid pages are built in handleMessage
                        // rather than in this callback, so list and view work is routed through
                        // the fragment's message handler.
                        if (messageHandler != null) {
                            messageHandler.obtainMessage(MSG_GIFTS_LOADED, bean.getData()).sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the user's balances. The raw reply is posted as message 261, where onMessageReceived
     * parses it and updates the shell text.
     */
    private void requestCapital() {
        HttpAction.getInstance().getMyCapital(AppConfig.myCapitalUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (messageHandler != null) {
                    messageHandler.obtainMessage(261, data).sendToTarget();
                }
            }
        });
    }
    //提示余额不足，是否前往充值体验
    private void showInsufficientCoinDialog() {
        // Confirming opens the recharge page; cancelling only closes the dialog.
        new CommDialog().show(getActivity(), "余额不足", "当前星币不足了呢,点击马上充值体验精彩!", false, R.color.color_ff9600, "前往充值", "取消", new CommDialog.Callback() {
            @Override
            public void onConfirm() {
                openRecharge();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 根据数据，配置使用或取消按钮的状态
     */
    private void updateUseButton() {
        // Needs a non-empty boxProps with selectedBoxIndex in range. Items with cateid "1" are
        // consumables and always show "使用". Other items toggle: is_used "0" shows "使用", and any
        // other value shows a red "取消" button.
        if (boxProps.get(selectedBoxIndex).getCateid().equals("1")) {
            sendButton.setText("使用");
            sendButton.setBackgroundResource(R.drawable.btn_click_manage_bg);
            if (getContext() != null) {
                sendButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        } else {
            if (boxProps.get(selectedBoxIndex).getIs_used().equals("0")) {
                sendButton.setText("使用");
                sendButton.setBackgroundResource(R.drawable.btn_click_manage_bg);
                if (getContext() != null) {
                    sendButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            } else {
                sendButton.setText("取消");
                sendButton.setTextColor(Color.parseColor("#FE214D"));
                sendButton.setBackgroundResource(R.drawable.btn_boxgift_shape);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.giftViewOnClick:
                // Tapping the dim area runs the same steps as hideGiftView(true): it hides the
                // panel views, notifies the chat room and the callback, and shows the combo button
                // while a combo is running.
                if (giftView.getVisibility() == View.VISIBLE) {
                    giftView.setVisibility(View.GONE);
                    nobilityButton.setVisibility(View.GONE);
                    giftClickView.setVisibility(View.GONE);
                    introText.setVisibility(View.GONE);
                    if (chatRoom != null) {
                        chatRoom.onGiftPanelHidden();
                        chatRoom.onGiftViewClosed();
                    }


                    // If no badge asset exists for this count, the IOException is printed and
                    // comboNumImage keeps its previous bitmap.
                    if (timerRunning) {
                        comboLayout.setVisibility(View.VISIBLE);
                        giftNameText.setText(selectedGift.getName());
                        try {
                            InputStream open = getContext().getAssets().open("medal/gift_num_" + giftCount + ".png");
                            if (open != null) {
                                Bitmap bitmap = BitmapFactory.decodeStream(open);
                                if (bitmap != null) {
                                    comboNumImage.setImageBitmap(bitmap);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (callback != null) {
                        callback.onGiftViewHidden();
                    }
                }
                break;
            case R.id.btnSendGift:
                // The gift tab either opens the red-packet dialog or sends and hides the panel
                // with the combo button. The box tab uses or cancels the selected item instead.
                if (checkedId == R.id.rb_giftview_gift) {
                    if (selectedGift != null && (selectedGift.getCid()).equals("3")) {
                        //红包特殊处理

                        SendReaPacketFragment dialogFragment = SendReaPacketFragment.newInstance(liveModel.getHost().getUid());
                        dialogFragment.show(getFragmentManager(), "dialog");
                        hideGiftView(false);
                    } else {

                        sendGift(selectedGift, giftCount, senderId);
                        hideGiftView(true);
                    }
                } else {
                    String pid = boxProps.get(selectedBoxIndex).getPid();
                    String svga = boxProps.get(selectedBoxIndex).getSvga();
                    String prid = boxProps.get(selectedBoxIndex).getPrid();
                    String prop = boxProps.get(selectedBoxIndex).getProp();
                    // These are stored in fields because MSG_USE_DONE reads them after the request
                    // returns, to choose the toast and to decrement the count.
                    selectedIsUsed = boxProps.get(selectedBoxIndex).getIs_used();
                    selectedNum = boxProps.get(selectedBoxIndex).getNum();
                    String cateid = boxProps.get(selectedBoxIndex).getCateid();

                    if (liveModel == null) {
                        return;
                    }
                    // liveModel was null-checked just above; the host uid is sent so the item is
                    // used in this host's room.
                    String anchorId = liveModel.getHost().getUid();
                    requestUseItem(pid, svga, prop, prid, selectedIsUsed, anchorId, cateid);
                }


                break;
            //充值
            case R.id.btnRecharge:
                openRecharge();
                break;
            case R.id.iv_giftview_credit:
                openRecharge();
                break;
            //积分兑换
            case R.id.btnIntegral:
                Intent intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "ExchangeFragment");
                startActivity(intent);
                break;
            case R.id.iv_giftview_convert:
                Intent exchangeIntent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                exchangeIntent.putExtra("FRAGMENTNAME", "ExchangeFragment");
                startActivity(exchangeIntent);
                break;
            //贵族点击
            case R.id.tv_nobility_dredge:
                Intent nobilityIntent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                nobilityIntent.putExtra("FRAGMENTNAME", "NobilityControlFragment");
                nobilityIntent.putExtra("fragmentData", liveModel.getHost().getUid());
                startActivity(nobilityIntent);
                break;
            //连击
            case R.id.layoutTimeCount2:
                // Tapping the combo button resends the same gift and count, and dispatchGift
                // restarts the 3-second window.
                sendGift(selectedGift, giftCount, senderId);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the views first, because initGiftPages, bindDots and bindListeners all read these
        // fields.
        View view = inflater.inflate(R.layout.fragment_gift_view_new, container, false);
        giftClickView = (View) view.findViewById(R.id.giftViewOnClick);
        nobilityButton = (TextView) view.findViewById(R.id.tv_nobility_dredge);
        introText = (MarqueTextView) view.findViewById(R.id.tv_gift_introduce);
        giftPager = (ViewPager) view.findViewById(R.id.viewpager);
        dotLayout = (LinearLayout) view.findViewById(R.id.ll_dot);
        rechargeButton = (TextView) view.findViewById(R.id.btnRecharge);
        coinsText = (TextView) view.findViewById(R.id.strCoins);
        integralButton = (TextView) view.findViewById(R.id.btnIntegral);
        integralText = (TextView) view.findViewById(R.id.strIntegral);
        sendButton = (TextView) view.findViewById(R.id.btnSendGift);
        giftView = (RelativeLayout) view.findViewById(R.id.giftView);


        timeCountText = (TextView) view.findViewById(R.id.timeCount);
        progressBar = (CircleProgressBarView) view.findViewById(R.id.circleProgressBar);
        consText = (TextView) view.findViewById(R.id.tv_gift_cons);
        comboLayout = (RelativeLayout) view.findViewById(R.id.layoutTimeCount2);
        comboNumImage = (ImageView) view.findViewById(R.id.iv_combo_num);
        giftNameText = (TextView) view.findViewById(R.id.tv_gift_name);
        creditImage = (ImageView) view.findViewById(R.id.iv_giftview_credit);
        convertImage = (ImageView) view.findViewById(R.id.iv_giftview_convert);
        typeGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        boxPager = (ViewPager) view.findViewById(R.id.viewpager_box);
        boxRadio = (RadioButton) view.findViewById(R.id.rb_giftview_box);
        // onDestroyView nulls the timer, so a recreated view needs a new one before dispatchGift
        // or resetTimer runs.
        if (giftTimer == null) {
            giftTimer = new GiftTimeCount(timerDuration, 100);
        }


        // The fragment must be created with arguments. If "data" holds no LiveModel, hostName
        // stays unset until showGiftPanel or openWithLive sets it.
        Bundle arguments = getArguments();
        liveModel = (LiveModel) arguments.getParcelable("data");
        senderId = arguments.getString("SenderId");
        if (liveModel != null) {
            hostName = liveModel.getHost().getUsername();
        }
        // Order matters: the gift pages and dots come first, initData then creates boxProps and
        // requests box data, and bindListeners last wires tab switching, which reads both lists.
        initGiftPages();
        initAnimation();
        initData();
        bindListeners();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (clickAnim != null) {
            clickAnim.cancel();
            clickAnim = null;
        }
        // The timer is cancelled and nulled so no tick touches the released views. onCreateView
        // builds a new one for the next view.
        if (giftTimer != null) {
            giftTimer.cancel();
            giftTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The parent must be a RoomFragment; the cast asks its gift controller to refresh each
        // time the fragment resumes.
        if (getParentFragment() != null) {
            ((RoomFragment) getParentFragment()).chatLink.giftController.refresh();
        }
    }

    /**
     * Ignored when the coin is null or the view is not created yet.
     */
    public void setCoin(String coin) {
        if (coin != null && coinsText != null) {
            coinsText.setText(String.format("%s", Utility.abbreviateCountDecimal(coin)));
        }
    }

    //按贵族等级检查VIP礼物能否赠送
    private void checkVipGrab(GiftModel s, String giftCount, String senderId) {
        // Price gate for VIP gifts (cid "2"). A level string outside "0"–"5" stays -1 and falls to
        // default, which sends nothing and shows no toast. Levels 0 and 1 share App.vipGrabLimit
        // index 0, and level n ≥ 2 uses index n - 1. A level-3 user with a 2000 gift against limit
        // 1500 gets the toast.
        String giftPriceStr = s.getPrice();
        String vipLevelStr = UserInfoManager.INSTANCE.getUserInfo().getVip_level();
        int vipLevel = -1;
        switch (vipLevelStr) {
            case "0":
                vipLevel = 0;
                break;
            case "1":
                vipLevel = 1;
                break;
            case "2":
                vipLevel = 2;
                break;
            case "3":
                vipLevel = 3;
                break;
            case "4":
                vipLevel = 4;
                break;
            case "5":
                vipLevel = 5;
                break;
        }
        switch (vipLevel) {
            case 0:
                if (Long.parseLong(giftPriceStr) > Long.parseLong(App.vipGrabLimit.get(0))) {
                    ToastUtils.showNonEmptyToast(getContext(), "贵族才能赠送此礼物");
                } else {
                    dispatchGift(s, giftCount, senderId);
                }
                break;
            case 1:
                if (Long.parseLong(giftPriceStr) > Long.parseLong(App.vipGrabLimit.get(0))) {
                    ToastUtils.showNonEmptyToast(getContext(), "贵族才能赠送此礼物");
                } else {
                    dispatchGift(s, giftCount, senderId);
                }
                break;
            case 2:
                if (Long.parseLong(giftPriceStr) > Long.parseLong(App.vipGrabLimit.get(1))) {
                    ToastUtils.showNonEmptyToast(getContext(), "当前级别贵族无法赠送此礼物");
                } else {
                    dispatchGift(s, giftCount, senderId);
                }
                break;
            case 3:
                if (Long.parseLong(giftPriceStr) > Long.parseLong(App.vipGrabLimit.get(2))) {
                    ToastUtils.showNonEmptyToast(getContext(), "当前级别贵族无法赠送此礼物");
                } else {
                    dispatchGift(s, giftCount, senderId);
                }
                break;
            case 4:
                if (Long.parseLong(giftPriceStr) > Long.parseLong(App.vipGrabLimit.get(3))) {
                    ToastUtils.showNonEmptyToast(getContext(), "当前级别贵族无法赠送此礼物");
                } else {
                    dispatchGift(s, giftCount, senderId);
                }
                break;
            case 5:
                if (Long.parseLong(giftPriceStr) > Long.parseLong(App.vipGrabLimit.get(4))) {
                    ToastUtils.showNonEmptyToast(getContext(), "当前级别贵族无法赠送此礼物");
                } else {
                    dispatchGift(s, giftCount, senderId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Price gate for gifts whose is_luck is "1". Level n is checked against App.nobGift index n. A
     * level string outside "0"–"5" matches no case, so nothing is sent and no toast appears. Only
     * level 0 shows the "贵族才能" toast.
     */
    private void checkNobGift(GiftModel s, String giftCount, String senderId) {
        String giftPriceStr = s.getPrice();
        String vipLevelStr = UserInfoManager.INSTANCE.getUserInfo().getVip_level();
        int vipLevel = -1;
        switch (vipLevelStr) {
            case "0":
                vipLevel = 0;
                break;
            case "1":
                vipLevel = 1;
                break;
            case "2":
                vipLevel = 2;
                break;
            case "3":
                vipLevel = 3;
                break;
            case "4":
                vipLevel = 4;
                break;
            case "5":
                vipLevel = 5;
                break;
        }
        switch (vipLevel) {
            case 0:
                if (Long.parseLong(giftPriceStr) > Long.parseLong(App.nobGift.get(0))) {
                    ToastUtils.showNonEmptyToast(getContext(), "贵族才能赠送此礼物");
                } else {
                    dispatchGift(s, giftCount, senderId);
                }
                break;
            case 1:
                if (Long.parseLong(giftPriceStr) > Long.parseLong(App.nobGift.get(1))) {
                    ToastUtils.showNonEmptyToast(getContext(), "当前级别贵族无法赠送此礼物");
                } else {
                    dispatchGift(s, giftCount, senderId);
                }
                break;
            case 2:
                if (Long.parseLong(giftPriceStr) > Long.parseLong(App.nobGift.get(2))) {
                    ToastUtils.showNonEmptyToast(getContext(), "当前级别贵族无法赠送此礼物");
                } else {
                    dispatchGift(s, giftCount, senderId);
                }
                break;
            case 3:
                if (Long.parseLong(giftPriceStr) > Long.parseLong(App.nobGift.get(3))) {
                    ToastUtils.showNonEmptyToast(getContext(), "当前级别贵族无法赠送此礼物");
                } else {
                    dispatchGift(s, giftCount, senderId);
                }
                break;
            case 4:
                if (Long.parseLong(giftPriceStr) > Long.parseLong(App.nobGift.get(4))) {
                    ToastUtils.showNonEmptyToast(getContext(), "当前级别贵族无法赠送此礼物");
                } else {
                    dispatchGift(s, giftCount, senderId);
                }
                break;
            case 5:
                if (Long.parseLong(giftPriceStr) > Long.parseLong(App.nobGift.get(5))) {
                    ToastUtils.showNonEmptyToast(getContext(), "当前级别贵族无法赠送此礼物");
                } else {
                    dispatchGift(s, giftCount, senderId);
                }
                break;
        }
    }

    /**
     * newSelect is a position within a page. Callers must set selectedBoxIndex first, since
     * updateUseButton reads it; then every page's adapter gets the same (curPage, newSelect) pair
     * and is redrawn.
     */
    public void refreshBoxGrid(int newSelect) {
        updateUseButton();
        for (int i = 0; i < boxPages.size(); i++) {
            RecyclerView recyclerView = boxPages.get(i);
            NewBoxGridViewAdapter adapter = (NewBoxGridViewAdapter) recyclerView.getAdapter();
            adapter.setSelection(curPage, newSelect);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Flattens props, medals and entry effects into PropBean copies in boxProps by reading 11
     * String fields by name. getDeclaredField sees only fields declared on the runtime class
     * itself. A missing field skips that item with a printed stack trace, while a non-String value
     * throws ClassCastException, which is not caught.
     */
    public <T> void copyBoxProps(List<T> props) {
        for (T prop : props) {
            BoxBean.DataBean.PropBean target = new BoxBean.DataBean.PropBean();
            String pid = null;
            String prid = null;
            String cateid = null;
            String propString = null;
            String img = null;
            String sub_img = null;
            String desctxt = null;
            String num = null;
            String newer = null;
            String is_used = null;
            String svga = null;

            try {
                Field pidField = prop.getClass().getDeclaredField("pid");
                pidField.setAccessible(true);
                Field pridField = prop.getClass().getDeclaredField("prid");
                pridField.setAccessible(true);
                Field cateidField = prop.getClass().getDeclaredField("cateid");
                cateidField.setAccessible(true);
                Field propField = prop.getClass().getDeclaredField("prop");
                propField.setAccessible(true);
                Field imgField = prop.getClass().getDeclaredField("img");
                imgField.setAccessible(true);
                Field subImgField = prop.getClass().getDeclaredField("sub_img");
                subImgField.setAccessible(true);
                Field desctxtField = prop.getClass().getDeclaredField("desctxt");
                desctxtField.setAccessible(true);
                Field numField = prop.getClass().getDeclaredField("num");
                numField.setAccessible(true);
                Field newerField = prop.getClass().getDeclaredField("newer");
                newerField.setAccessible(true);
                Field isUsedField = prop.getClass().getDeclaredField("is_used");
                isUsedField.setAccessible(true);
                Field svgaField = prop.getClass().getDeclaredField("svga");
                svgaField.setAccessible(true);

                pid = (String) pidField.get(prop);
                prid = (String) pridField.get(prop);
                cateid = (String) cateidField.get(prop);
                propString = (String) propField.get(prop);
                img = (String) imgField.get(prop);
                sub_img = (String) subImgField.get(prop);
                desctxt = (String) desctxtField.get(prop);
                num = (String) numField.get(prop);
                newer = (String) newerField.get(prop);
                is_used = (String) isUsedField.get(prop);
                svga = (String) svgaField.get(prop);

                target.setCateid(cateid);
                target.setDesctxt(desctxt);
                target.setImg(img);
                target.setIs_used(is_used);
                target.setNewer(newer);
                target.setPid(pid);
                target.setPrid(prid);
                target.setSub_img(sub_img);
                target.setNum(num);
                target.setProp(propString);
                target.setSvga(svga);
                boxProps.add(target);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing if the panel is already hidden. showCombo is false for the red-packet path, so
     * no combo button appears over the red-packet dialog.
     */
    private void hideGiftView(boolean showCombo) {
        if (giftView.getVisibility() == View.VISIBLE) {
            giftView.setVisibility(View.GONE);
            nobilityButton.setVisibility(View.GONE);
            giftClickView.setVisibility(View.GONE);
            introText.setVisibility(View.GONE);
            //通知聊天隐藏
            if (chatRoom != null) {
                chatRoom.onGiftPanelHidden();
                chatRoom.onGiftViewClosed();
            }


            if (timerRunning && showCombo) {
                comboLayout.setVisibility(View.VISIBLE);
                giftNameText.setText(selectedGift.getName());
                try {
                    InputStream open = getContext().getAssets().open("medal/gift_num_" + giftCount + ".png");
                    if (open != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(open);
                        if (bitmap != null) {
                            comboNumImage.setImageBitmap(bitmap);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (callback != null) {
                callback.onGiftViewHidden();

            }
        }
    }

    //处理送礼请求的返回结果
    public void onGiftSent(String result, String giftCount, GiftModel s, boolean sendGift) {
        final CommonParseModel<GiftAnimationModel.DataBean> parseModel = (CommonParseModel<GiftAnimationModel.DataBean>) JsonUtil.getInstance().fromJsonWithType(result, new TypeToken<CommonParseModel<GiftAnimationModel.DataBean>>() {
        }.getType());
        if (parseModel == null) {
            return;
        }

        // A null parse returns above. On failure, the server message is shown through
        // runOnUiThread, and only while the fragment is attached.
        if (sendGift || HttpFunction.isSuccessCode(parseModel.code)) {
            GiftAnimationModel model = new GiftAnimationModel();

            // dispatchGift sets timerRunning before the send, so the first result of a combo takes
            // the plain count and later results add to it; a result after the timer ended sets 1.
            if (timerRunning) {
                if (firstCombo) {
                    firstCombo = false;
                    comboCount = Integer.parseInt(giftCount);
                } else {
                    comboCount += Integer.parseInt(giftCount);
                }

            } else {
                firstCombo = true;
                comboCount = 1;
            }

            if (parseModel.data != null) {
                if (parseModel.data.getRemainCoins() != null) {
                    UserInfoManager.INSTANCE.getUserInfo().setCoin(parseModel.data.getRemainCoins());
                }
            }

            if (isAnchorGift) {
                model = model.makeGiftAnimationModel(parseModel.data, s, UserInfoManager.INSTANCE.getUserInfo(), giftCount, comboCount, animType, senderId);
            } else {
                model = model.makeGiftAnimationModel(parseModel.data, s, hostName, UserInfoManager.INSTANCE.getUserInfo(), giftCount, comboCount, animType, senderId);
            }

            if (chatRoom != null) {
                chatRoom.getImSender().sendMessage(257, JsonUtil.getInstance().toJson(model));
            }

            if (messageHandler != null) {
                messageHandler.obtainMessage(276, model).sendToTarget();
            }
        } else {
            if (isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showNonEmptyToast(getActivity(), parseModel.message);
                    }
                });
            }
        }
    }
    //显示礼物面板
    public void showGiftPanel(String senderId, String hostName, String giftCount) {
        this.giftCount = giftCount;
        updateGridSelection(0, false, App.giftModels.get(0).getId());
        giftView.setVisibility(View.VISIBLE);
        nobilityButton.setVisibility(View.VISIBLE);
        giftClickView.setVisibility(View.VISIBLE);
        introText.setVisibility(View.VISIBLE);
        if (chatRoom != null) {
            chatRoom.onGiftPanelShown();
        }
        this.senderId = senderId;
        this.hostName = hostName;
        requestCapital();
        coinsText.setText(String.format("%s", Utility.abbreviateCountDecimal(UserInfoManager.INSTANCE.getUserInfo().getCoin())));
        if (getParentFragment() != null) {
            ((RoomFragment) getParentFragment()).chatLink.giftController.refresh();
        }
    }

    //赠送礼物
    private void sendGift(GiftModel s, String giftCount, String senderId) {
        GiftModel name = s;
        if (UserInfoManager.INSTANCE.getUserIdtoString().equals(senderId)) {
            ToastUtils.showNonEmptyToast(getContext(), "不能赠送礼物给自己");
            return;
        }
        if (UserInfoManager.INSTANCE.getUserInfo() == null || name == null || giftCount == null) {
            return;
        }

        double coins = Double.parseDouble(UserInfoManager.INSTANCE.getUserInfo().getCoin());
        if (Integer.parseInt(name.getPrice()) * Integer.parseInt(giftCount) > coins) {
            showInsufficientCoinDialog();
        } else {
            if (name.getIs_luck() != null && name.getIs_luck().equals("1")) {
                //判断是不是贵族
                checkNobGift(name, giftCount, senderId);

            } else if (name.getCid() != null && name.getCid().equals("2")) {
                //判断是不是贵族vip礼物
                checkVipGrab(name, giftCount, senderId);
            } else {
                dispatchGift(name, giftCount, senderId);
            }
        }
    }

    /**
     * Opens the panel aimed at the host: the receiver becomes the host uid. Unlike showGiftPanel,
     * it leaves the grid selection and giftCount unchanged.
     */
    public void openWithLive(LiveModel liveModel) {
        this.liveModel = liveModel;
        if (this.liveModel != null) {
            hostName = this.liveModel.getHost().getUsername();
            senderId = this.liveModel.getHost().getUid();
        }
        requestCapital();
        if (getParentFragment() != null) {
            ((RoomFragment) getParentFragment()).chatLink.giftController.refresh();
        }
        giftView.setVisibility(View.VISIBLE);
        giftClickView.setVisibility(View.VISIBLE);
        nobilityButton.setVisibility(View.VISIBLE);
        introText.setVisibility(View.VISIBLE);

        coinsText.setText(String.format("%s", Utility.abbreviateCountDecimal(UserInfoManager.INSTANCE.getUserInfo().getCoin())));
    }

    /**
     * The shared onClick handles all eight views; the tab listener rebuilds the dot row for
     * whichever list the chosen tab shows.
     */
    private void bindListeners() {
        giftClickView.setOnClickListener(this);
        nobilityButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        integralButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        comboLayout.setOnClickListener(this);
        convertImage.setOnClickListener(this);
        creditImage.setOnClickListener(this);
        //页面选择切换处理
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Gift tab: rebuilds one dot per gift page, restores curPage and the highlight
                // from giftPageIndex, and resets the send button to "发送".
                if (R.id.rb_giftview_gift == checkedId) {
                    double totalTmp = App.giftModels.size();
                    double sizeTmp = pageSize;
                    pageCount = (int) Math.ceil(totalTmp * 1.0 / sizeTmp);
                    dotLayout.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    for (int i = 0; i < pageCount; i++) {
                        View view = inflater.inflate(R.layout.dot, null);
                        dotLayout.addView(view);
                    }
                    curPage = giftPageIndex;
                    dotLayout.getChildAt(giftPageIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                    giftPager.setVisibility(View.VISIBLE);
                    boxPager.setVisibility(View.INVISIBLE);
                    NewGiftViewFragment.this.checkedId = checkedId;
                    sendButton.setText("发送");
                    sendButton.setBackgroundResource(R.drawable.btn_click_manage_bg);
                    if (getContext() != null) {
                        sendButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    }
                } else if (R.id.rb_giftview_box == checkedId) {
                    giftPager.setVisibility(View.INVISIBLE);
                    boxPager.setVisibility(View.VISIBLE);
                    // Box tab: with no items it returns after clearing the dots and before
                    // checkedId changes, so the send button keeps its gift behaviour. Otherwise it
                    // restores boxPageIndex, updates the button for the selected item and reloads
                    // the box data.
                    double totalTmp = boxProps.size();
                    double sizeTmp = pageSize;
                    pageCount = (int) Math.ceil(totalTmp * 1.0 / sizeTmp);
                    dotLayout.removeAllViews();
                    if (pageCount == 0) {
                        return;
                    }
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    for (int i = 0; i < pageCount; i++) {
                        View view = inflater.inflate(R.layout.dot, null);
                        dotLayout.addView(view);
                    }
                    curPage = boxPageIndex;
                    dotLayout.getChildAt(boxPageIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                    NewGiftViewFragment.this.checkedId = checkedId;
                    updateUseButton();
                    requestBoxData();

                }
            }
        });
    }

    /**
     * The page listeners are registered only here, and only when at least one gift dot exists.
     * Each listener clears the dot at its own remembered index before highlighting the new one, so
     * both pagers share dotLayout.
     */
    private void bindDots() {
        dotLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < pageCount; i++) {
            View view = inflater.inflate(R.layout.dot, null);
            dotLayout.addView(view);
        }

        if (dotLayout.getChildAt(0) != null) {
            dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
            //监听事件
            giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int position) {
                    dotLayout.getChildAt(giftPageIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                    dotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                    curPage = position;
                    giftPageIndex = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            boxPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int position) {
                    dotLayout.getChildAt(boxPageIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                    dotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                    curPage = position;
                    boxPageIndex = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }
    }

    //重置计时器
    public void resetTimer() {
        if (giftTimer != null) {
            giftTimer.cancel();
        }
        if (comboLayout != null) {
            comboLayout.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setMax(timerDuration);
        }

        timerRunning = false;
        firstCombo = true;
        comboCount = 1;
    }

    //隐藏礼物面板
    public void hideGiftPanel() {
        if (giftView != null && nobilityButton != null && giftView.getVisibility() == View.VISIBLE) {
            giftClickView.setVisibility(View.GONE);
            giftView.setVisibility(View.GONE);
            nobilityButton.setVisibility(View.GONE);
            introText.setVisibility(View.GONE);
            comboLayout.setVisibility(View.GONE);

            if (callback != null) {
                callback.onGiftViewHidden();

            }
        }
    }

    //更新选择的Grid
    public void updateGridSelection(int newSelect, boolean select, String id) {
        for (int i = 0; i < giftPages.size(); i++) {
            RecyclerView recyclerView = giftPages.get(i);
            NewGridViewAdapter adapter = (NewGridViewAdapter) recyclerView.getAdapter();

            if (select) {
                if (i == curPage) {
                    adapter.setSelection(curPage, newSelect, true, id);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setSelection(i, newSelect, false, id);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (getParentFragment() != null) {
                    adapter.setSelection(-1, newSelect, false, id);
                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * usable is "1" for consumables (cateid "1"). For other items it toggles: an item with is_used
     * "1" sends "0" to cancel, anything else sends "1". On success, pid "1" tells the callback
     * straight from the HTTP callback, and MSG_USE_DONE updates the list.
     */
    private void requestUseItem(final String pid, final String svga, final String prop, String prid, String is_used, String anchorId, String cateid) {
        String usable;
        if ("1".equals(cateid)) {
            usable = "1";
        } else {
            // 若未使用，则change后使用
            if ("1".equals(is_used)) {
                //取消使用
                usable = "0";
            } else {
                //设置使用
                usable = "1";
            }
        }
        HttpAction.getInstance().useProp(AppConfig.USE_PROP_URL, UserInfoManager.INSTANCE.getUserIdtoString(), prid, anchorId, usable, UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (data != null) {
                    try {
                        JSONObject boxData = new JSONObject(data);
                        String code = boxData.getString("code");
                        if (HttpFunction.isSuccessCode(code)) {
                            if ("1".equals(pid)) {
                                if (callback != null) {
                                    callback.onPropUsed(prop, svga);
                                }

                            }

                            if (messageHandler != null) {
                                messageHandler.sendEmptyMessage(MSG_USE_DONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * cancel followed by start restarts the full 3-second window on every send. liveModel must be
     * set, because the host uid and room id come from it.
     */
    private void dispatchGift(GiftModel s, String giftCount, String senderId) {
        giftTimer.cancel();
        giftTimer.start();
        timerRunning = true;
        if (firstCombo) {
            animType = random.nextInt(2);
        }
        String hostId = liveModel.getHost().getUid();
        isAnchorGift = senderId.equals(hostId);

        if (getParentFragment() != null) {
            ((RoomFragment) getParentFragment()).chatLink.giftController.sendGift(liveModel.getAvRoomId(), senderId, isAnchorGift, s, giftCount);
        }
    }

    //倒数计时
    private class GiftTimeCount extends CountDownTimer {
        public GiftTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Sets comboCount to 0 but leaves firstCombo unchanged. If the next send hits the +=
            // path after this, starting from 0 gives the same total as the count itself.
            timerRunning = false;
            comboCount = 0;
            sendButton.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            comboLayout.setVisibility(View.GONE);
            progressBar.setMax(timerDuration);
            if (chatRoom != null) {

                // Repeats the panel-shown or panel-hidden notice to the chat room, based on
                // whether the panel is visible now.
                if (giftView.isShown()) {
                    //通知聊天隐藏
                    chatRoom.onGiftPanelShown();

                } else {
                    chatRoom.onGiftPanelHidden();

                }

            }

            introText.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (timeCountText != null) {
                // Shows tenths of a second: 2500 ms left displays "25 S", and the progress ring
                // counts the same milliseconds down from a max of timerDuration.
                timeCountText.setText(String.format("%s S", String.valueOf(millisUntilFinished / 100)));
            }

            if (progressBar != null) {
                progressBar.setProgress((int) millisUntilFinished);
            }

            introText.setEllipsize(TextUtils.TruncateAt.END);
            timeCountText.setText(String.format("%sS", String.valueOf(millisUntilFinished / 100)));
            timerRunning = true;
        }
    }

    /**
     * what codes for the two results posted from the HTTP callbacks in requestBoxData and
     * requestUseItem.
     */
    private static final int MSG_GIFTS_LOADED = 200;
    private static final int MSG_USE_DONE = 201;

    /**
     * Handles the messages that the HTTP callbacks and onGiftSent post, on the handler's thread.
     */
    @Override
    public void onMessageReceived(Message message) {
        super.onMessageReceived(message);

        switch (message.what) {
            // 道具列表加载完毕
            case MSG_GIFTS_LOADED:
                // Rebuilds the box tab: selection back to 0, then props, medals and entry effects
                // copied in that order. An empty result hides the box pager and its tab button.
                BoxBean.DataBean loadedData = (BoxBean.DataBean) message.obj;
                selectedBoxIndex = 0;
                boxProps.clear();
                boxPages.clear();

                copyBoxProps(loadedData.getProp());
                copyBoxProps(loadedData.getMedal());
                copyBoxProps(loadedData.getEntry_effect());

                if (boxProps.size() == 0) {
                    boxPager.setVisibility(View.INVISIBLE);
                    boxRadio.setVisibility(View.INVISIBLE);
                } else {
                    double totalTmp = boxProps.size();
                    double sizeTmp = pageSize;
                    pageCount = (int) Math.ceil(totalTmp * 1.0 / sizeTmp);

                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    for (int i = 0; i < pageCount; i++) {
                        RecyclerView troops = (RecyclerView) inflater.inflate(R.layout.new_gridview, boxPager, false);
                        RecyclerView.LayoutManager boxLayoutManager = new GridLayoutManager(getContext(), 4);
                        ((GridLayoutManager) boxLayoutManager).setOrientation(GridLayoutManager.VERTICAL);
                        troops.setLayoutManager(boxLayoutManager);

                        // Pages the items the same way as the gifts: 10 items give 2 pages holding
                        // 8 and 2.
                        int count = boxProps.size() > (i + 1) * pageSize ? pageSize : boxProps.size() - pageSize * i;
                        List<BoxBean.DataBean.PropBean> boxProp = boxProps.subList(pageSize * i, count + pageSize * i);
                        BaseQuickAdapter boxAdapter = new NewBoxGridViewAdapter(R.layout.new_item_boxview, boxProp, i, getContext());
                        troops.setAdapter(boxAdapter);
                        boxAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Converts the tapped position to a global index with curPage, the
                                // same way as gift clicks.
                                selectedBoxIndex = position + curPage * pageSize;
                                refreshBoxGrid(position);
                            }
                        });
                        boxPages.add(troops);
                    }

                    boxPager.setAdapter(new NewViewPagerAdapter(boxPages));
                    boxPager.setCurrentItem(0);
                    boxPageIndex = 0;
                    // Rebuilds the dots only while the box tab is shown, so a reload in the
                    // background leaves the gift tab's dots as they are.
                    if (checkedId == R.id.rb_giftview_box) {
                        dotLayout.removeAllViews();
                        for (int i = 0; i < pageCount; i++) {
                            dotLayout.addView(inflater.inflate(R.layout.dot, null));
                        }
                        dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                        curPage = 0;
                    }
                }
                break;
            case MSG_USE_DONE:
                // Consumables: the stored count is decremented, "3" becoming "2". At zero the list
                // is reloaded, and its new total triggers a rebuild; otherwise the item's num is
                // updated in place.
                if ("1".equals(boxProps.get(selectedBoxIndex).getCateid())) {
                    ToastUtils.showNonEmptyToast(App.getInstance(), "使用成功");
                    int num = Integer.parseInt(selectedNum) - 1;
                    selectedNum = String.valueOf(num);
                    if ("0".equals(selectedNum)) {
                        requestBoxData();
                    } else {
                        boxProps.get(selectedBoxIndex).setNum(selectedNum);
                        // Turns the global index back into a page position: index 10 on page 1
                        // gives 2.
                        refreshBoxGrid(selectedBoxIndex - pageSize * curPage);
                    }
                } else {
                    // Cancelling sets the item unused. Using an item with cateid "2" or "3" first
                    // clears every item of that category, so only one is marked used.
                    if ("1".equals(selectedIsUsed)) {
                        //取消成功
                        ToastUtils.showNonEmptyToast(App.getInstance(), "取消成功");
                        boxProps.get(selectedBoxIndex).setIs_used("0");
                    } else {
                        // 使用成功，把其他互斥项目置为未使用
                        if ("2".equals(boxProps.get(selectedBoxIndex).getCateid())) {
                            for (BoxBean.DataBean.PropBean prop : boxProps) {
                                if ("2".equals(prop.getCateid())) {
                                    prop.setIs_used("0");
                                }
                            }
                        } else if ("3".equals(boxProps.get(selectedBoxIndex).getCateid())) {
                            for (BoxBean.DataBean.PropBean prop : boxProps) {
                                if ("3".equals(prop.getCateid())) {
                                    prop.setIs_used("0");
                                }
                            }
                        }
                        //设置使用成功
                        ToastUtils.showNonEmptyToast(App.getInstance(), "使用成功");
                        boxProps.get(selectedBoxIndex).setIs_used("1");
                    }
                    refreshBoxGrid(selectedBoxIndex - pageSize * curPage);
                }
                break;
            // Message 276 from onGiftSent: plays the animation through the parent and shows the
            // coin balance that onGiftSent already stored.
            case 276:
                GiftAnimationModel s = (GiftAnimationModel) message.obj;


                if (getParentFragment() != null) {
                    ((RoomFragment) getParentFragment()).chatLink.showGiftAnimation(s, 1);
                }


                String coins = String.format("%s", Utility.abbreviateCountDecimal(UserInfoManager.INSTANCE.getUserInfo().getCoin()));

                coinsText.setText(coins);

                consText.setText(coins);


                break;

            // Message 261 from requestCapital: parses the balance reply and, while the fragment is
            // attached and the code succeeds, updates only the shell figure.
            case 261:

                CommonParseModel<MyCapitalModel> capitalResult = (CommonParseModel<MyCapitalModel>) JsonUtil.getInstance().fromJsonWithType(message.obj.toString(), new TypeToken<CommonParseModel<MyCapitalModel>>() {
                }.getType());

                if (capitalResult != null && isAdded()) {

                    if (HttpFunction.isSuccessCode(capitalResult.code)) {
                        integralText.setText(String.format("%s", Utility.abbreviateCountDecimal(capitalResult.data.getShell())));


                    }
                }


                break;


            default:
                break;
        }
    }

    /**
     * Call before the panel is used; until then callback and chatRoom are null and their notices
     * are skipped.
     */
    public void setCallbacks(IGiftViewFragment callback, NewChatRoomInterface chatRoom) {
        this.callback = callback;
        this.chatRoom = chatRoom;
    }
}
