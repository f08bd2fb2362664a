/*
 * Lets callers post a bag gift message for a user and refresh the bottom menu.
 */
package com.calrovel.live.fragment.newChatRoom;

public interface IGiftViewFragment {
    void postBagGiftMsg(String body, String userID);
    void refreshBottomMenu();
}
