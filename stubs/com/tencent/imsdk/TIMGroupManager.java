// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Groups kept in this process. As with an AVChatRoom: joining needs no approval, and joining a
 * group id that nobody created yet opens it (a room's group may be made by a client not running
 * here); quitting a group one is not in succeeds. Creating a group id that one already owns, or that
 * was opened by a join, hands back that group (code 10021 if another user owns it). Deleting
 * notifies the other members.
 */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Map<String, Group> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callBack) {
        TIMManager im = TIMManager.getInstance();
        String user = im.getLoginUser();
        if (user.isEmpty()) {
            im.fail(callBack, 6014, "not logged in");
            return;
        }
        String id = param.groupId == null || param.groupId.isEmpty()
                ? "@TGS#" + NEXT_ID.getAndIncrement() : param.groupId;
        synchronized (groups) {
            Group g = groups.get(id);
            if (g != null && !g.owner.isEmpty() && !user.equals(g.owner)) {
                im.fail(callBack, 10021, "group id is used by another user");
                return;
            }
            if (g == null) {
                g = new Group();
                groups.put(id, g);
            }
            g.owner = user;
            g.members.add(user);
        }
        im.succeed(callBack, id);
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMManager im = TIMManager.getInstance();
        String user = im.getLoginUser();
        if (user.isEmpty()) {
            im.fail(callBack, 6014, "not logged in");
            return;
        }
        if (groupId == null || groupId.isEmpty()) {
            im.fail(callBack, 10010, "group not found");
            return;
        }
        synchronized (groups) {
            Group g = groups.get(groupId);
            if (g == null) {
                g = new Group();
                groups.put(groupId, g);
            }
            g.members.add(user);
        }
        im.succeed(callBack);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager im = TIMManager.getInstance();
        String user = im.getLoginUser();
        if (user.isEmpty()) {
            im.fail(callBack, 6014, "not logged in");
            return;
        }
        synchronized (groups) {
            Group g = groups.get(groupId);
            if (g != null) {
                g.members.remove(user);
            }
        }
        im.succeed(callBack);
    }

    public void deleteGroup(String groupId, TIMCallBack callBack) {
        TIMManager im = TIMManager.getInstance();
        String user = im.getLoginUser();
        if (user.isEmpty()) {
            im.fail(callBack, 6014, "not logged in");
            return;
        }
        // The caller need not be the owner, or even a member, to delete a group here; the SDK
        // refuses a member who is not the owner.
        Group g;
        synchronized (groups) {
            g = groups.remove(groupId);
        }
        if (g == null) {
            im.fail(callBack, 10010, "group not found");
            return;
        }
        im.notifyGroup(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId, user, new byte[0],
                g.members.contains(user));
        im.succeed(callBack);
    }

    public void modifyGroupInfo(ModifyGroupInfoParam param, TIMCallBack callBack) {
        TIMManager im = TIMManager.getInstance();
        // No login or ownership check here: any caller may change a group's notification, where
        // the SDK needs the owner or an admin.
        synchronized (groups) {
            Group g = groups.get(param.groupId);
            if (g == null) {
                im.fail(callBack, 10010, "group not found");
                return;
            }
            if (param.notification != null) {
                g.notification = param.notification;
            }
        }
        im.succeed(callBack);
    }

    /** One result per id, in order; an unknown id comes back with an empty notification. */
    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callBack) {
        List<TIMGroupDetailInfoResult> results = new ArrayList<>();
        synchronized (groups) {
            for (String id : groupIds) {
                Group g = groups.get(id);
                results.add(new TIMGroupDetailInfoResult(g == null ? "" : g.notification));
            }
        }
        TIMManager.getInstance().succeed(callBack, results);
    }

    /**
     * The IM server's REST "send group system notification", which an app's backend calls: a custom notice
     * (TIM_GROUP_SYSTEM_CUSTOM_INFO) with that user data to the group's members.
     */
    public void sendCustomNotification(String groupId, byte[] userData) {
        TIMManager im = TIMManager.getInstance();
        im.notifyGroup(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO, groupId, "administrator", userData,
                isMember(groupId, im.getLoginUser()));
    }

    boolean exists(String groupId) {
        synchronized (groups) {
            return groups.containsKey(groupId);
        }
    }

    boolean isMember(String groupId, String user) {
        synchronized (groups) {
            Group g = groups.get(groupId);
            return g != null && g.members.contains(user);
        }
    }

    private static final class Group {
        String owner = "";
        final Set<String> members = new LinkedHashSet<>();
        String notification = "";
    }

    public static class CreateGroupParam {
        private String groupId;

        /** Type and name are the SDK's; groups here are all open chat rooms, so only the id counts. */
        public CreateGroupParam(String type, String name) {
        }

        public CreateGroupParam setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }
    }

    public static class ModifyGroupInfoParam {
        private final String groupId;
        private String notification;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public ModifyGroupInfoParam setNotification(String notification) {
            this.notification = notification;
            return this;
        }
    }
}
