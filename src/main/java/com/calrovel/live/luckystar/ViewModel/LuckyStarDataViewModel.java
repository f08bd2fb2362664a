/*
 * Sends a gift and queries its result through the LuckyStarReposity obtained from BaseViewModel,
 * and publishes each successful response on its own LiveData for observers. Each request is
 * started and then left alone. An error is only printed, so observers receive no value when a call
 * fails.
 */
package com.calrovel.live.luckystar.ViewModel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.galmeto.base.bean.live.LuckyStarGiftModel;
import com.galmeto.base.service.LuckyStarReposity;

public class LuckyStarDataViewModel extends BaseViewModel {

    /**
     * Receives the model returned by sendGift. postValue lets the response arrive from any thread.
     */
    public MutableLiveData<LuckyStarGiftModel> giftLiveData = new MutableLiveData<>();

    /**
     * Receives the model returned by queryResult.
     */
    public MutableLiveData<LuckyStarGiftModel> resultLiveData = new MutableLiveData<>();

    public LuckyStarDataViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void sendGift(int giftNum, int gid) {
        // The first argument is always an empty string. The returned disposable is not kept, so
        // the request cannot be cancelled from here.
        getRepository(LuckyStarReposity.class).sendLuckyStarGift("", giftNum, gid).subscribe(model -> {
            giftLiveData.postValue(model);
        }, throwable -> {
           throwable.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public void queryResult(String giftId, int points) {
        getRepository(LuckyStarReposity.class).getLuckyStarResult(giftId, points).subscribe(model -> {
            resultLiveData.postValue(model);
        }, throwable -> {
            throwable.printStackTrace();
        });
    }
}
