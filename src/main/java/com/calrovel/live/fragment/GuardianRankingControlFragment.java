/*
 * A container screen with three tabs (today, week and total) over a ViewPager whose three pages
 * are GuardRankFragment instances. All three pages get the same data string, passed in through
 * newInstance, plus a different period key. Tab clicks and page swipes lead to the same highlight:
 * a click resets the tab styles, moves the indicator through pageChangeListener and sets the pager
 * page, while a swipe reaches onPageChanged through the listener's callback. Tab indexes 0, 1 and
 * 2 match the order in which the pages are added, so the page order and the tab handling must be
 * changed together.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.external.guard.GuardRankFragment;
import com.calrovel.live.utils.MyOnPageChangeListener;
import com.calrovel.live.utils.PubUtils;

import java.util.ArrayList;

/** 
 * 守护排名容器页，包含日、周和总榜
 */
@NBSInstrumented
public class GuardianRankingControlFragment extends BaseFragment implements MyOnPageChangeListener.onPageChangeListener{

	public static int currentTab = 0;

	// 返回按钮
	 ImageView backButton;

	// 标题
	 TextView titleView;

	// 顶部栏
	 RelativeLayout layoutBar;

	// 日
	 TextView todayTab;
	 TextView weekTab;
	 TextView totalTab;
	 ImageView bottomLine;
	 RelativeLayout contentLayout;
	
	/** 显示内容对应的Pager*/

	 ViewPager viewPager;

	/**
	 * Built with this fragment as its callback, and bound to bottomLine as the moving indicator.
	 */
	private MyOnPageChangeListener pageChangeListener;

	/**
	 * Read from the arguments in onCreate, and null when the fragment was created without
	 * arguments.
	 */
	private String fragmentData;

	public NBSTraceUnit _nbs_trace;

	/**
	 * 创建实例
	 *
	 * @param data 传给各榜单页的数据
	 * @return 新的 GuardianRankingControlFragment
	 */
	public static GuardianRankingControlFragment newInstance(String data) {

		GuardianRankingControlFragment fragment = new GuardianRankingControlFragment();
		Bundle args = new Bundle();
		// The value is stored with putSerializable, and getString in onCreate still reads it back
		// because the value is a String.
		args.putSerializable("fragmentData", data);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(GuardianRankingControlFragment.class.getName());
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// This has to be read here, before onCreateView builds the pages that receive it.
			fragmentData = arguments.getString("fragmentData");
		}
		NBSFragmentSession.fragmentOnCreateEnd(GuardianRankingControlFragment.class.getName());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(GuardianRankingControlFragment.class.getName(),
				"com.calrovel.live.fragment.GuardianRankingControlFragment", container);
		PubUtils.setupWindow(this, false);
		View view = inflater.inflate(R.layout.fragment_guarding_control, container, false);
		backButton = view.findViewById(com.renleno.living.R.id.btn_back);
		titleView = view.findViewById(com.quararen.ut.R.id.title);
		layoutBar = view.findViewById(com.renleno.living.R.id.layout_bar);
		todayTab = view.findViewById(R.id.tab_1);
		weekTab = view.findViewById(R.id.tab_2);
		totalTab = view.findViewById(R.id.tab_3);
		bottomLine = view.findViewById(R.id.iv_bottom_line);
		contentLayout = view.findViewById(R.id.L1);
		viewPager = view.findViewById(com.renleno.living.R.id.mAbSlidingTabView);
		initTabsAndPager();
		NBSFragmentSession.fragmentOnCreateViewEnd(GuardianRankingControlFragment.class.getName(),
				"com.calrovel.live.fragment.GuardianRankingControlFragment");
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 初始化Tab和ViewPager，默认选中第一页
	 */
	private void initTabsAndPager(){

		ArrayList<Fragment> list = new ArrayList<Fragment>();

		// The period keys "daily", "week" and "total" are passed unchanged to each page, together
		// with the shared fragmentData.
		GuardRankFragment todayFragment = GuardRankFragment.Companion.newInstance(fragmentData, "daily");
		GuardRankFragment weekFragment = GuardRankFragment.Companion.newInstance(fragmentData, "week");
		GuardRankFragment totalFragment = GuardRankFragment.Companion.newInstance(fragmentData, "total");

		// The add order fixes the page indexes: 0 is today, 1 is week and 2 is total, matching
		// tab_1 to tab_3 and the branches in onClick and onPageChanged.
		list.add(todayFragment);
		list.add(weekFragment);
		list.add(totalFragment);

		// 设置tab文字和点击事件
		todayTab.setText(R.string.str_rank_today);
		weekTab.setText(R.string.str_rank_week);
		totalTab.setText(R.string.str_rank_total);

		todayTab.setOnClickListener(this);
		weekTab.setOnClickListener(this);
		totalTab.setOnClickListener(this);
		backButton.setOnClickListener(this);

		pageChangeListener = new MyOnPageChangeListener("GuardianRankingControlFragment",this);
		// The indicator is bound before the first onPageSelected(0) call below, which relies on
		// it.
		pageChangeListener.initIndicator(bottomLine,getActivity());

		// The child fragment manager makes the three pages children of this fragment, so they are
		// managed along with it.
		MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), list);

		viewPager.setAdapter(mAdapter);

		viewPager.setCurrentItem(0);

		//默认选中第一页
		pageChangeListener.onPageSelected(0);

		todayTab.setSelected(true);
		weekTab.setSelected(false);
		totalTab.setSelected(false);

		// The listener is attached only after the initial page is set, so later swipes, not the
		// startup selection, drive onPageChanged.
		viewPager.addOnPageChangeListener(pageChangeListener);

	}

	/**
	 * 恢复Tab的默认样式
	 */
	private void resetTabStyles(){
		// Clears the selected state, gray text and background on all three tabs. Background color
		// 0 is fully transparent.
		todayTab .setSelected(false);
		weekTab .setSelected(false);
		totalTab.setSelected(false);

		todayTab.setTextColor(ContextCompat.getColor(getContext(),R.color.color_666666));
		weekTab.setTextColor(ContextCompat.getColor(getContext(),R.color.color_666666));
		totalTab.setTextColor(ContextCompat.getColor(getContext(),R.color.color_666666));

		todayTab.setBackgroundColor(0);
		weekTab.setBackgroundColor(0);
		totalTab.setBackgroundColor(0);
	}


	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		super.onClick(v);
		int id = v.getId();
		if (id == com.renleno.living.R.id.btn_back) {
			// Back closes the whole hosting activity, not just this fragment.
			getActivity().finish();
		} else {
			switch (id) {

			case R.id.tab_1:
				resetTabStyles();
				// The indicator is moved directly, and setCurrentItem may also notify the pager
				// listener when the page actually changes, which restyles the tabs in
				// onPageChanged as well.
				pageChangeListener.onPageSelected(0);
				viewPager.setCurrentItem(0);
				todayTab.setBackgroundResource(R.drawable.btn_click_bg_blue_14redius);
				todayTab.setSelected(true);
				todayTab.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
				break;
				
			case  R.id.tab_2:
				resetTabStyles();
				pageChangeListener.onPageSelected(1);
				viewPager.setCurrentItem(1);
				weekTab.setBackgroundResource(R.drawable.btn_click_bg_blue_14redius);
				weekTab .setSelected(true);
				weekTab.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
				break;
			case R.id.tab_3:
				resetTabStyles();
				pageChangeListener.onPageSelected(2);
				viewPager.setCurrentItem(2);
				totalTab.setBackgroundResource(R.drawable.btn_click_bg_blue_14redius);
				totalTab.setSelected(true);
				totalTab.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
				break;
			default:
				break;

			}
		}
		NBSActionInstrumentation.onClickEventExit();

	}

	@Override
	public void onPageChanged(int position) {
		// Any position outside 0 to 2 leaves all three tabs in their reset style.
		resetTabStyles();
		//高亮当前Tab
		if(position==0){
			todayTab.setSelected(true);
			todayTab.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
			todayTab.setBackgroundResource(R.drawable.btn_click_bg_blue_14redius);
		}else if(position==1){
			weekTab.setSelected(true);
			weekTab.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
			weekTab.setBackgroundResource(R.drawable.btn_click_bg_blue_14redius);
		}else if(position==2){
			totalTab.setSelected(true);
			totalTab.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
			totalTab.setBackgroundResource(R.drawable.btn_click_bg_blue_14redius);
		}
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance()
				.fragmentSessionPause(GuardianRankingControlFragment.class.getName(), isVisible());
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(GuardianRankingControlFragment.class.getName(),
				"com.calrovel.live.fragment.GuardianRankingControlFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(GuardianRankingControlFragment.class.getName(),
				"com.calrovel.live.fragment.GuardianRankingControlFragment");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance()
				.fragmentSessionStarted(GuardianRankingControlFragment.class.getName(),
						"com.calrovel.live.fragment.GuardianRankingControlFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(GuardianRankingControlFragment.class.getName(),
				"com.calrovel.live.fragment.GuardianRankingControlFragment");
	}
}
