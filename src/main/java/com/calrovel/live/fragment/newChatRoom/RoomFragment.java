/*
 * Hosts a live room screen: a ViewPager of child fragments, a beauty settings panel and a close
 * button. The pager starts with a single WatchFragment page and gains a NewChatLink page once a
 * room is joined or a link is added. onAttach stores the host NewRoomActivity. onCreateView first
 * builds the child fragments, which also hands the chat link to the activity, and then wires the
 * views, so the page list exists before the pager adapter. The activity forwards room events
 * (mute, lock, state, PK updates, pause and resume) to the chat link through the public methods,
 * while beauty changes and the close button are passed back to the activity.
 */
package com.calrovel.live.fragment.newChatRoom;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrovel.live.R;
import com.calrovel.live.activity.NewRoomActivity;
import com.calrovel.live.adapter.NewMyFragmentPagerAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.fragment.BaseFragment;
import com.calrovel.live.fragment.WatchFragment;
import com.calrovel.live.model.pk.ResponsePKModel;
import com.calrovel.live.utils.BeautySettingPannel;
import com.calrovel.live.utils.DebugLogs;
import com.galmeto.base.bean.live.LiveModel;

import java.util.ArrayList;

public class RoomFragment extends BaseFragment implements View.OnClickListener, BeautySettingPannel.IOnBeautyParamsChangeListener {

    private ViewPager viewPager;
    /**
     * Created in initFragments and shared with the activity; it is only a pager page after
     * onJoinRoom or addChatLink adds it.
     */
    public NewChatLink chatLink;

    public WatchFragment watchFragment;

    /**
     * Set in onAttach; the cast throws ClassCastException if the host is not a NewRoomActivity.
     */
    NewRoomActivity activity;

    /**
     * Page list shared with pagerAdapter: index 0 is watchFragment and index 1 is chatLink once
     * added.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private NewMyFragmentPagerAdapter pagerAdapter;
    private BeautySettingPannel beautyPanel;
    private ImageView closeButton;

    private View rootView;

    //init the fragments
    private void initFragments() {

        // Each view creation makes new instances and clears the list, so both pages and
        // activity.chatLink are replaced.
        chatLink = new NewChatLink();
        watchFragment = new WatchFragment();
        fragments.clear();
        fragments.add(watchFragment);
        // Needs activity, which onAttach has set because attachment comes before onCreateView.
        activity.chatLink = chatLink;
    }

    public static RoomFragment newInstance() {

        Bundle args = new Bundle();
        RoomFragment fragment = new RoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View parent) {
        viewPager = (ViewPager) parent.findViewById(R.id.mAbSlidingTabView);
        beautyPanel = (BeautySettingPannel)parent.findViewById(R.id.layoutFaceBeauty);
        beautyPanel.setBeautyParamsChangeListener(this);
        closeButton = (ImageView)parent.findViewById(R.id.ivClose);
        closeButton.setOnClickListener(this);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new NewMyFragmentPagerAdapter(this.getChildFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        if (Build.VERSION.SDK_INT>=21){

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // On API 21 and above the pager is pushed down by the status bar height; its layout
            // params are replaced with wrap-content ones.
            params.setMargins(0, App.statusBarHeight, 0, 0);

            viewPager.setLayoutParams(params);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (NewRoomActivity) context;
    }

    public void showBeautyPanel(){
        // Requires the view to exist, since beautyPanel is only found in initView.
        beautyPanel.setVisibility(View.VISIBLE);
    }

    public void showCloseButton(){
        // Ignored before the view is created.
        if(closeButton!=null){
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == closeButton){
            if (activity == null) {
                // Falls back to the current host activity if onAttach has not stored it.
                activity = (NewRoomActivity) getActivity();
            }
            activity.closeRoom(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_view,container,false);
        initFragments();
        initView(rootView);
        return rootView;
    }

    public void onJoinRoom(LiveModel vChatUserModel,String startTime){
        if(chatLink!=null){
            DebugLogs.d("joinRoomSuccess");
            // The contains check stops repeated joins from adding the chat link page twice.
            if(!fragments.contains(chatLink)){
                fragments.add(chatLink);
                pagerAdapter.notifyDataSetChanged();
            }

            // More than one page means the chat link page exists, so it is shown.
            if(fragments.size()>1){
                viewPager.setCurrentItem(1);
            }

            // Starts the link with the start time; addChatLink passes null instead.
            chatLink.startLink(vChatUserModel,startTime);
        }

    }

    public void addChatLink(LiveModel vChatUserModel){
        // Unlike onJoinRoom, this notifies the adapter every time and switches pages only after
        // starting the link.
        showCloseButton();
        if(chatLink!=null){
            if(!fragments.contains(chatLink)){
                fragments.add(chatLink);
            }

            pagerAdapter.notifyDataSetChanged();

            chatLink.startLink(vChatUserModel,null);

            if(fragments.size()>1){
                viewPager.setCurrentItem(1);
            }
        }

    }

    public void pauseChatLink(){
        // No null check here, so it requires the view to have been created.
        chatLink.pause();
    }

    public void hideBeautyPanel(){
        beautyPanel.setVisibility(View.GONE);
    }
    public void hideCloseButton(){
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        closeButton.setVisibility(View.INVISIBLE);
    }

    public void resumeChatLink(){
        chatLink.resume();
    }


    public void setWatchData(String roomType){
        if(watchFragment !=null){
            watchFragment.setRoomType(roomType);
        }

    }

    @Override
    public void onBeautyParamsChange(BeautySettingPannel.BeautyParams beautyParams, int beautyspace) {
        // Beauty changes from the panel are relayed unchanged to the host activity.
        activity.onBeautyParamsChange(beautyParams,beautyspace);
    }

    public void setChatLinkMuted(boolean mute) {
        if(chatLink!=null) {
            chatLink.setMuted(mute);
        }
    }

    public void setChatLinkLocked(boolean lock) {
        if(chatLink!=null) {
            chatLink.setLocked(lock);
        }
    }

    public void setChatLinkState(boolean isTrtc, String roomType) {
        if (chatLink != null) {
            chatLink.setState(isTrtc, roomType);
        }
    }

    public void onPkUpdate(ResponsePKModel tData) {
        if(chatLink!=null) {
            chatLink.onPkUpdate(tData);
        }
    }

    /**
     * Returns true only for Back while the beauty panel is visible, telling the caller the key was
     * handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if(keyCode == KeyEvent.KEYCODE_BACK && beautyPanel.getVisibility() == View.VISIBLE){
            if(watchFragment!=null){
                // The watch fragment is asked to hide the panel instead of hiding it here.
                watchFragment.hideBeautyPanel();
            }
            result = true;
        }

        return result;
    }
}
