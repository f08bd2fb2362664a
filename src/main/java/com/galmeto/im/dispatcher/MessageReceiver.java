/*
 * Receives each batch of incoming IM messages from TIMManager, turns each raw message into an
 * IMMessage, and routes it to listeners by conversation type. Parsing tries the registered parsers
 * first and then the shared room parser, and a message that neither can read is dropped. C2C text
 * is split among PK, link and private listeners. Group messages go to listeners whose id list
 * contains the conversation peer, and group system messages go to listeners whose list contains
 * the element's group id. addParser, which register calls, must have run before a batch arrives,
 * because parseWithParsers iterates over the parser set that it creates.
 */
package com.galmeto.im.dispatcher;

import com.quararen.logger.LogUtil;
import com.galmeto.im.call.C2CLinkListener;
import com.galmeto.im.call.C2CPKListener;
import com.galmeto.im.call.C2CPrivateListener;
import com.galmeto.im.call.GroupMsgListener;
import com.galmeto.im.call.GroupSystemMsgListener;
import com.galmeto.im.call.TCPKListener;
import com.galmeto.im.msg.FaceMessage;
import com.galmeto.im.msg.FileMessage;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.im.msg.PicMessage;
import com.galmeto.im.msg.TextMessage;
import com.galmeto.im.msg.VoiceMessage;
import com.galmeto.im.parse.IMMessageParser;
import com.galmeto.im.parse.RoomMessageParser;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 消息接收类，统一监听所有消息事件，并转发给各监听器。
 */
public class MessageReceiver implements TIMMessageListener {
    /**
     * Single shared receiver. The constructor is private, so every listener is registered on this
     * one object through getInstance.
     */
    private static MessageReceiver instance = new MessageReceiver();

    /**
     * Parsers shared by the whole process, created lazily by addParser. As a HashSet it keeps each
     * parser instance once and has no fixed order, so if several parsers can read a message, which
     * one wins is not defined.
     */
    private static Set<IMMessageParser> parsers = null;
    public static boolean enabled = false;
    /**
     * Fallback parser, used only when every registered parser returns null.
     */
    static RoomMessageParser roomParser = new RoomMessageParser();

    /**
     * Chooses a message class from the type of the first element only. A null message, a message
     * with no elements, or a first element of any other type yields null, so the room parser gets
     * a try.
     */
    private static IMMessageParser defaultParser = new IMMessageParser() {
        @Override
        public IMMessage parse(TIMMessage msg) {
            if (msg != null && msg.getElementCount() > 0) {
                TIMElemType type = msg.getElement(0).getType();
                switch (type) {
                    case Text:
                        return new TextMessage(msg).load();
                    case Face:
                        return new FaceMessage(msg).load();
                    case File:
                        return new FileMessage(msg).load();
                    case Image:
                        return new PicMessage(msg).load();
                    case Sound:
                        return new VoiceMessage(msg).load();
                }
            }
            return null;
        }
    };


    /**
     * C2C listeners for text that is neither plain nor a PK command.
     */
    private HashSet<C2CLinkListener> linkListeners = new HashSet<>();
    /**
     * PK handlers keyed by the TCPKListener that each one is called back with; each key maps to
     * exactly one handler.
     */
    private HashMap<TCPKListener, C2CPKListener> pkListeners = new HashMap<>();
    private HashSet<C2CPrivateListener> privateListeners = new HashSet<>();
    /**
     * Group ids each group listener wants. groupListenerSet holds the same listeners and decides
     * whether an add takes effect.
     */
    private Map<GroupMsgListener, List<String>> groupListeners = new HashMap<>();
    private HashSet<GroupMsgListener> groupListenerSet = new HashSet<>();

    /**
     * Group ids for system-notice listeners, gated by groupSystemListenerSet in the same way as
     * the group maps.
     */
    private Map<GroupSystemMsgListener, List<String>> groupSystemListeners = new HashMap<>();
    private HashSet<GroupSystemMsgListener> groupSystemListenerSet = new HashSet<>();

    private MessageReceiver() {

    }

    public static MessageReceiver getInstance() {
        return instance;
    }

    /**
     * Adding the default parser again has no effect, because parsers is a set holding this one
     * anonymous instance.
     */
    public void register() {
        addParser(defaultParser);
        TIMManager.getInstance().addMessageListener(this);
    }

    public void unregister() {
        TIMManager.getInstance().removeMessageListener(this);
    }

    @Override
    public boolean onNewMessages(@NotNull List<TIMMessage> timMessages) {
        IMMessage msg;
        // Walks the batch from the last element to the first, so listeners see the messages in the
        // reverse of list order.
        for (int index = timMessages.size() - 1; index >= 0; index--) {
            msg = parseWithParsers(timMessages.get(index));
            if (msg == null) {
                msg = parseRoom(timMessages.get(index));
            }
            if (msg == null) {
                // An unparseable message is skipped; the rest of the batch is still dispatched.
                continue;
            }
            LogUtil.tag("IMLOG:  ").log("MessageReceiver消息" + msg.getSummary());
            switch (msg.getConversationType()) {
                case C2C: {
                    // Text is the only C2C case that casts to TextMessage; any other element type
                    // goes to the private listeners.
                    if (msg.getElemType() == TIMElemType.Text) {
                        TextMessage textMsg = (TextMessage) msg;
                        // PK messages go only to PK listeners; other command (non-plain) text goes
                        // to the link listeners, and plain text is private chat.
                        if (isPkMessage(textMsg)) {
                            // Every PK handler receives the message together with its own key.
                            Set<Map.Entry<TCPKListener, C2CPKListener>> entry = pkListeners.entrySet();
                            for (Map.Entry<TCPKListener, C2CPKListener> listener : entry) {
                                listener.getValue().onPKMessage(textMsg, listener.getKey());
                            }
                        } else if (!textMsg.isPlain()) {
                            for (C2CLinkListener linkListener : linkListeners) {
                                linkListener.onMessage(textMsg);
                            }
                        } else {
                            for (C2CPrivateListener privateListener : privateListeners) {
                                privateListener.onMessage(textMsg);
                            }
                        }
                        // Leaving the switch here moves on to the next message in the batch. The
                        // method returns false on every path.
                        break;
                    } else {
                        for (C2CPrivateListener privateListener : privateListeners) {
                            privateListener.onMessage(msg);
                        }
                    }
                }
                break;

                case Group: {
                    LogUtil.tag("IMLOG:  ").log("群消息 ");
                    // The conversation peer serves as the group id that is matched against each
                    // listener's list.
                    String targetId = msg.getTIMMessage().getConversation().getPeer();
                    for (Map.Entry<GroupMsgListener, List<String>> entry : groupListeners.entrySet()) {
                        GroupMsgListener groupMsgListener = entry.getKey();
                        if (groupMsgListener == null) {
                            continue;
                        }
                        List<String> targets = entry.getValue();
                        // A listener whose list holds the same id twice is called twice for one
                        // message; an empty list never matches.
                        for (String target : targets) {
                            if (targetId.equals(target)) {
                                groupMsgListener.onMessage(msg, targetId);
                            }
                        }
                    }
                }
                break;
                case System: {
                    LogUtil.tag("IMLOG:  ").log("群系统消息 ");

                    // Only TIMGroupSystemElem elements are routed; other System-type messages
                    // reach no listener.
                    if (msg.getElem() instanceof TIMGroupSystemElem) {
                        String groupId = ((TIMGroupSystemElem) msg.getElem()).getGroupId();
                        for (Map.Entry<GroupSystemMsgListener, List<String>> entry : groupSystemListeners.entrySet()) {
                            GroupSystemMsgListener groupSystemMsgListener = entry.getKey();
                            List<String> targets = entry.getValue();
                            // Each listener is called once per entry in its list that matches groupId.
                            for (String target : targets) {
                                if (groupId.equals(target)) {
                                    groupSystemMsgListener.onSystemMessage(msg, groupId);
                                }
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }

        }
        return false;
    }

    public void removePrivateListener(C2CPrivateListener privateListener) {
        privateListeners.remove(privateListener);
    }

    /**
     * Static and lazy, so it can be called before register. Adding the same instance twice has no
     * effect.
     */
    public static void addParser(IMMessageParser parser) {
        if (parsers == null)
            parsers = new HashSet<>();
        parsers.add(parser);
    }

    public void removeLinkListener(C2CLinkListener linkListener) {
        linkListeners.remove(linkListener);
    }

    /**
     * Returns the first non-null result in the set's iteration order, or null if every parser
     * returns null.
     */
    public static IMMessage parseWithParsers(TIMMessage msg) {
        IMMessage ret = null;
        for (IMMessageParser parser : parsers) {
            ret = parser.parse(msg);
            if (ret != null) {
                break;
            }
        }
        return ret;
    }

    public void addPrivateListener(C2CPrivateListener privateListener) {
        privateListeners.add(privateListener);
    }

    public void addLinkListener(C2CLinkListener l) {
        linkListeners.add(l);
    }

    /**
     * An existing key keeps its original handler. A second add with the same key is ignored rather
     * than replacing that handler.
     */
    public void addPKListener(C2CPKListener c2CPKListener, TCPKListener listener) {
        if (!pkListeners.containsKey(listener)) {
            pkListeners.put(listener, c2CPKListener);
        }
    }

    public void removePKListener(TCPKListener listener) {
        if (pkListeners.containsKey(listener)) {
            pkListeners.remove(listener);
        }
    }

    /**
     * Only the first registration of a listener stores its id list, so a later call with a new
     * list leaves the old one in place; remove the listener first to change its ids. The caller's
     * list is stored as given, so later edits to it change routing.
     */
    public void addGroupListener(GroupMsgListener groupMsgListener, List<String> groupIds) {
        boolean added = groupListenerSet.add(groupMsgListener);
        if (added) {
            groupListeners.put(groupMsgListener, groupIds);
        }
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Clears both structures, so a later add can register the listener again with a fresh list.
     */
    public void removeGroupListener(GroupMsgListener groupMsgListener) {
        groupListenerSet.remove(groupMsgListener);
        groupListeners.remove(groupMsgListener);
    }

    /**
     * 群通知
     */
    public void addGroupSystemListener(GroupSystemMsgListener groupSystemMsgListener, List<String> groupIds) {
        // Same first-registration-wins rule as addGroupListener: a listener already in the set
        // keeps its first id list.
        boolean added = groupSystemListenerSet.add(groupSystemMsgListener);
        if (added) {
            groupSystemListeners.put(groupSystemMsgListener, groupIds);
        }
        TIMManager.getInstance().addMessageListener(this);
    }

    public void removeGroupSystemListener(GroupSystemMsgListener groupSystemMsgListener) {
        groupSystemListenerSet.remove(groupSystemMsgListener);
        groupSystemListeners.remove(groupSystemMsgListener);
    }

    /**
     * onNewMessages calls this only after parseWithParsers returns null.
     */
    public static IMMessage parseRoom(TIMMessage timMessage) {
        return roomParser.parse(timMessage);
    }

    /**
     * Treats the text as a JSON object and checks its userAction field against five fixed codes.
     * Text that is not JSON, or JSON that is not an object, throws during parsing or the cast and
     * yields false. A missing or unconvertible userAction reads as 0, which also yields false.
     * Example: {"userAction":1012} returns true, and {"userAction":1011} returns false.
     */
    public boolean isPkMessage(TextMessage msg) {
        int userAction;
        try {
            String json = msg.getText();
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            userAction = jsonObj.optInt("userAction");
            String userId = jsonObj.optString("userId");
            String nickName = jsonObj.optString("nickName");
            String headPic = jsonObj.optString("headPic");
            String param = jsonObj.optString("param");
        } catch (Exception e) {
            return false;
        }
        if (userAction == 1010 || userAction == 1012 || userAction == 1013 || userAction == 1014 || userAction == 1015) {
            return true;
        }
        return false;
    }
}
