/*
 * Each public method runs one repository request. Some add the signed-in user's id from
 * UserInfoManager. A success is posted to the matching LiveData with postValue, and a failure goes
 * to showError. Screens observe the public LiveData fields and the view model keeps no other
 * state, so calls may come in any order and each result stands alone. setNoSpeaking and roomMute
 * pick their LiveData from the arguments they were given, not from the server's answer.
 */
package com.calrovel.live.room.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.bean.live.UinfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.RoomReposity;

/**
 * A user's card in a room: the user's profile (uinfo) and the actions on the user - follow,
 * blacklist, report, mute (setnospeaking; groupmanage for a room's own managers), kick
 * (groupmanage), ban the account (setnologin), forbid live (appControlLiveSteam) and room
 * managers (groupadmin). Each action's success is posted to its own LiveData; a failure is
 * toasted with the server's message.
 */
public class PersonalDataViewModel extends BaseViewModel {
    /** groupmanage command that mutes; 2 lets speak again */
    private static final int COMMAND_DO = 1;

    public final MutableLiveData<UinfoModel> userInfoData = new MutableLiveData<>();
    public final MutableLiveData<Object> blacklistData = new MutableLiveData<>();
    public final MutableLiveData<Object> reportData = new MutableLiveData<>();
    public final MutableLiveData<Object> followData = new MutableLiveData<>();
    public final MutableLiveData<Object> kickData = new MutableLiveData<>();
    public final MutableLiveData<Object> roomMuteData = new MutableLiveData<>();
    public final MutableLiveData<Object> roomMuteByManagerData = new MutableLiveData<>();
    /**
     * Receives the setnospeaking result as text through String.valueOf, so a null result arrives
     * as the string null.
     */
    public final MutableLiveData<String> globalMuteData = new MutableLiveData<>();
    public final MutableLiveData<Object> banAccountData = new MutableLiveData<>();
    public final MutableLiveData<Object> forbidLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> roomUnmuteData = new MutableLiveData<>();
    public final MutableLiveData<Object> globalUnmuteData = new MutableLiveData<>();
    public final MutableLiveData<Object> roomUnmuteByManagerData = new MutableLiveData<>();
    /**
     * Holds the type that setRoomManager sent ("1" or "2"), not the server result, so the observer
     * knows whether a manager was added or removed.
     */
    public final MutableLiveData<String> roomManagerData = new MutableLiveData<>();

    public PersonalDataViewModel(@NonNull Application application) {
        super(application);
    }

    private RoomReposity repository() {
        return getRepository(RoomReposity.class);
    }

    /**
     * Error consumer shared by every request: the stack trace goes to the log and the message to a
     * short toast. No LiveData is posted, so observers only ever see successes.
     */
    private void showError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.showShort(getApplication(), throwable.getMessage());
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept, and
     * every request method below does the same. postValue is used because it may be called from
     * whatever thread the result arrives on.
     */
    @SuppressLint("CheckResult")
    public void loadUserInfo(String targetUserId, String roomId) {
        // The viewer's own id goes between the target and the room.
        repository().getRoomUserInfo(targetUserId, UserInfoManager.INSTANCE.getUserId(), roomId)
            .subscribe(userInfoData::postValue, this::showError);
    }

    /**
     * type is "follow" or "cancel".
     */
    @SuppressLint("CheckResult")
    public void changeFollow(String type, String targetUserId) {
        // Argument order is own id as a string, type, target id, then an empty string.
        repository().followUser(UserInfoManager.INSTANCE.getUserIdtoString(), type, targetUserId, "")
            .subscribe(followData::postValue, this::showError);
    }

    @SuppressLint("CheckResult")
    public void addBlacklist(Integer targetUserId, String uid, String command) {
        repository().addBlack(targetUserId, uid, command).subscribe(blacklistData::postValue, this::showError);
    }

    @SuppressLint("CheckResult")
    public void reportUser(String uid, String targetUserId, String reason) {
        repository().getReport(uid, targetUserId, reason, false).subscribe(reportData::postValue, this::showError);
    }

    /**
     * type "oneroom" mutes in one room (timespan "0" lifts it), "globalset" mutes site-wide,
     * "cancelglobal" lifts a site-wide mute.
     */
    @SuppressLint("CheckResult")
    public void setNoSpeaking(final String targetUserId, String uid, String roomId, final String type, final String timespan) {
        // The branch follows the call's arguments: globalset and cancelglobal are checked first,
        // and any other type is a room action whose timespan "0" means unmute. For example, type
        // oneroom with timespan 600 posts to roomMuteByManagerData.
        repository().setnospeaking(uid, targetUserId, roomId, type, timespan).subscribe(result -> {
            if ("globalset".equals(type)) {
                globalMuteData.postValue(String.valueOf(result));
            } else if ("cancelglobal".equals(type)) {
                globalUnmuteData.postValue(result);
            } else if ("0".equals(timespan)) {
                roomUnmuteByManagerData.postValue(result);
            } else {
                roomMuteByManagerData.postValue(result);
            }
        }, this::showError);
    }

    /**
     * A room's own manager mutes (command 1) or lets speak again (command 2) a member.
     */
    @SuppressLint("CheckResult")
    public void roomMute(String hostId, String adminUid, int cpi, int type, final int command, String targetUserId) {
        // The ints are sent as strings in the order command, type, target, cpi after the two ids;
        // kickOut sends the very same request.
        repository().getGroupManage(hostId, adminUid, String.valueOf(command), String.valueOf(type), targetUserId, String.valueOf(cpi))
            .subscribe(result -> {
                // Only command 1 counts as a mute; 2 or any other value posts to roomUnmuteData.
                if (command == COMMAND_DO) {
                    roomMuteData.postValue(result);
                } else {
                    roomUnmuteData.postValue(result);
                }
            }, this::showError);
    }

    @SuppressLint("CheckResult")
    public void kickOut(String hostId, String adminUid, int cpi, int type, int command, String targetUserId) {
        // Same request as roomMute: the caller's command and type decide that it is a kick, and
        // the result always goes to kickData.
        repository().getGroupManage(hostId, adminUid, String.valueOf(command), String.valueOf(type), targetUserId, String.valueOf(cpi))
            .subscribe(kickData::postValue, this::showError);
    }

    @SuppressLint("CheckResult")
    public void banAccount(String uid, String targetUserId) {
        // setnologin takes the target first and the acting user second, the reverse of the other
        // calls.
        repository().setnologin(targetUserId, uid).subscribe(banAccountData::postValue, this::showError);
    }

    /**
     * banTime in seconds; "0" lifts the ban.
     */
    @SuppressLint("CheckResult")
    public void forbidLive(String uid, String targetUserId, String banTime) {
        repository().setControlLiveSteam(uid, targetUserId, banTime).subscribe(forbidLiveData::postValue, this::showError);
    }

    /**
     * type 1 makes destid a manager of the room, 2 removes it.
     */
    @SuppressLint("CheckResult")
    public void setRoomManager(String uid, String destid, final int type, int cpi) {
        repository().groupadmin(uid, String.valueOf(type), destid, String.valueOf(cpi))
            .subscribe(result -> roomManagerData.postValue(String.valueOf(type)), this::showError);
    }
}
