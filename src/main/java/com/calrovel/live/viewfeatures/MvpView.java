/*
 * Empty marker interface that ChatRoomView and NewChatRoomView both extend.
 */
package com.calrovel.live.viewfeatures;

public interface MvpView {
}
