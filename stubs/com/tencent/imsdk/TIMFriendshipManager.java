// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Profiles and friend lists kept in this process; a friend request is accepted at once, both ways. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, Set<String>> friends = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Keys as with the SDK: Tag_Profile_IM_Nick, Tag_Profile_IM_Image. */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack callBack) {
        TIMManager im = TIMManager.getInstance();
        String user = im.getLoginUser();
        if (user.isEmpty()) {
            im.fail(callBack, 6014, "not logged in");
            return;
        }
        TIMUserProfile p = im.profile(user);
        // Only nick and face are read; any other profile key the SDK accepts is dropped without an
        // error.
        Object nick = profileMap.get("Tag_Profile_IM_Nick");
        if (nick != null) {
            p.nickName = String.valueOf(nick);
        }
        Object face = profileMap.get("Tag_Profile_IM_Image");
        if (face != null) {
            p.faceUrl = String.valueOf(face);
        }
        im.succeed(callBack);
    }

    public void getFriendList(TIMValueCallBack<List<TIMFriend>> callBack) {
        TIMManager im = TIMManager.getInstance();
        String user = im.getLoginUser();
        if (user.isEmpty()) {
            im.fail(callBack, 6014, "not logged in");
            return;
        }
        List<TIMFriend> list = new ArrayList<>();
        synchronized (friends) {
            for (String id : friendsOf(user)) {
                list.add(new TIMFriend(id));
            }
        }
        im.succeed(callBack, list);
    }

    public void addFriend(TIMFriendRequest request, TIMValueCallBack<TIMFriendResult> callBack) {
        TIMManager im = TIMManager.getInstance();
        String user = im.getLoginUser();
        if (user.isEmpty()) {
            im.fail(callBack, 6014, "not logged in");
            return;
        }
        String other = request.getIdentifier();
        synchronized (friends) {
            friendsOf(user).add(other);
            friendsOf(other).add(user);
        }
        im.succeed(callBack, new TIMFriendResult(other, 0));
    }

    private Set<String> friendsOf(String user) {
        Set<String> s = friends.get(user);
        if (s == null) {
            s = new LinkedHashSet<>();
            friends.put(user, s);
        }
        return s;
    }
}
