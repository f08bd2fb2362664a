/*
 * Fetches live-room data over HTTP and passes each parsed result to a ChatRoomView on the UI
 * thread of the hosting NewRoomActivity. Each public method sends one request through the
 * HttpAction singleton, using the current user id and token from UserInfoManager. Its
 * HttpBusinessCallback parses the body either with JsonUtil into CommonParseModel or
 * CommonListResult, or by hand with org.json. Results reach the view only when the code passes
 * HttpFunction.isSuccessCode and the activity is not finishing; most failures are dropped silently
 * or shown as a toast. enterRoom starts a chain in which a passed access check triggers the enten,
 * banner and coin-balance loads.
 */
package com.calrovel.live.presenter;

import android.widget.Chronometer;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.activity.NewRoomActivity;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.BannerModel;
import com.calrovel.live.model.EndLiveModel;
import com.calrovel.live.model.EntenModel;
import com.calrovel.live.model.GiftModel;
import com.calrovel.live.model.MangerModel;
import com.calrovel.live.model.MamberModel;
import com.calrovel.live.model.RankModel;
import com.calrovel.live.model.UsepropConfigModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.viewfeatures.ChatRoomView;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomPresenter implements Observer {
    /**
     * Both references are set once in the constructor and read from every callback: roomActivity
     * supplies the UI thread, the finishing check and the toast context, and chatRoomView receives
     * the results.
     */
    ChatRoomView chatRoomView;
    NewRoomActivity roomActivity;

    public ChatRoomPresenter(NewRoomActivity roomActivity, ChatRoomView chatRoomView) {
        this.chatRoomView = chatRoomView;
        this.roomActivity = roomActivity;
    }

    /**
     * Requests banners of type AppConfig.BANNER_TYPE for the room owner. A null body, an
     * unparsable body or a non-success code leaves the view untouched. isFinishing is checked
     * before posting, and the Runnable does not check it again.
     */
    public void loadBanners(String roomOwnerId) {
        HttpAction.getInstance().getBanners(AppConfig.lunboUrl, roomOwnerId, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), AppConfig.BANNER_TYPE, new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                if (result != null) {
                    // The anonymous TypeToken subclass keeps the generic argument so JsonUtil can
                    // build BannerModel elements. The later cast needs data.data to be an
                    // ArrayList at runtime.
                    final CommonListResult<BannerModel> data = (CommonListResult<BannerModel>) JsonUtil.getInstance().fromJsonWithType(result, new TypeToken<CommonListResult<BannerModel>>() {
                    }.getType());
                    if (data != null && HttpFunction.isSuccessCode(data.code) && !roomActivity.isFinishing()) {
                        roomActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatRoomView.showBanners((ArrayList<BannerModel>) data.data);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Parses the body by hand. The data field is read as a string and parsed again as its own JSON
     * object, and rank and plane_expire_time are read from it as strings. optString does not throw
     * on missing keys.
     */
    public void loadRankInfo(String liveRoomId) {
        HttpAction.getInstance().getRankInfo(AppConfig.RANK_INFO_URL, UserInfoManager.INSTANCE.getUserIdtoString(), liveRoomId, UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                if (result != null) {
                    try {
                        JSONObject response = new JSONObject(result);
                        String code = response.optString("code");
                        String data = response.optString("data");
                        // If data is absent or is not a JSON object, this throws JSONException,
                        // which is caught below, and nothing is shown. Because the code check
                        // comes after this parse, a response whose data is not an object is
                        // dropped here whatever its code.
                        response = new JSONObject(data);
                        final String rank = response.optString("rank");
                        final String plane_expire_time = response.optString("plane_expire_time");

                        if (HttpFunction.isSuccessCode(code) && !roomActivity.isFinishing()) {
                            roomActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    chatRoomView.showRankInfo(rank, plane_expire_time);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Unlike the other loaders, this posts to the UI thread before validating; the null,
     * success-code and finishing checks all run inside the Runnable. The result is not
     * null-checked before it is handed to fromJsonWithType.
     */
    public void loadEnten(String entenId) {
        HttpAction.getInstance().getEntenInfo(AppConfig.ENTEN_URL, entenId, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                final CommonParseModel<EntenModel> data = (CommonParseModel<EntenModel>) JsonUtil.getInstance().fromJsonWithType(result, new TypeToken<CommonParseModel<EntenModel>>() {
                }.getType());
                if (!roomActivity.isFinishing()) {
                    roomActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isFinishing is checked a second time because the activity may begin
                            // finishing between posting and running.
                            if (data != null && HttpFunction.isSuccessCode(data.code) && !roomActivity.isFinishing())
                                chatRoomView.showEntenInfo((EntenModel) data.data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the room owner's ranking as one RankModel, with the same guard order as loadBanners:
     * non-null body, parsed model, success code, activity still alive.
     */
    public void loadRank(String roomOwnerId) {
        HttpAction.getInstance().getRank(AppConfig.RANK_URL, UserInfoManager.INSTANCE.getUserIdtoString(), roomOwnerId, UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                if (result != null) {
                    final CommonParseModel<RankModel> data = (CommonParseModel<RankModel>) JsonUtil.getInstance().fromJsonWithType(result, new TypeToken<CommonParseModel<RankModel>>() {
                    }.getType());
                    if (data != null && HttpFunction.isSuccessCode(data.code) && !roomActivity.isFinishing()) {
                        roomActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatRoomView.showRank((RankModel) data.data);
                            }
                        });

                    }
                }
            }


        });
    }

    /**
     * Sends the status request with 0 as the fourth argument. Both overrides only call the base
     * class, so this presenter never updates the view from the response.
     */
    public void requestRoomStatus(String roomId) {
        HttpAction.getInstance().getRoomStatus(AppConfig.ROOM_STATUS_URL, roomId, UserInfoManager.INSTANCE.getUserIdtoString(), 0, UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
            }

            @Override
            public void onResponseMap(Map<String, ?> result) {
                super.onResponseMap(result);

            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    /**
     * Turns a member-list body into the members, count, realCount and a refresh interval for
     * showMembers. Parse failure, a non-success code or a finishing activity means the view is not
     * called.
     */
    private void loadMemberList(String data, boolean daily) {
        final CommonListResult<MamberModel> memberList = (CommonListResult<MamberModel>) JsonUtil.getInstance().fromJsonWithType(data, new TypeToken<CommonListResult<MamberModel>>() {
        }.getType());
        if (memberList != null && HttpFunction.isSuccessCode(memberList.code) && !roomActivity.isFinishing()) {
            roomActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    long requestTime;
                    if (daily) {
                        requestTime = 86400L;

                    } else {
                        // When daily is false, the server's frequence is used unless it is 0,
                        // which falls back to 20 * 1000. For example, frequence 15000 gives 15000
                        // and frequence 0 gives 20000. The daily branch above uses the fixed 86400
                        // instead.
                        requestTime = memberList.frequence == 0 ? 20 * 1000 : memberList.frequence;
                    }

                    chatRoomView.showMembers(memberList.data, memberList.count, memberList.realCount, requestTime);
                }
            });
        }
    }

    /**
     * Reads coin_ramin from the nested data object. On a success code, it stores that value in the
     * cached user info on the callback thread before posting it to the view.
     */
    public void loadCoinBalance() {
        HttpAction.getInstance().getCoinBalance(AppConfig.COIN_BALANCE_URL, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                try {
                    JSONObject response = new JSONObject(result);
                    String code = response.optString("code");
                    String data = response.optString("data");
                    JSONObject userObject = new JSONObject(data);

                    final String coinRemain = userObject.optString("coin_ramin");

                    if (HttpFunction.isSuccessCode(code) && !roomActivity.isFinishing()) {
                        // The cache write shares its guard with the view update. A failed code or
                        // a finishing activity therefore leaves the cached coin unchanged as well.
                        UserInfoManager.INSTANCE.getUserInfo().setCoin(coinRemain);
                        roomActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatRoomView.showCoinBalance(coinRemain);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the member list for the room with the fixed arguments "0" and "1". It then hands
     * the raw body to loadMemberList with daily set to false, so the view gets the server interval
     * or the 20000 fallback.
     */
    public void refreshMembers(String roomId, boolean showDialog) {
        HttpAction.getInstance().getMembers(AppConfig.MEMBERS_URL, "0", roomId, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), "1", new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                loadMemberList(result, false);

            }
        });
    }

    /**
     * Catches any Exception, so a parse or cast failure is only printed and showUsepropConfig is
     * not called.
     */
    public void loadUsepropConfig() {
        HttpAction.getInstance().getUsepropConfig(AppConfig.USEPROP_CONFIG_URL, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                try {
                    final CommonParseModel<UsepropConfigModel> model = (CommonParseModel<UsepropConfigModel>) JsonUtil.getInstance().fromJsonWithType(result, new TypeToken<CommonParseModel<UsepropConfigModel>>() {
                    }.getType());
                    if (model != null && HttpFunction.isSuccessCode(model.code)
                            && !roomActivity.isFinishing())
                        roomActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatRoomView.showUsepropConfig(model.data);
                            }
                        });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a follow action with an empty fourth argument. The body is parsed into the raw
     * CommonParseModel, and its code goes to onFollowResult whether or not it signals success, so
     * the view decides how to treat failures.
     */
    public void followUser(String uid) {
        HttpAction.getInstance().follow(AppConfig.followUrl, "follow", uid, "", UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                CommonParseModel model = JsonUtil.getInstance().fromJsonClass(result, CommonParseModel.class);
                if (model != null && !roomActivity.isFinishing()) {
                    roomActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chatRoomView.onFollowResult(model.code);
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the code and message only on a success code. A failure code is dropped without a
     * toast, unlike in usePropItem.
     */
    public void handleMessageResult(String cid) {
        HttpAction.getInstance().requestMessageResult(AppConfig.MESSAGE_RESULT_URL, UserInfoManager.INSTANCE.getUserIdtoString(), cid, UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                if (result != null && !roomActivity.isFinishing()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        final String code = jsonObject.optString("code");
                        final String message = jsonObject.optString("message");
                        if (HttpFunction.isSuccessCode(code)) {
                            roomActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    chatRoomView.onMessageResult(code, message);
                                }
                            });
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The success check runs on the UI thread. Success calls onPropUsed with the room and prop ids
     * captured from this call; any other code shows the server message through showNonEmptyToast.
     */
    public void usePropItem(final String roomId, final String propId, String adminId) {
        HttpAction.getInstance().useProp(AppConfig.USE_PROP_URL, adminId, roomId, propId, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                final CommonParseModel<UsepropConfigModel> model = (CommonParseModel<UsepropConfigModel>) JsonUtil.getInstance().fromJsonWithType(result, new TypeToken<CommonParseModel<UsepropConfigModel>>() {
                }.getType());
                if (model != null && !roomActivity.isFinishing()) {
                    roomActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (HttpFunction.isSuccessCode(model.code)) {
                                chatRoomView.onPropUsed(roomId, propId, model.data);
                            } else {
                                ToastUtils.showNonEmptyToast(roomActivity, model.message);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * giftModel must be non-null, because its id is read while the request is built.
     * notifyGiftSent receives false as its batch flag whatever isBatchGift holds, while the
     * request itself carries the caller's flag.
     */
    public void sendGift(String liveId, String giftName, boolean isBatchGift, final GiftModel giftModel, String roomId) {
        HttpAction.getInstance().sendGift(AppConfig.SEND_GIFT_URL, giftName, isBatchGift, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), giftModel.getId(), roomId, new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                notifyGiftSent(result, roomId, giftModel, false);
            }
        });
    }


    //礼物已发送的回调
    private void notifyGiftSent(final String result, final String roomId, final GiftModel giftModel, final boolean isBatchGift) {
        // The raw body is handed on unparsed and no success code is checked here, so the view
        // decides whether the gift went through. A null body or a missing or finishing activity
        // suppresses the call.
        if (result != null && roomActivity != null && !roomActivity.isFinishing())
            roomActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatRoomView.onGiftSent(result, roomId, giftModel, isBatchGift);
                }
            });
    }

    /**
     * The duration sent is read from the Chronometer when the request is built, and 0 is sent as a
     * string in the third position. On success, the same timer object is handed back to
     * onLiveEnded together with the EndLiveModel.
     */
    public void endLive(final long liveId, final Chronometer timer) {
        HttpAction.getInstance().endLive(AppConfig.END_LIVE_URL, String.valueOf(liveId), String.valueOf(0), Utility.getChronometerTime(timer), UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                final CommonParseModel<EndLiveModel> model = (CommonParseModel<EndLiveModel>) JsonUtil.getInstance().fromJsonWithType(result, new TypeToken<CommonParseModel<EndLiveModel>>() {
                }.getType());
                if (result != null && model != null && HttpFunction.isSuccessCode(model.code) && !roomActivity.isFinishing()) {
                    roomActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chatRoomView.onLiveEnded(liveId, model.data, timer);
                        }
                    });
                }


            }


        });
    }

    /**
     * Runs the access check with type 1, role 4 and the current user as the target. type 1 is the
     * only value for which checkRoomAccess goes on to load room data.
     */
    public void enterRoom(final LiveModel liveModel) {
        checkRoomAccess(liveModel, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString());
    }

    //判断当前用户是否可以进入房间
    private void checkRoomAccess(final LiveModel model, final int type, int role, String targetId) {
        // The host uid is passed twice, in the two positions after the leading 0. model.getHost()
        // must be non-null or this throws before any request is sent.
        HttpAction.getInstance().checkRoomAccess(AppConfig.ROOM_ACCESS_URL, 0, model.getHost().getUid(), model.getHost().getUid(), UserInfoManager.INSTANCE.getToken(), type, role, targetId, new HttpBusinessCallback() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                final CommonListResult<MangerModel> resultModel = (CommonListResult<MangerModel>) JsonUtil.getInstance().fromJsonWithType(result, new TypeToken<CommonListResult<MangerModel>>() {
                }.getType());
                if (resultModel == null) {
                    return;
                }
                // An unparsable body returns early above. Otherwise the whole decision is made on
                // the UI thread, and no isFinishing check is made here.
                if (roomActivity != null) {
                    roomActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (HttpFunction.isSuccessCode(resultModel.code)) {
                                if (type == 1) {
                                    if (resultModel.countNum == 0) {//没被堵
                                        // These three requests are independent; their responses
                                        // may arrive in any order, and each posts to the view on
                                        // its own.
                                        loadEnten(model.getChatRoomId());
                                        loadBanners(model.getHost().getUid());
                                        loadCoinBalance();
                                    } else {
                                        ToastUtils.showNonEmptyToast(roomActivity, "你已被改房间拉黑");
                                        roomActivity.exitRoom();
                                    }
                                }
                            } else {
                                // A non-success code shows the server message but does not leave
                                // the room.
                                ToastUtils.showNonEmptyToast(roomActivity, resultModel.message);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponseMap(Map<String, ?> result) {
                super.onResponseMap(result);

            }
        });
    }
}
