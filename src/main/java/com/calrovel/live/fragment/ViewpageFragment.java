/*
 * Shows an auto-scrolling banner carousel built from banner models passed in the fragment
 * arguments, with a close button that hides it. Two inputs decide whether it is visible. The first
 * is a per-user boolean stored under "isShowRoomBanner", which keeps the banner hidden once it is
 * true. The second is the list size when the view is built, or the flag passed to
 * updateBannerVisibility later. Tapping a banner opens a web page with that banner's link and
 * title and the "userinfo" argument as agentId, and tapping close stores the flag so later views
 * stay hidden too.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.renleno.living.R;
import com.calrovel.live.adapter.ImagePagerAdapter;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.view.CarouselViewPager;
import com.calrovel.live.web.WebActivity;
import com.galmeto.base.bean.live.BannerModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;

@NBSInstrumented
public class ViewpageFragment extends BaseFragment {
    /**
     * viewPager and bannerCloseView are set in onCreateView and stay null until then, which is why
     * updateBannerVisibility checks viewPager first.
     */
    CarouselViewPager  viewPager;
    ImageView bannerCloseView;
    /**
     * Starts empty so the size check in onCreateView still works when no arguments are given; a
     * bundle replaces it with its "fragmentData" list.
     */
    private ArrayList<BannerModel> bannerList = new ArrayList();
    /**
     * Read when a banner is tapped and passed to the web page as agentId.
     */
    private String userInfo;

    public ViewpageFragment() {
    }

    /**
     * Passing true hides both the carousel and the close button, and false shows them. If the user
     * has already closed the banner, both stay hidden whatever isShow is. A call made before
     * onCreateView does nothing.
     */
    public void updateBannerVisibility(boolean isShow) {
        if (this.viewPager != null) {
            // The stored flag is read again on each call, so a close done earlier for the same
            // user id is honoured here.
            boolean isShowByShared = SharedPreferencesTool.getBooleanOrDefault(this.getContext(), "isShowRoomBanner", UserInfoManager.INSTANCE.getUserIdtoString(), false);
            if (isShowByShared) {
                this.viewPager.setVisibility(View.GONE);
                this.bannerCloseView.setVisibility(View.GONE);
            } else {
                this.viewPager.setVisibility(isShow ? View.GONE : View.VISIBLE);
                this.bannerCloseView.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        }

    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Only the close button is handled here, after the click has been passed to the base
        // class.
        if (R.id.ivBannerClose == v.getId()) {
            // Written with the current user id as part of the key, the same way onCreateView and
            // updateBannerVisibility read it.
            SharedPreferencesTool.putValue(this.getContext(), "isShowRoomBanner", UserInfoManager.INSTANCE.getUserIdtoString(), true);
            this.viewPager.setVisibility(View.GONE);
            this.bannerCloseView.setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ViewpageFragment.class.getName(), "com.calrovel.live.fragment.ViewpageFragment", container);
        View view = inflater.inflate(com.calrovel.live.R.layout.fragment_lunbo, container, false);
        this.viewPager = view.findViewById(com.calrovel.live.R.id.id_viewpager);
        this.bannerCloseView = view.findViewById(R.id.ivBannerClose);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.bannerList = bundle.getParcelableArrayList("fragmentData");
            this.userInfo = bundle.getString("userinfo");
        }

        // A stored close always wins. Otherwise an empty list hides both views, so zero banners
        // never shows an empty carousel with a close button.
        boolean isShowByShared = SharedPreferencesTool.getBooleanOrDefault(this.getContext(), "isShowRoomBanner", UserInfoManager.INSTANCE.getUserIdtoString(), false);
        if (isShowByShared) {
            this.bannerCloseView.setVisibility(View.GONE);
            this.viewPager.setVisibility(View.GONE);
        } else if (this.bannerList.size() > 0) {
            this.bannerCloseView.setVisibility(View.VISIBLE);
            this.viewPager.setVisibility(View.VISIBLE);
        } else {
            this.bannerCloseView.setVisibility(View.GONE);
            this.viewPager.setVisibility(View.GONE);
        }

        // The listener reads userInfo at tap time, so it sees the value set from the bundle above.
        ImagePagerAdapter adapter = new ImagePagerAdapter(this.getContext(), this.viewPager, this.bannerList, new ImagePagerAdapter.setOnClickListener() {
            @Override
            public void onBannerClick(BannerModel model) {
                WebTransportModel webTransportModel = new WebTransportModel();
                webTransportModel.url = model.getHref();
                webTransportModel.title = model.getTitle();
                webTransportModel.agentId = userInfo;
                // A banner with an empty link opens nothing.
                if (!webTransportModel.url.isEmpty()) {
                    WebActivity.start(ViewpageFragment.this.getActivity(), webTransportModel);
                }

            }
        });
        // The carousel is configured and auto-scroll is started even when it was just hidden or
        // the list is empty.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setAdapter(adapter);
        this.viewPager.setTimeOut(3);
        this.viewPager.setPageTransformer(true, null);
        this.viewPager.setHasData(true);
        this.viewPager.startAutoScroll();
        // The close tap is handled by this fragment's onClick.
        this.bannerCloseView.setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(ViewpageFragment.class.getName(), "com.calrovel.live.fragment.ViewpageFragment");
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(ViewpageFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ViewpageFragment.class.getName());
    }
/**
 * Lifecycle hooks report pause, resume and start to the tracing session around the superclass
 * calls; _nbs_trace belongs to that tracing.
 */
public NBSTraceUnit _nbs_trace;public void onPause(){ NBSFragmentSession.getInstance().fragmentSessionPause(ViewpageFragment.class.getName(),this.isVisible());super.onPause();}
public void onResume(){ NBSFragmentSession.fragmentSessionResumeBegin(ViewpageFragment.class.getName(),"com.calrovel.live.fragment.ViewpageFragment");super.onResume(); NBSFragmentSession.fragmentSessionResumeEnd(ViewpageFragment.class.getName(),"com.calrovel.live.fragment.ViewpageFragment");}
public void onStart(){ NBSFragmentSession.getInstance().fragmentSessionStarted(ViewpageFragment.class.getName(),"com.calrovel.live.fragment.ViewpageFragment");super.onStart(); NBSFragmentSession.fragmentStartEnd(ViewpageFragment.class.getName(),"com.calrovel.live.fragment.ViewpageFragment");}
}
