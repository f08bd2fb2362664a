/*
 * Declares the screen callbacks for a live chat room: warnings and errors, banners, member lists
 * with gold and online totals, gifts, ranks, notices, prop use and effects, chat and entry
 * messages, and the end-of-live summary. It extends the MvpView marker so implementations share
 * that type.
 */
package com.calrovel.live.viewfeatures;

import android.widget.Chronometer;

import com.galmeto.base.bean.live.BannerModel;
import com.galmeto.base.bean.live.EndLiveModel;
import com.galmeto.base.bean.live.EntenModel;
import com.galmeto.base.bean.live.GiftModel;
import com.galmeto.base.bean.live.MamberModel;
import com.galmeto.base.bean.live.RankModel;
import com.galmeto.base.bean.live.UsepropConfigModel;

import java.util.ArrayList;
import java.util.List;

public interface ChatRoomView extends MvpView {

    void showWarning(String warning);

    void showBanners(ArrayList<BannerModel> list);

    void showMemberList(List<MamberModel> result, long sendGold, long online, long goldUV);

    void showGift(String sendId, String avatar, GiftModel giftModel, boolean isCombo);

    void showRank(RankModel rankModel);

    void showNotice(String noticeId, String msg);

    void showUseProp(UsepropConfigModel usepropConfigModel);

    void showError(String error);

    void showPropEffect(String userName, String avatar, UsepropConfigModel usepropConfigModel);

    void showTip(String tip);

    void showChatMessage(String userName, String msg);

    /**
     * Takes the live-time Chronometer widget itself rather than a value, alongside the gold total
     * and the end model.
     */
    void showEndLive(long goldNum, EndLiveModel endLiveModel, Chronometer timeTv);

    void showEnterMessage(EntenModel enterModel);
}
