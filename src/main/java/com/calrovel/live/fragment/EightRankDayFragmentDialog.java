/*
 * Bottom sheet with two tabs, today and yesterday, each a ranking list page, plus a strip showing
 * the host's own rank. A caller supplies the rank type as an argument, then calls setAnchor and
 * setPersonalInfoListener before the view is created. Those values matter at that point because
 * onCreateView runs initViewPager, which reads anchorId, rankType and the listener once, when it
 * builds both child pages. onAttach keeps the context that initIndicator uses for the tab strip,
 * and the strip is bound to the ViewPager so taps and swipes stay in step. bindSelfRank fills the
 * host strip and needs the views that onCreateView finds, and the help icon opens the explanation
 * page in a separate activity.
 */
package com.calrovel.live.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.model.EightRankModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ScreenUtils;
import com.galmeto.base.bean.live.LiveModel;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 8小时排行榜,显示每日信息
 */
@NBSInstrumented
public class EightRankDayFragmentDialog extends DialogFragment implements View.OnClickListener{

    MagicIndicator magicIndicator;
    ImageView helpButton;
    ImageView newStarImage;
    ViewPager viewPager;
    ImageView rankHostImage;
    TextView rankHostText;
    FrameLayout rankHostLayout;
    ImageView avatarHostImage;
    TextView nameHostText;
    TextView wealthHostText;
    TextView rankDateHostText;

    /**
     * Stored in onAttach and read by initIndicator to build the navigator, so it is already set by
     * the time onCreateView runs.
     */
    private Context context;
    /**
     * Argument key read in onCreate; its value becomes rankType, which is passed to both child
     * pages.
     */
    private final static String TYPE_KEY = "type";

    private String rankType;
    private String anchorId;    // 主播id
    private String anchorName;  // 主播名称

    /**
     * Tab labels in page order: index 0 is today and index 1 is yesterday, matching the order in
     * which initViewPager adds the fragments; getCount takes the tab count of 2 from this array.
     */
    private String[] dayTitles = {"今日", "昨日"};
    private ArrayList<Fragment> fragments;
    private EightRnakHoursDetailsFragment todayFragment;    // 今日
    private EightRnakHoursDetailsFragment yesterdayFragment;    // 昨日
    private int tabIndex = 0;

    /**
     * Handed to both child pages in initViewPager; a listener set after the view is created does
     * not reach pages that already exist.
     */
    private ShowPersonalInfo personalInfoListener; // 显示排行人的信息

    public NBSTraceUnit traceUnit;

    /**
     * Builds the two-tab strip; it is called from initViewPager and relies on context from
     * onAttach and on magicIndicator and viewPager already being found in onCreateView.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return dayTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(dayTitles[index]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFD2D2"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                // Tapping a title moves the pager to the same index, so tapping the second title
                // opens the yesterday page.
                simplePagerTitleView.setOnClickListener((View v) -> {
                    viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 3));
                linePagerIndicator.setColors(Color.parseColor("#ffffff"));
                return linePagerIndicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);//设置导航器
        // Binding forwards the pager's scroll and page-change events to the indicator, so a swipe
        // moves the underline and switches the title colours just as a tap does.
        ViewPagerHelper.bind(magicIndicator, viewPager);//关联viewPager
    }

    /** 初始化ViewPager */
    private void initViewPager(){
        fragments = new ArrayList<>();
        todayFragment = EightRnakHoursDetailsFragment.newInstance("today", "0", anchorId, rankType);
        yesterdayFragment = EightRnakHoursDetailsFragment.newInstance("yesterday", "0", anchorId, rankType);
        fragments.add(todayFragment);   // 加入今日
        fragments.add(yesterdayFragment);   // 加入昨日
        initIndicator();

        // The child fragment manager ties the two pages to this dialog's lifecycle rather than to
        // the activity's.
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // Opens on today; scrollToToday returns to the same page later.
        viewPager.setCurrentItem(0);    // 默认选择今日

        // 自己信息设置给子fragment
        todayFragment.setPersonalInfoListener(personalInfoListener);
        // Both pages get the same listener, so an entry tapped in either list reaches the same
        // caller.
        yesterdayFragment.setPersonalInfoListener(personalInfoListener);
    }

    private void initListeners(){
        helpButton.setOnClickListener(this);
    }

    /** 设置主播信息 */
    public void setAnchor(String anchorId, String anchorName){
        this.anchorId = anchorId;
        this.anchorName = anchorName;
    }

    /** 跳转到今日榜单(默认) */
    public void scrollToToday(){
        // The null check lets callers invoke this before the view exists, in which case it does
        // nothing.
        if (viewPager != null)
            viewPager.setCurrentItem(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for click tracing; initListeners registers
        // this handler only on the help icon.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.ivranks8help) {
            // 跳转到帮助页面
            Intent intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
            // The extra names the explanation fragment for the host activity to display.
            intent.putExtra("FRAGMENTNAME", "EightRankExplainFragment");
            startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(EightRankDayFragmentDialog.class.getName());
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them rankType stays null and is passed on as null to
        // both pages.
        Bundle bundle = getArguments();
        if (bundle != null){
            rankType = bundle.getString(TYPE_KEY);
        }
        NBSFragmentSession.fragmentOnCreateEnd(EightRankDayFragmentDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_rankings_eight_hours, null);
        // The window is anchored to the bottom, fills the screen width and is 400 dp tall,
        // converted to pixels by ScreenUtils. The fields of this class are bound from the separate
        // tree that onCreateView inflates, not from this one.
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.dipToPx(getActivity(), 400);
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
        // Lets the back key close the dialog.
        setCancelable(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(EightRankDayFragmentDialog.class.getName(), "com.calrovel.live.fragment.EightRankDayFragmentDialog", container);
        // Every view field is looked up in this tree, and bindSelfRank and scrollToToday act on
        // those views. initViewPager and initListeners run only after the lookups because they use
        // viewPager, magicIndicator and helpButton.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_rankings_eight_hours, null);
        magicIndicator = view.findViewById(R.id.tabDate);
        helpButton = view.findViewById(R.id.ivranks8help);
        viewPager = view.findViewById(R.id.vpDayPage);

        rankHostImage = view.findViewById(R.id.ivRankHost);
        rankHostText = view.findViewById(R.id.tvRankHost);
        rankHostLayout = view.findViewById(R.id.flRankHost);
        avatarHostImage = view.findViewById(R.id.ivAvatarHost);
        nameHostText = view.findViewById(R.id.tvNameHost);
        newStarImage = view.findViewById(R.id.newStar);
        wealthHostText = view.findViewById(R.id.tvWealthHost);
        rankDateHostText = view.findViewById(R.id.tvRankDateHost);

        initViewPager();
        initListeners();

        NBSFragmentSession.fragmentOnCreateViewEnd(EightRankDayFragmentDialog.class.getName(), "com.calrovel.live.fragment.EightRankDayFragmentDialog");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(EightRankDayFragmentDialog.class.getName(), "com.calrovel.live.fragment.EightRankDayFragmentDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(EightRankDayFragmentDialog.class.getName(), "com.calrovel.live.fragment.EightRankDayFragmentDialog");
    }

    /**
     * 绑定自己按天的排名信息
     */
    @SuppressLint("SetTextI18n")
    public void bindSelfRank(EightRankModel.AnchorSelfBean model){
        //绑定自己的到榜单上面
        if (TextUtils.isEmpty(model.getRank())){
            // TextUtils.isEmpty treats null and empty alike, so the switch below sees only
            // non-empty strings. The views used here are found in onCreateView, so this method
            // must run after it.
            rankHostImage.setVisibility(View.GONE);
            rankHostText.setVisibility(View.VISIBLE);
            rankHostText.setText("未上榜");
        }else{
            // Ranks 1 to 3 show a medal image and hide the text; any other value, such as 7, hides
            // the image and shows 7 as plain text.
            switch (model.getRank()){
                case "1":
                    rankHostImage.setVisibility(View.VISIBLE);
                    rankHostText.setVisibility(View.GONE);
                    rankHostImage.setBackgroundResource(R.drawable.eight_rank_one);
                    break;
                case "2":
                    rankHostImage.setVisibility(View.VISIBLE);
                    rankHostText.setVisibility(View.GONE);
                    rankHostImage.setBackgroundResource(R.drawable.eight_rank_two);
                    break;
                case "3":
                    rankHostImage.setVisibility(View.VISIBLE);
                    rankHostText.setVisibility(View.GONE);
                    rankHostImage.setBackgroundResource(R.drawable.eight_rank_three);
                    break;
                default:
                    rankHostImage.setVisibility(View.GONE);
                    rankHostText.setVisibility(View.VISIBLE);
                    rankHostText.setText(model.getRank());
                    break;
            }
        }
        GlideHelper.loadAvatar(avatarHostImage,model.getAvatar());
        nameHostText.setText(model.getNickname());
        // Points and time span get unit suffixes, so 120 points shows as 120欢豆 and a span of 45
        // shows as 45分钟.
        wealthHostText.setText(model.getPoints() + "欢豆");
        rankDateHostText.setText(model.getTime_span() + "分钟");
        // Values 1 to 4 pick the matching level badge, and any other value hides it. A switch on a
        // String needs a non-null value, so getNewStar must not return null here.
        switch (model.getNewStar()){
            case "1":
                newStarImage.setVisibility(View.VISIBLE);
                newStarImage.setImageResource(R.drawable.avatar_level_1);
                break;
            case "2":
                newStarImage.setVisibility(View.VISIBLE);
                newStarImage.setImageResource(R.drawable.avatar_level_2);
                break;
            case "3":
                newStarImage.setVisibility(View.VISIBLE);
                newStarImage.setImageResource(R.drawable.avatar_level_3);
                break;
            case "4":
                newStarImage.setVisibility(View.VISIBLE);
                newStarImage.setImageResource(R.drawable.avatar_level_4);
                break;
            default:
                newStarImage.setVisibility(View.GONE);
                break;
        }
    }

    /** 设置显示个人信息的接口 */
    public void setPersonalInfoListener(ShowPersonalInfo listener){
        // Must be called before the view is created, since initViewPager hands this listener to
        // both pages only once.
        this.personalInfoListener = listener;
    }

    // 显示个人信息回调
    public interface ShowPersonalInfo {
        /**
         * The caller implements this; the dialog passes it to both child pages, and the method
         * receives a LiveModel.
         */
        void showPersonalInfo(LiveModel model);
    }

    @Override
    public void onPause() {
        // Reports the pause, with whether the dialog is visible, to the tracing session before the
        // framework call.
        NBSFragmentSession.getInstance().fragmentSessionPause(EightRankDayFragmentDialog.class.getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume is bracketed by begin and end tracing calls around the framework call, as are
        // onCreate and onStart.
        NBSFragmentSession.fragmentSessionResumeBegin(EightRankDayFragmentDialog.class.getName(), "com.calrovel.live.fragment.EightRankDayFragmentDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(EightRankDayFragmentDialog.class.getName(), "com.calrovel.live.fragment.EightRankDayFragmentDialog");
    }
}
