/*
 * Runs the broadcaster's pre-live setup screen: a title, a cover picture, camera and beauty
 * toggles, a private-room option and location, before asking the server to start a live room.
 * Network callbacks and the location step post messages to the fragment's handler, and
 * onMessageReceived dispatches them by code: 1 for location, 261 for the start-live reply, 262 for
 * the cover upload reply and 288 for the push URL reply. The host activity is told about UI events
 * through PushListener. showStartPanel must run before any click, picture or dialog path, because
 * it wires the click listeners and creates pictureObtain and commDialog.
 */
package com.calrovel.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.activity.NewRoomActivity;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.DialogCallback;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.galmeto.base.bean.live.PushUrlModel;
import com.calrovel.live.model.StartLiveModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.GpsTracker;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.PictureObtain;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.DialogchangHeadImage;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;

import java.io.File;

/**
 * Acts as the click listener for its own views and as the DialogCallback for the cover-picture
 * chooser, which calls back into openCamera or openGallery.
 */
public class WatchFragment extends BaseFragment implements DialogCallback {
    View beautyView;
    Button beautyButton;
    RelativeLayout startPanel;
    TextView titleView;
    LinearLayout barLayout;
    ImageView btnBack;
    ImageView addPicView;
    EditText titleInput;
    Button startLiveButton;
    TextView switchCameraView;
    TextView locationView;
    TextView privateRoomView;
    private PushListener pushListener;
    private String roomId;
    private PictureObtain pictureObtain;
    private CommDialog commDialog;
    private String roomTitle;
    /**
     * Stays null until an upload reply succeeds; a start-live request made while it is null falls
     * back to the user's avatar.
     */
    private String coverUrl = null;
    private Uri photoUri;
    private GpsTracker gpsTracker;
    /**
     * These coordinates are sent with the start-live request unchanged if message 1 gets no
     * GpsTracker values.
     */
    double latitude = 39.9, longitude = 116.39;
    private String pushUrl;
    private boolean cameraSwitched = false;

    /**
     * Starts empty so that a start-live request sent before message 1 is handled carries an empty
     * location string.
     */
    private String locationText = "";

    /**
     * Callbacks to the host activity. Preview and camera hooks come in pairs: onBeforeCapture
     * fires before the camera intent opens, and onPreviewReady fires after the capture result
     * returns.
     */
    public interface PushListener {
        void onBeautyOpened();
        void onBeautyClosed();
        void onLiveStarted(LiveModel liveModel);
        void onPushUrlReceived(String pushUrl);
        void onPreviewMirrorChanged(boolean isFrontCamera);
        void onPreviewReady();
        void onCameraSwitched();
        void onBeforeCapture();
        void onExit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the fragment only attaches to a NewRoomActivity, and that activity must
        // implement PushListener for the assignment to compile. setPushListener can replace the
        // listener later.
        pushListener = (NewRoomActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch, container, false);
        btnBack = view.findViewById(com.renleno.living.R.id.btn_back);
        titleView = view.findViewById(R.id.title);
        barLayout = view.findViewById(R.id.layout_bar);
        addPicView = view.findViewById(R.id.addPic);
        titleInput = view.findViewById(R.id.liveTitle);
        startLiveButton = view.findViewById(R.id.startLive);
        startPanel = view.findViewById(R.id.startPanel);
        // The start panel stays hidden and its controls stay unwired until showStartPanel supplies
        // a room id.
        startPanel.setVisibility(View.GONE);
        switchCameraView = view.findViewById(R.id.tv_switch_camera);
        beautyButton = view.findViewById(R.id.btn_use_beauty);
        beautyView = view.findViewById(R.id.view_beauty);
        privateRoomView = view.findViewById(R.id.tv_private_room);
        locationView = view.findViewById(R.id.tv_location);
        // The location lookup starts as soon as the view exists, so the location label gets filled
        // even before the panel is shown.
        startLocation();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void startLocation() {
        gpsTracker = new GpsTracker(getContext());
        // The GpsTracker is read when message 1 is handled, not here. The lookup only sends a
        // message, so the label is updated on the handler's thread.
        handler.obtainMessage(1).sendToTarget();
    }

    private void requestPushUrl() {
        // This is only called after a successful start-live reply, so the push URL is never
        // requested for a room that failed to open.
        HttpAction.getInstance().getPushUrl(AppConfig.smPushUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (response != null) {
                    if (handler != null) {
                        // The raw response is handed to the handler as code 288 and parsed in
                        // onMessageReceived. A null response is dropped silently.
                        handler.obtainMessage(288, response).sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * Stores the room id, which the start-live request later sends twice (once as each room id),
     * and which the LiveModel later uses for both its AV and chat room. Calling this again
     * re-creates pictureObtain and commDialog.
     */
    public void showStartPanel(String roomId) {
        this.roomId = roomId;

        startPanel.setVisibility(View.VISIBLE);
        startPanel.postInvalidate();
        btnBack.setOnClickListener(this);
        addPicView.setOnClickListener(this);
        startLiveButton.setOnClickListener(this);
        switchCameraView.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        beautyView.setOnClickListener(this);
        privateRoomView.setOnClickListener(this);

        pictureObtain = new PictureObtain();
        commDialog = new CommDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.renleno.living.R.id.btn_back:
                if (pushListener != null) {
                    pushListener.onExit();
                }
                break;
            case R.id.addPic:
                DialogchangHeadImage dialogchangHeadImage = new DialogchangHeadImage<>();
                dialogchangHeadImage.show(getActivity(), this);
                break;
            case R.id.startLive:
                // An earlier cover upload sets coverUrl through message 262. Without one, the
                // avatar is used, so the request always carries a non-null cover unless the avatar
                // itself is null.
                if (coverUrl == null) {
                    coverUrl = UserInfoManager.INSTANCE.getUserInfo().getAvatar();
                }
                App.isCurrentStatePK = false;
                // The loading dialog opened here is dismissed on both branches of message 261. A
                // request whose callback never reaches onSuccess leaves it showing.
                LoadingDialog.show(getActivity());
                // The title is trimmed. An empty title is sent as an empty string, not rejected.
                roomTitle = titleInput.getText().toString().trim();
                HttpAction.getInstance().startLive(AppConfig.startLiveUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(),
                UserInfoManager.INSTANCE.getUserName(), UserInfoManager.INSTANCE.getUserInfo().getAvatar(), roomTitle, coverUrl, roomId, roomId, latitude, longitude, locationText, 1, App.secretPsd, new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (response != null) {
                            if (handler != null) {
                                // The reply is parsed later under code 261, where roomTitle,
                                // coverUrl and roomId are read again. Editing them between the
                                // request and the reply changes the LiveModel that gets built.
                                handler.obtainMessage(261, response).sendToTarget();
                            }
                        }
                    }
                });
                break;
            case R.id.tv_switch_camera:
                // Only flips the local flag. Switching the camera itself is left to the listener.
                cameraSwitched = !cameraSwitched;
                if (pushListener != null) {
                    pushListener.onCameraSwitched();
                }
                break;
            case R.id.btn_use_beauty:
                Log.d("hhq", "使用美颜");
                // Hiding the start panel and showing the beauty view are done together here, and
                // undone together when the beauty view is tapped and in hideBeautyPanel, so only
                // one of the two is visible at a time.
                startPanel.setVisibility(View.GONE);
                beautyView.setVisibility(View.VISIBLE);
                if (pushListener != null) {
                    pushListener.onBeautyOpened();
                }
                break;
            case R.id.view_beauty:
                if (pushListener != null) {
                    pushListener.onBeautyClosed();
                }
                startPanel.setVisibility(View.VISIBLE);
                beautyView.setVisibility(View.GONE);
                break;
            case R.id.tv_private_room:
                // A null or empty VIP level gets the same refusal toast as a level below 3. For
                // example, "2" shows the toast and "3" opens the password dialog.
                if (UserInfoManager.INSTANCE.getUserInfo().getVip_level() != null && !UserInfoManager.INSTANCE.getUserInfo().getVip_level().isEmpty()) {
                    // Integer.parseInt is applied to the level string, so only a numeric string
                    // reaches the comparison.
                    if (Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level()) >= 3) {
                        PasswordFragmentDialog passwordFragmentDialog = new PasswordFragmentDialog();
                        passwordFragmentDialog.show(getFragmentManager(), "dialog");
                    } else {
                        ToastUtils.showNonEmptyToast(getActivity(), "银冠以下贵族无法开启私密直播间");
                    }
                } else {
                    ToastUtils.showNonEmptyToast(getActivity(), "银冠以下贵族无法开启私密直播间");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 262: camera capture, 263: album pick, 264: crop result
        if (pushListener != null && requestCode == 262) {
            // Runs for any result code of the camera request, even a cancel, so the preview paused
            // by onBeforeCapture in openCamera is always restored, after a 200 ms delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pushListener.onPreviewReady();
                }
            }, 200);
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 262:
                    photoUri = pictureObtain.getCameraUri(getContext());
                    pictureObtain.processCameraPhoto(getActivity(), photoUri);
                    // The camera photo is cropped to 800 by 800 under request 264. That later
                    // result is handled in the 264 branch, which reads the same photoUri.
                    pictureObtain.cropImage(this, photoUri, 264, 800, 800);
                    break;
                case 263:
                    if (data != null) {
                        // For an album pick, photoUri is changed to the crop target, so the 264
                        // branch reads the cropped file and not the original picked image.
                        photoUri = pictureObtain.getCropUri();
                        pictureObtain.cropPickedImage(this, data.getData(), photoUri, 264, 800, 800);
                    }
                    break;
                case 264:
                    String relPath = pictureObtain.getRealPath(getActivity(), photoUri);

                    // If the crop produced no file, the method returns with no upload and coverUrl
                    // unchanged.
                    if (!new File(relPath).exists()) {
                        return;
                    }
                    try {
                        Bitmap photo = pictureObtain.decodeBitmap(relPath);
                        String photo_data = pictureObtain.encodeBitmap(photo);
                        // The local file is shown on the add-picture view right away. coverUrl
                        // changes only when the upload reply succeeds.
                        GlideHelper.loadImage(addPicView, photoUri.getPath());
                        HttpAction.getInstance().uploadImage(AppConfig.uploadImgUrl, "cover", photo_data, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                super.onSuccess(response);
                                if (response != null) {
                                    if (handler != null) {
                                        // The upload reply reuses code 262 on the handler. That is
                                        // separate from request code 262 in onActivityResult,
                                        // because message codes and request codes never meet.
                                        handler.obtainMessage(262, response).sendToTarget();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void openCamera() {
        if (pushListener != null) {
            // Lets the host release or pause its preview before the camera app takes over; the
            // matching onPreviewReady is posted when request 262 returns.
            pushListener.onBeforeCapture();
        }
        pictureObtain.openCamera(this, getActivity(), 262);
    }

    @Override
    public void openGallery() {
        pictureObtain.openAlbum(this, 263);
    }

    /**
     * Does the same as tapping the beauty view, so the host activity can close the beauty panel
     * itself.
     */
    public void hideBeautyPanel() {
        if (pushListener != null) {
            pushListener.onBeautyClosed();
        }
        startPanel.setVisibility(View.VISIBLE);
        beautyView.setVisibility(View.GONE);
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 262:
                // cover upload result
                CommonParseModel<String> headImg = (CommonParseModel<String>) JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<String>>() {
                }.getType());
                if (headImg != null) {
                    // Only a success code replaces coverUrl, with the message field, which holds
                    // the uploaded image's URL. A failed upload keeps the earlier cover or the
                    // avatar fallback.
                    if (HttpFunction.isSuccessCode(headImg.code)) {
                        coverUrl = headImg.message;
                    }
                }
                break;
            case 261:
                // start live result
                CommonParseModel<StartLiveModel> model = (CommonParseModel<StartLiveModel>) JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<StartLiveModel>>() {
                }.getType());
                // This reply is judged by errorCode equal to "0", not by
                // HttpFunction.isSuccessCode as the other replies are.
                if (model != null && model.errorCode != null && model.errorCode.equals("0")) {
                    LiveModel liveModel = new LiveModel();
                    liveModel.setTitle(roomTitle);
                    liveModel.setXanchor(model.data.getXanchor());
                    // A newly started room begins with zero admire and watch counts. Its level
                    // comes from the user's own profile, and its VIP level and star come from the
                    // server.
                    liveModel.setAdmireCount(0);
                    liveModel.setCover(coverUrl);
                    liveModel.setAvRoomId(roomId);
                    liveModel.setChatRoomId(roomId);
                    liveModel.setWatchCount(0L);
                    liveModel.setVip_level(model.data.getVip_level());
                    liveModel.setLevel(Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getLevel()));
                    liveModel.setShow(false);
                    liveModel.setRoom_password(App.secretPsd);
                    liveModel.setPre("0");
                    liveModel.setSteamurl(model.data.getSteamurl());
                    liveModel.setStar(model.data.getStar());
                    LiveModel.HostBean hostBean = new LiveModel.HostBean();
                    hostBean.setUsername(UserInfoManager.INSTANCE.getUserName());
                    hostBean.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
                    hostBean.setAvatar(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
                    liveModel.setHost(hostBean);
                    if (pushListener != null) {
                        pushListener.onLiveStarted(liveModel);
                        // The panel is hidden only when a listener took the LiveModel. With no
                        // listener, the panel stays on screen although the room started.
                        if (startPanel != null) {
                            startPanel.setVisibility(View.GONE);
                        }
                    }
                    LoadingDialog.dismiss();

                    // Asking for the push URL only after the room exists keeps the order the host
                    // expects: onLiveStarted is called first, then onPushUrlReceived.
                    this.requestPushUrl();
                } else {
                    LoadingDialog.dismiss();
                    if (commDialog != null) {
                        // When the reply did not parse, model is null and the dialog gets a null
                        // message. Confirming leaves the screen through onExit, while cancelling
                        // keeps the user on the setup panel.
                        commDialog.show(getActivity(), "开播提示", model != null ? model.errorInfo : null, true, R.color.color_ff7800, "确认", "取消", new CommDialog.Callback() {
                            @Override
                            public void onConfirm() {
                                if (pushListener != null) {
                                    pushListener.onExit();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
                break;
            case 288:
                // push url result
                CommonParseModel<PushUrlModel> parseModel = (CommonParseModel<PushUrlModel>) JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<PushUrlModel>>() {
                }.getType());
                // As in message 261, parseModel is checked for null before it is read, and so is its data.
                if (parseModel != null && parseModel.data != null && HttpFunction.isSuccessCode(parseModel.code)) {
                    // The URL is stored in the field as well as passed to the listener, and a
                    // later reply overwrites it.
                    pushUrl = parseModel.data.pushUrl;
                    if (pushListener != null)
                        pushListener.onPushUrlReceived(pushUrl);
                }
                break;
            case 1:
                // location ready
                if (gpsTracker != null) {
                    // A null or empty address from the tracker falls through to the
                    // unknown-location label below, but the coordinates are still taken from the
                    // tracker.
                    locationText = gpsTracker.getAddress();
                    latitude = gpsTracker.getLatitude();
                    longitude = gpsTracker.getLongitude();
                }
                if (locationText != null && !locationText.equals("")) {
                    // The label shows the address, and the same locationText is later sent with
                    // the start-live request.
                    locationView.setText(locationText);
                } else {
                    locationView.setText("未知");
                }
                break;
            default:
                break;
        }
    }

}
