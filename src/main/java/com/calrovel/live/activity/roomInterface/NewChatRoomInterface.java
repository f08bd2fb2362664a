/*
 * Lists the operations a live chat-room screen must provide so other code can drive its loading
 * and toast feedback, chat and system messages, stream player, audio and room changes without
 * depending on the screen class.
 */
package com.calrovel.live.activity.roomInterface;

import com.galmeto.base.bean.live.LiveModel;

public interface NewChatRoomInterface {
    void showLoading();

    void showToast(String toast);

    void showError(String errorMsg);

    void dismissLoading();

    /**
     * The notice text comes first, then the removed user's id, then the current user's id, all as
     * Strings.
     */
    void showNotice(String anchorNotice,String removeUid ,String currentUid);

    void sendMessage(String message);

    void addSystemMessage(String message);

    void showGift(String giftName);
    void refreshUserList();

    void removeUser(String s);

    void stopPlaying();

    void onRoomClosed();

    void endPk(boolean isHomePageOut);

    void hideControls();

    void setMicMuted(boolean muteAudio);
    void initPlayer();

    void setSpeakerOn(boolean isHandsfree);

    void release();

    /**
     * This and isPlaying are the only queries; every other method here returns nothing.
     */
    boolean isMuted();

    void setBeautyEnabled(boolean enabled);

    boolean isPlaying();

    void showLiveInfo(LiveModel liveModel);

    /**
     * Leaves the room screen; true when the user was made to leave (kicked, banned, room closed).
     */
    void exitRoom(boolean forced);

    /**
     * Moves to another room.
     */
    void switchRoom(LiveModel liveModel);

    void stopPlay();

    void onHostOnline();

    void onHostOffline();

    void showBanned(String message);

    void showSystemMessage(String message);

    void updatePassword(String password);

    /**
     * The host's stream address changed.
     */
    void updateSuid(String streamUrl);

    void handlePkTimeout(boolean timeout);

    void switchCamera();
}
