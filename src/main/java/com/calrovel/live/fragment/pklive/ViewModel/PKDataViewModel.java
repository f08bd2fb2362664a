/*
 * Fetches PK data through PKReposity and reports each outcome on its own LiveData for the fragment
 * to observe. Every method subscribes to one repository call and publishes with postValue, so
 * results may arrive from any thread. Successes and failures use separate LiveData, which lets the
 * fragment react to a request error by trying the next candidate.
 */
package com.calrovel.live.fragment.pklive.ViewModel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.renovace2.RenovaceException;
import com.galmeto.base.bean.common.CommonListResult;
import com.galmeto.base.bean.pk.PKListModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.PKReposity;

public class PKDataViewModel extends BaseViewModel {

    /**
     * 匹配列表
     */
    public MutableLiveData<CommonListResult<PKListModel>> matchListLiveData = new MutableLiveData<>();
    /**
     * 普通pk可 的 主播列表
     */
    public MutableLiveData<CommonListResult<PKListModel>> anchorListLiveData = new MutableLiveData<>();

    /**
     * Receives RenovaceException failures from the list loads only.
     */
    public MutableLiveData<RenovaceException> errorLiveData = new MutableLiveData<>();

    /**
     * Posted with the server response of a sent request; the fragment uses only the event, not the
     * value.
     */
    public MutableLiveData<Object> pkRequestLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> pkRequestErrorLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> cancelPkLiveData = new MutableLiveData<>();

    public PKDataViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取可PK的主播列表
     */
    @SuppressLint("CheckResult")
    public void getCanPkAnchors(String rid, String pkType, String pure_live_mode) {
        // Only RenovaceException failures reach errorLiveData; any other throwable is just
        // printed.
        getRepository(PKReposity.class).getCanPKLiveAnchorList(UserInfoManager.INSTANCE.getUserIdtoString(), rid, pkType, pure_live_mode)
                .subscribe(result -> anchorListLiveData.postValue(result)
                        , throwable -> {
                            if (throwable instanceof RenovaceException) {
                                errorLiveData.postValue((RenovaceException) throwable);
                            }
                            throwable.printStackTrace();
                        });
    }

    /**
     * 获取快速匹配列表
     */
    @SuppressLint("CheckResult")
    public void loadMatchList() {
        getRepository(PKReposity.class).getCanPkMatchList(UserInfoManager.INSTANCE.getUserIdtoString())
                .subscribe(respEntity -> matchListLiveData.postValue(respEntity)
                        , throwable -> {
                            if (throwable instanceof RenovaceException) {
                                errorLiveData.postValue((RenovaceException) throwable);
                            }
                            throwable.printStackTrace();
                        });
    }

    /**
     * uid 是当前用户 id，rid 是 被 PK 的用户 id
     * pkType 1代表快速匹配
     */
    @SuppressLint("CheckResult")
    public void sendPkRequest(String uid, String rid, String pkType){
        // A RenovaceException posts its message string, not the exception, to
        // pkRequestErrorLiveData; any other failure posts nothing, leaving matching to the
        // countdown.
        getRepository(PKReposity.class).sendPKRequest(uid, rid, pkType)
                .subscribe(respEntity -> pkRequestLiveData.postValue(respEntity)
                        , throwable -> {
                            if (throwable instanceof RenovaceException) {
                                pkRequestErrorLiveData.postValue(((RenovaceException) throwable).getMessage());
                            }
                            throwable.printStackTrace();
                        });
    }

    @SuppressLint("CheckResult")
    public void cancelPkRequest(String uid, String rid){
        // A failure is only printed, so cancelPkLiveData stays silent and the fragment is not
        // closed through this path.
        getRepository(PKReposity.class).cancelRequestPK(uid, rid)
                .subscribe(respEntity -> cancelPkLiveData.postValue(respEntity)
                        , throwable -> {
                            throwable.printStackTrace();
                        });
    }
}
