/*
 * Shows a vertical list of entries fetched once from the server, with a back button and a colored
 * status bar. onCreateView binds the views. initRecyclerView then styles the window and creates
 * foundList and the adapter that renders that same list. loadFoundList sends the request with the
 * user's id and token, and on success it appends the parsed items to foundList and posts message
 * 261 to the inherited handler. onMessageReceived turns that message into an adapter refresh.
 * onDestroyView empties and drops foundList, and the lifecycle methods are wrapped in NBS session
 * and trace calls.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.adapter.FoundAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.FoundModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.JsonUtil;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/** 
 * 发现页
 */
@NBSInstrumented
public class FoundFragment extends BaseFragment {

	// 返回按钮
	ImageView backButton;

	// 标题
	TextView titleView;

	// 顶部栏
	LinearLayout layoutBar;
	// 列表
	XRecyclerView recyclerView;

	/**
	 * The same list instance the adapter renders. It is created in initRecyclerView and set to
	 * null in onDestroyView, and the null state is how the response callback tells that the view
	 * is gone.
	 */
	private List<FoundModel> foundList;
	private FoundAdapter adapter;
	public NBSTraceUnit _nbs_trace;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(FoundFragment.class.getName(),
				"com.calrovel.live.fragment.FoundFragment", container);
		View view = inflater.inflate(R.layout.fragment_found, container, false);

		titleView = view.findViewById(com.quararen.ut.R.id.title);
		backButton = view.findViewById(com.renleno.living.R.id.btn_back);
		layoutBar = view.findViewById(com.renleno.living.R.id.layout_bar);
		recyclerView = view.findViewById(com.renleno.living.R.id.recyclerview);
		// initRecyclerView has to run before loadFoundList, because it creates foundList; with
		// foundList still null, the success callback would drop every result.
		initRecyclerView();

		loadFoundList();
		NBSFragmentSession.fragmentOnCreateViewEnd(FoundFragment.class.getName(),
				"com.calrovel.live.fragment.FoundFragment");
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing before dropping the reference also empties the adapter's data, since the
		// adapter was built on this instance.
		if (foundList != null) {
			foundList.clear();
			foundList = null;
		}
	}

	/**
	 * 加载发现列表
	 *
	 */
	private void loadFoundList() {

		// 加载列表
		HttpAction.getInstance().requestUserDetail(AppConfig.thirdAppsUrl,
				UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {

			@Override
			public void onSuccess(String reps) {
				super.onSuccess(reps);
				CommonListResult result;
				// The anonymous TypeToken keeps the generic argument, so result.data is parsed as
				// FoundModel items rather than untyped maps.
				result = JsonUtil.getInstance().fromJsonWithType(reps,
						new TypeToken<CommonListResult<FoundModel>>() {
						}.getType());
				if (HttpFunction.isSuccessCode(result.code) && foundList != null) {
					// Results are appended to the list the adapter holds, and the adapter is
					// refreshed later through message 261. If the view has been destroyed,
					// foundList is null here, so a late response is ignored.
					foundList.addAll(result.data);
					// Only the list mutation happens in the callback; the adapter is notified
					// later through the handler rather than here.
					if (handler != null) {
						handler.obtainMessage(261).sendToTarget();
					}
				}

			}

		});
	}

	/**
	 * 设置状态栏并初始化recyclerview
	 */
	private void initRecyclerView() {

		// 设置状态栏颜色
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// On Lollipop and above, content is laid out behind the status bar and the bar is
			// tinted with font_b. On KitKat, the translucent-status flag is used instead.
			Window window = getActivity().getWindow();
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.setStatusBarColor(ContextCompat.getColor(getContext(),
					R.color.font_b));
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams localLayoutParams = getActivity().getWindow()
					.getAttributes();
			// ORing with the current flags adds translucency without clearing any window flags
			// already set.
			localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| localLayoutParams.flags;
		}

		foundList = new ArrayList<FoundModel>();

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// Both load-more and pull-to-refresh are off, so the list is filled only by the single
		// request made in onCreateView.
		recyclerView.setLoadingMoreEnabled(false);
		recyclerView.setPullRefreshEnabled(false);

		// Clicks are routed to onClick below, which handles the back button id.
		backButton.setOnClickListener(this);

		adapter = new FoundAdapter(getContext(),
				R.layout.item_found, foundList);
		recyclerView.setAdapter(adapter);

	}

	@Override
	public void onMessageReceived(Message msg) {

		super.onMessageReceived(msg);

		switch (msg.what) {
		case 261:

			// Posted by loadFoundList after new items have already been added to foundList, so
			// only a redraw is needed here.
			adapter.notifyDataSetChanged();

			break;
		}

	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(FoundFragment.class.getName(),
				"com.calrovel.live.fragment.FoundFragment");
		super.onResume();
		// adapter is null until onCreateView has run initRecyclerView, so the first resume may
		// come before there is anything to refresh.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		NBSFragmentSession.fragmentSessionResumeEnd(FoundFragment.class.getName(),
				"com.calrovel.live.fragment.FoundFragment");
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		super.onClick(v);
		if (v.getId() == com.renleno.living.R.id.btn_back) {
			// Back closes the whole hosting activity, not just this fragment.
			getActivity().finish();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so that the base class's own setup falls inside the
		// traced span.
		NBSTraceEngine.startTracingInFragment(FoundFragment.class.getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(FoundFragment.class.getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(FoundFragment.class.getName(), isVisible());
		super.onPause();
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance()
				.fragmentSessionStarted(FoundFragment.class.getName(), "com.calrovel.live.fragment.FoundFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(FoundFragment.class.getName(), "com.calrovel.live.fragment.FoundFragment");
	}
}
