/*
 * Shows a tiered membership screen: a tab strip bound to a ViewPager of three BuyVipNewFragment
 * pages, with a shared status panel that describes the selected tier for the current user. Each
 * onResume requests the user's level data over HTTP. The callback posts the parsed model as
 * message 261, and onMessageReceived stores tiers, money figures and the level bean in fields,
 * rebuilds the purchase URL in AppConfig, then fills the panel for the first tier. Swiping or
 * tapping a tab goes through selectTab, which redraws the panel from those fields and swaps the
 * background. The buy button opens a WebActivity with the selected level and the agent id taken
 * from the fragment arguments.
 */
package com.calrovel.live.fragment.noble;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.BaseFragment;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.NobModel;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class NobilityControlNewFragment extends BaseFragment {

	/**
	 * Argument key under which newInstance stores the agent id that onCreate reads back into
	 * agentId.
	 */
	private static final String KEY_TYPE = "type";

	ImageView btnBack;
	ImageView ivInfoNum;
	TextView tvTitle;
	RelativeLayout layoutBar;
	MagicIndicator miVipTab;
	ViewPager viewPager;
	TextView tvGainWay1;
	LinearLayout llState1;
	TextView tvGainWay2;
	LinearLayout llCrownState;
	Button btnBuyNob;
	RelativeLayout rlNobilityCrown;
	RelativeLayout llNobilityBg;
	TextView tvNobRulePage;
	ImageView ivNobCustomer;
	TextView tvNobilityDatetime;

	/**
	 * User's current level as last reported by the server; it is null until the first response
	 * arrives, and both panel-drawing methods skip all work while it is null.
	 */
	private NobModel.ViplevelBean vipLevelBean;
	/**
	 * Tier list from the server, indexed by tab position; onDestroy sets it to null, after which
	 * responses are no longer copied in and updateLevelInfo does nothing.
	 */
	private List<NobModel.ItemsBean> items = new ArrayList<>();
	/**
	 * Money figures are kept as strings because they are shown as received and only parsed with
	 * Double.valueOf when compared; "0" is shown until the server supplies a non-null value.
	 */
	private String nowMoney = "0";
	private String rechargeAmount = "0";
	private View rootView;
	private ArrayList<Fragment> fragments = new ArrayList<>();
	/**
	 * One-based tier number sent to the purchase page; updateLevelInfo sets it to tab position
	 * plus one.
	 */
	private int selectedLevel = 1;
	private BuyVipNewFragment vipFragment, goldFragment, diamondFragment, extraFragment;
	private String agentId = "";
	private NobModel.CanRelegationBean relegationBean;
	/**
	 * Sets the tab count in initIndicator; its length has to match the pages built in
	 * initViewPager, since each title click calls setCurrentItem with its own index.
	 */
	private String[] tabTitles = new String[]{"  VIP  ", "  黄金  ", "  钻石  "};

	/**
	 * Only these four views respond to clicks; onClick dispatches on their ids.
	 */
	private void initListeners() {
		this.btnBack.setOnClickListener(this);
		this.tvNobRulePage.setOnClickListener(this);
		this.ivNobCustomer.setOnClickListener(this);
		this.btnBuyNob.setOnClickListener(this);
	}

	/**
	 * Redraws the status panel for the tier at position, doing nothing when the list is shorter or
	 * that slot is null. Tier 0 is shown as a one-off purchase with a permanent grant, while
	 * higher tiers are shown as monthly recharge goals. The user's level is compared with the tier
	 * id first as strings, then as integers, so a non-numeric level or id throws
	 * NumberFormatException. For example, position 2 gives selectedLevel 3 and shows the
	 * customer-service icon, which stays hidden on the first two tabs.
	 */
	private void updateLevelInfo(int position) {

		if (this.items != null && position < this.items.size() && this.items.get(position) != null) {
			this.selectedLevel = position + 1;
			if (position < 2) {
				this.ivNobCustomer.setVisibility(View.GONE);
			} else {
				this.ivNobCustomer.setVisibility(View.VISIBLE);
			}
			if (position < 1) {
				if (this.vipLevelBean != null && this.items != null) {
					updateDatetime(this.selectedLevel);
					// The user holds exactly this tier, so the button is shown disabled as already
					// opened.
					if (this.vipLevelBean.getVip_level().equals(this.items.get(0).getId())) {
						this.tvGainWay1.setText("开通金额: " + this.items.get(0).getBase_recharge() + "元/永久 \n可获得" + Utility.abbreviateCountDecimal(this.items.get(0).getCoin()) + "星币");
						this.tvGainWay2.setText("单月累计充值满" + this.items.get(0).getMonth_need() + "元 \n当前进度:永久获得");
						this.btnBuyNob.setText("已开通");
						this.btnBuyNob.setVisibility(View.VISIBLE);
						this.btnBuyNob.setClickable(false);
						this.btnBuyNob.setBackgroundResource(R.drawable.btn_click_nobility_bg_no);
						this.tvGainWay2.setVisibility(View.VISIBLE);
						this.ivInfoNum.setVisibility(View.VISIBLE);
					} else if (Integer.parseInt(this.vipLevelBean.getVip_level()) > Integer.parseInt(this.items.get(0).getId())) {
						this.tvGainWay1.setText("开通金额: " + this.items.get(0).getBase_recharge() + "元/永久 \n可获得" + Utility.abbreviateCountDecimal(this.items.get(0).getCoin()) + "星币");
						this.tvGainWay2.setText("单月累计充值满" + this.items.get(0).getMonth_need() + "元 \n当前进度:永久获得");
						this.btnBuyNob.setVisibility(View.VISIBLE);
						this.btnBuyNob.setText("已开通");
						this.btnBuyNob.setClickable(false);
						this.btnBuyNob.setBackgroundResource(R.drawable.btn_click_nobility_bg_no);
						this.tvGainWay2.setVisibility(View.VISIBLE);
						this.ivInfoNum.setVisibility(View.VISIBLE);
					} else {
						this.tvGainWay1.setText("开通金额: " + this.items.get(0).getBase_recharge() + "元/永久 \n可获得" + Utility.abbreviateCountDecimal(this.items.get(0).getCoin()) + "星币");
						this.tvGainWay2.setText("单月累计充值满" + this.items.get(0).getMore_recharge() + "元 \n当前进度:未获得");
						this.btnBuyNob.setVisibility(View.VISIBLE);
						this.btnBuyNob.setText("开通");
						this.btnBuyNob.setClickable(true);
						this.btnBuyNob.setBackgroundResource(R.drawable.btn_corn_follow);
						this.tvNobilityDatetime.setVisibility(View.GONE);
						this.tvGainWay2.setVisibility(View.VISIBLE);
						this.ivInfoNum.setVisibility(View.VISIBLE);
					}
				}

			} else {
				if (this.vipLevelBean != null && this.items != null) {
					updateDatetime(this.selectedLevel);
					// Holding this tier: the panel reports keep-level progress against
					// more_recharge instead of a price.
					if (this.vipLevelBean.getVip_level().equals(this.items.get(position).getId())) {
						this.btnBuyNob.setText("已开通");
						this.btnBuyNob.setClickable(false);
						this.btnBuyNob.setBackgroundResource(R.drawable.btn_click_nobility_bg_no);
						this.tvGainWay2.setVisibility(View.GONE);
						this.ivInfoNum.setVisibility(View.GONE);
						// Both sides are parsed as doubles. With a more_recharge of "100", a
						// nowMoney of "150" shows success, while "80" shows 80/100; an equal
						// amount falls to the progress text.
						if (Double.valueOf(this.nowMoney) > Double.valueOf(this.items.get(position).getMore_recharge())) {
							this.tvGainWay1.setText("单月累计充值满" + this.items.get(position).getMonth_need() + "元 \n当前进度:保级成功");
						} else {
							this.tvGainWay1.setText("单月累计充值满" + this.items.get(position).getMonth_need() + "元 \n保级进度:" + this.nowMoney + "/" + this.items.get(position).getMore_recharge() + "元");
						}
					} else {
						this.tvGainWay2.setVisibility(View.GONE);
						this.ivInfoNum.setVisibility(View.GONE);
						if (Integer.parseInt(this.vipLevelBean.getVip_level()) > Integer.parseInt(this.items.get(position).getId())) {
							this.btnBuyNob.setText("已开通");
							this.btnBuyNob.setClickable(false);
							this.btnBuyNob.setBackgroundResource(R.drawable.btn_click_nobility_bg_no);
							this.tvGainWay1.setText("单月累计充值满" + this.items.get(position).getMonth_need() + "元 \n当前进度:已获得");
						} else {
							this.btnBuyNob.setText("开通");
							this.btnBuyNob.setVisibility(View.GONE);
							this.btnBuyNob.setClickable(true);
							this.btnBuyNob.setBackgroundResource(R.drawable.btn_corn_follow);
							this.tvGainWay1.setText("单月累计充值满" + this.items.get(position).getMonth_need() + "元 \n当前进度:" + this.rechargeAmount + "/" + this.items.get(position).getMonth_need() + "元");
							this.tvNobilityDatetime.setVisibility(View.GONE);
						}
					}
				}

			}
		}

	}

	/**
	 * Shows the expiry or keep-level period only when the global user info level is neither "0"
	 * nor "1" and position, as a string, equals the level bean's level. If relegationBean is
	 * absent, the line stays hidden. An empty start time means there is no keep-level window, so
	 * the plain expiry from the level bean is shown instead. updateLevelInfo passes selectedLevel,
	 * so tab position 1 is compared with level "2".
	 */
	private void updateDatetime(int position) {
		String value = UserInfoManager.INSTANCE.getUserInfo().getVip_level();
		if ("0".equals(value) || "1".equals(value)) {
			tvNobilityDatetime.setVisibility(View.GONE);
			return;
		}

		if (!String.valueOf(position).equals(vipLevelBean.getVip_level())) {
			tvNobilityDatetime.setVisibility(View.GONE);
			return;
		}

		tvNobilityDatetime.setVisibility(View.VISIBLE);
		if (this.relegationBean != null) {
			if (TextUtils.isEmpty(this.relegationBean.getStart_time())) {
				tvNobilityDatetime.setText(String.format("到期时间:%s", vipLevelBean.getExpire_time()));
			} else {
				tvNobilityDatetime.setText(String.format("保级时间：%s - %s", this.relegationBean.getStart_time(), this.relegationBean.getExpire_time()));
			}
		} else {
			tvNobilityDatetime.setVisibility(View.GONE);
		}

	}

	/**
	 * Refreshes the panel before swapping the tier background. Both the title click handler and
	 * the page listener call it, so a tap that changes the page runs it twice with the same
	 * fields.
	 */
	private void selectTab(int position) {
		updateLevelInfo(position);
		switch (position) {
			case 0:
				this.llNobilityBg.setBackgroundResource(R.drawable.normal_vip_bg);
				break;
			case 1:
				this.llNobilityBg.setBackgroundResource(R.drawable.gole_vip_bg);
				break;
			case 2:
				this.llNobilityBg.setBackgroundResource(R.drawable.diamond_vip_bg);
				break;
			case 3:
				this.llNobilityBg.setBackgroundResource(R.drawable.supremacy_vip_bg);
				break;
			default:
				this.llNobilityBg.setBackgroundResource(R.drawable.normal_vip_bg);
				break;
		}
	}

	/**
	 * Stores type as a Serializable argument; onCreate reads it back with getString, which works
	 * because the stored value is a String.
	 */
	public static NobilityControlNewFragment newInstance(String type) {
		NobilityControlNewFragment fragment = new NobilityControlNewFragment();
		Bundle args = new Bundle();
		args.putSerializable(KEY_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Sends the stored user id and token. Parsing happens in the callback, but the model is handed
	 * to the handler as message 261 so that onMessageReceived applies it. A response that does not
	 * parse or carries a non-success code posts nothing, leaving the previous panel in place.
	 */
	private void loadNobilityInfo() {
		HttpAction.getInstance().requestUidSession(AppConfig.vipLevelUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				CommonParseModel<NobModel> model = (CommonParseModel<NobModel>) JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<NobModel>>() {
				}.getType());
				if (model != null) {
					if (HttpFunction.isSuccessCode(model.code)) {
						NobilityControlNewFragment.this.handler.obtainMessage(261, model.data).sendToTarget();
					}
				}
			}
		});
	}

	/**
	 * Fills the panel for tier 0 right after data arrives, following the tier-0 branch of
	 * updateLevelInfo. Unlike that branch, it leaves button and tvGainWay2 visibility untouched,
	 * and for an unowned tier it shows progress as rechargeAmount over month_need.
	 */
	private void showFirstLevelInfo() {
		if (this.items != null && !this.items.isEmpty() && this.items.get(0) != null) {
			if (this.vipLevelBean != null) {
				updateDatetime(0);
				if (this.vipLevelBean.getVip_level().equals(this.items.get(0).getId())) {
					this.tvGainWay1.setText("开通金额: " + this.items.get(0).getBase_recharge() + "元/永久 \n 可获得" + this.items.get(0).getCoin() + "星币");
					this.tvGainWay2.setText("单月累计充值满" + this.items.get(0).getMonth_need() + "元 \n当前进度:永久获得");
					this.btnBuyNob.setText("已开通");
					this.ivInfoNum.setVisibility(View.VISIBLE);
					this.btnBuyNob.setClickable(false);
					this.btnBuyNob.setBackgroundResource(R.drawable.btn_click_nobility_bg_no);
				} else if (Integer.parseInt(this.vipLevelBean.getVip_level()) > Integer.parseInt(this.items.get(0).getId())) {
					this.tvGainWay1.setText("开通金额: " + this.items.get(0).getBase_recharge() + "元/永久 \n可获得" + Utility.abbreviateCountDecimal(this.items.get(0).getCoin()) + "星币");
					this.tvGainWay2.setText("单月累计充值满" + this.items.get(0).getMonth_need() + "元 \n当前进度:永久获得");
					this.btnBuyNob.setText("已开通");
					this.btnBuyNob.setClickable(false);
					this.btnBuyNob.setBackgroundResource(R.drawable.btn_click_nobility_bg_no);
				} else {
					this.tvGainWay1.setText("开通金额: " + this.items.get(0).getBase_recharge() + "元/永久 \n可获得" + Utility.abbreviateCountDecimal(this.items.get(0).getCoin()) + "星币");
					this.tvGainWay2.setText("单月累计充值满" + this.items.get(0).getMore_recharge() + "元 \n当前进度:" + this.rechargeAmount + "/" + this.items.get(0).getMonth_need() + "元");
					this.btnBuyNob.setText("开通");
					this.btnBuyNob.setClickable(true);
					this.btnBuyNob.setBackgroundResource(R.drawable.btn_corn_follow);
				}
			}
		}
	}

	/**
	 * Builds one colour-fading title for each entry in tabTitles plus a line indicator. It then
	 * binds the indicator to viewPager so the underline follows scrolling, which requires
	 * viewPager to be found before this runs.
	 */
	private void initIndicator() {
		CommonNavigator commonNavigator = new CommonNavigator(getContext());
		commonNavigator.setScrollPivotX(0.8f);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return tabTitles.length;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
				simplePagerTitleView.setNormalColor(Color.parseColor("#A2A3A8"));
				simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
				simplePagerTitleView.setText(tabTitles[index]);
				simplePagerTitleView.setTextSize(14);
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						viewPager.setCurrentItem(index);
						NobilityControlNewFragment.this.selectTab(index);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(2);
				indicator.setYOffset(UIUtil.dip2px(context, 3));
				indicator.setColors(Color.parseColor("#ffffff"));
				return indicator;
			}
		});
		miVipTab.setNavigator(commonNavigator);

		ViewPagerHelper.bind(miVipTab, viewPager);
	}

	/**
	 * Creates the pages with indices 0 to 2, all sharing the agent id, in the same order as
	 * tabTitles, then the indicator, then the adapter. The page listener sends every selected page
	 * to selectTab.
	 */
	private void initViewPager() {

		this.vipFragment = BuyVipNewFragment.newInstance(0, this.agentId);
		this.goldFragment = BuyVipNewFragment.newInstance(1, this.agentId);
		this.diamondFragment = BuyVipNewFragment.newInstance(2, this.agentId);
		this.fragments.add(this.vipFragment);
		this.fragments.add(this.goldFragment);
		this.fragments.add(this.diamondFragment);

		initIndicator();
		this.viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), this.fragments));
		// This runs before the listener is attached, so it does not trigger selectTab; the first
		// panel comes from showFirstLevelInfo instead.
		this.viewPager.setCurrentItem(0);
		this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				NobilityControlNewFragment.this.selectTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Handles the views registered in initListeners; the base class sees each click first.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case com.renleno.living.R.id.btn_back:
				if (getActivity() != null) {
					getActivity().finish();
				}
				break;
			case R.id.iv_nob_customer:
				if (getFragmentManager() != null) {
					new NobCustomerFragmentDialog().show(getFragmentManager(), "dialog");
				}
				break;
			// Uses the purchase URL rebuilt by the last handled response; when it is empty nothing
			// opens. Request code 2 lets a result come back to this fragment.
			case com.renleno.living.R.id.btnBuyNob1:
				WebTransportModel mWebTransportModel = new WebTransportModel();
				mWebTransportModel.url = AppConfig.buyVipUrl;
				mWebTransportModel.title = "购买VIP";
				mWebTransportModel.agentId = agentId;
				mWebTransportModel.vipLevel = String.valueOf(selectedLevel);
				if (!mWebTransportModel.url.isEmpty()) {
					Intent mNobilityToWebIntent = new Intent(getActivity(), WebActivity.class);
					Bundle mNobilityToWebBundle = new Bundle();
					mNobilityToWebBundle.putSerializable("msgBanner", mWebTransportModel);
					mNobilityToWebIntent.putExtras(mNobilityToWebBundle);
					startActivityForResult(mNobilityToWebIntent, 2);
				}
				break;
			// Opens the generic host activity, naming the rules fragment it is to show.
			case R.id.tv_nob_rule_page:
				Intent intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
				intent.putExtra("FRAGMENTNAME", "NobGainRuleFragment");
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Without arguments agentId stays ""; a bundle lacking the key gives null, which is then
	 * passed to every page.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			agentId = bundle.getString(KEY_TYPE);
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Every view field has to be assigned here before initViewPager and initListeners use
		// them.
		this.rootView = inflater.inflate(R.layout.fragment_new_control_detail, container, false);
		btnBack = (ImageView) rootView.findViewById(com.renleno.living.R.id.btn_back);
		tvTitle = (TextView) rootView.findViewById(R.id.title);
		layoutBar = (RelativeLayout) rootView.findViewById(R.id.layout_bar);
		miVipTab = (MagicIndicator) rootView.findViewById(R.id.mi_vip_tab);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		tvGainWay1 = (TextView) rootView.findViewById(R.id.tv_gain_way_1);
		ivInfoNum = (ImageView) rootView.findViewById(com.renleno.living.R.id.ivInfoNum);
		llState1 = (LinearLayout) rootView.findViewById(R.id.ll_state1);
		tvGainWay2 = (TextView) rootView.findViewById(R.id.tv_gain_way_2);
		llCrownState = (LinearLayout) rootView.findViewById(R.id.ll_crown_state);
		btnBuyNob = (Button) rootView.findViewById(com.renleno.living.R.id.btnBuyNob1);
		rlNobilityCrown = (RelativeLayout) rootView.findViewById(R.id.rl_nobility_crown);
		llNobilityBg = (RelativeLayout) rootView.findViewById(R.id.ll_nobility_bg);
		tvNobRulePage = (TextView) rootView.findViewById(R.id.tv_nob_rule_page);
		ivNobCustomer = (ImageView) rootView.findViewById(R.id.iv_nob_customer);
		tvNobilityDatetime = (TextView) rootView.findViewById(R.id.tv_nobility_datetime);

		initViewPager();
		initListeners();

		return rootView;
	}

	/**
	 * Clearing and nulling items makes late results skip the copy step in onMessageReceived.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Each time the screen returns, fresh data is requested and the pager is reset to the first
	 * tier; the panel is redrawn for tier 0 once the response is handled.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadNobilityInfo();
		viewPager.setCurrentItem(0);
	}

	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// 261: nobility info loaded
		if (msg.what == 261) {
			NobModel mNobModel = (NobModel) msg.obj;
			this.relegationBean = mNobModel.getCanRelegationBean();
			this.vipLevelBean = mNobModel.getViplevel();
			if (mNobModel.getNowmoeny() != null) {
				this.nowMoney = mNobModel.getNowmoeny();
			}
			if (mNobModel.getRecharge_amount() != null) {
				this.rechargeAmount = mNobModel.getRecharge_amount();
			}
			if (this.items != null) {
				this.items.clear();
				this.items.addAll(mNobModel.getItems());
			}
			AppConfig.buyVipUrl = AppConfig.qxWebBaseUrl + this.vipLevelBean.getUrl();
			UserInfoManager.INSTANCE.getUserInfo().setVip_level(this.vipLevelBean.getVip_level());
			showFirstLevelInfo();

		}
	}
}
