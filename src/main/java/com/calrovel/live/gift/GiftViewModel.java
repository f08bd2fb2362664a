/*
 * Holds the gift panel's data, with one LiveData per request. Each method asks for GiftReposity,
 * subscribes, and posts the answer with postValue, so the result reaches observers on the main
 * thread whichever thread the stream ends on. Every failure from any of the four requests goes to
 * the single errorData. The subscriptions are not kept, so a request runs to its end even if the
 * screen goes away.
 */
package com.calrovel.live.gift;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.renovace2.RenovaceException;
import com.galmeto.base.bean.live.GiftResultBean;
import com.galmeto.base.bean.live.NewGiftModel;
import com.galmeto.base.bean.live.PropModel;
import com.galmeto.base.service.GiftReposity;

/**
 * The gift panel's data: the gift list (newGrabList), the bag (newRucksack), and the results of
 * sending a gift (buygrab) or a bag item (useMyPackageGoods). A failed send posts the server's
 * code and message to errorData.
 */
public class GiftViewModel extends BaseViewModel {

    public final MutableLiveData<NewGiftModel> giftData = new MutableLiveData<>();
    public final MutableLiveData<PropModel> bagData = new MutableLiveData<>();
    public final MutableLiveData<GiftResultBean> sendData = new MutableLiveData<>();
    public final MutableLiveData<GiftResultBean> bagSendData = new MutableLiveData<>();
    public final MutableLiveData<RenovaceException> errorData = new MutableLiveData<>();

    public GiftViewModel(@NonNull Application application, @Nullable Bundle args) {
        super(application, args);
    }

    /**
     * A RenovaceException is passed on as it is. Anything else is wrapped with code -1 and its
     * message, so it can never match the dialog's CODE_NO_COINS check.
     */
    private void postError(Throwable throwable) {
        throwable.printStackTrace();
        if (throwable instanceof RenovaceException) {
            errorData.postValue((RenovaceException) throwable);
        } else {
            errorData.postValue(new RenovaceException(-1, throwable.getMessage()));
        }
    }

    @SuppressLint("CheckResult")
    public void loadGifts(String uid) {
        getRepository(GiftReposity.class).getGift(uid).subscribe(giftData::postValue, this::postError);
    }

    @SuppressLint("CheckResult")
    public void loadBag(String uid) {
        getRepository(GiftReposity.class).getPacksack(uid).subscribe(bagData::postValue, this::postError);
    }

    @SuppressLint("CheckResult")
    public void sendGift(String uid, String receiverId, boolean isLiver, String giftId, int seq, String num) {
        // The last two arguments are always "1" and 0 from here. seq is the dialog's
        // App.giftBatch.
        getRepository(GiftReposity.class).getBuygrab(uid, receiverId, isLiver, giftId, seq, num, "1", 0)
            .subscribe(sendData::postValue, this::postError);
    }

    @SuppressLint("CheckResult")
    public void sendBagGift(String uid, String rucksackId, String receiverId, int seq, String num) {
        // rucksackId is the bag item's pid.
        getRepository(GiftReposity.class).getBuyBox(uid, rucksackId, receiverId, seq, num, "1", 0)
            .subscribe(bagSendData::postValue, this::postError);
    }
}
