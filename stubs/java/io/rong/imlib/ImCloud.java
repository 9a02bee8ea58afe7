// Stand-in for the RongCloud IM server, in process: keeps every message per conversation, computes
// each user's conversation list, unread counts, pinned conversations and blacklists, and hands new
// messages to the receiving client (RongIMClient) and to open screens (observers). Nothing leaves
// the process; the content travels as the bytes of MessageContent.encode().
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImCloud {

    /** Told (on the main thread) whenever stored messages, read states, pins or user infos change. */
    public interface Observer {
        void onCloudChanged();
    }

    private static final class Record {
        int id;
        String uid;
        Conversation.ConversationType type;
        String sender;
        String receiver;
        String objectName;
        Class<? extends MessageContent> contentClass;
        byte[] data;
        long sentTime;
        int flag;
        UserInfo senderInfo;
        boolean read;
        boolean receiverOnly;
    }

    private static final List<Record> records = new ArrayList<>();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static final Map<String, Set<String>> blacklists = new HashMap<>();
    private static final Map<String, Set<String>> pinned = new HashMap<>();
    private static final List<Observer> observers = new ArrayList<>();
    private static int lastId;
    private static long lastTime;
    private static Handler handler;

    private ImCloud() {
    }

    /** Forgets every message, pin and blacklist entry (a fresh server). */
    public static synchronized void reset() {
        records.clear();
        blacklists.clear();
        pinned.clear();
        observers.clear();
    }

    static synchronized void registerType(Class<? extends MessageContent> contentClass) {
        types.put(tagOf(contentClass).value(), contentClass);
    }

    static MessageTag tagOf(Class<? extends MessageContent> contentClass) {
        MessageTag tag = contentClass.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(contentClass.getName() + " has no @MessageTag");
        }
        return tag;
    }

    public static synchronized void addObserver(Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static synchronized void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /**
     * Stores (unless the type's flag is NONE) and delivers a message from sender to receiver.
     * Returns the sender's view of it, or null when the receiver has blacklisted the sender.
     */
    public static Message post(Conversation.ConversationType type, String sender, String receiver,
                               MessageContent content, UserInfo senderInfo) {
        return post(type, sender, receiver, content, senderInfo, false);
    }

    /** A server-side send on the sender's behalf: only the receiver's conversations hold it. */
    public static void postToReceiver(Conversation.ConversationType type, String sender, String receiver,
                                      MessageContent content) {
        post(type, sender, receiver, content, null, true);
    }

    private static Message post(Conversation.ConversationType type, String sender, String receiver,
                                MessageContent content, UserInfo senderInfo, boolean receiverOnly) {
        Record record = new Record();
        synchronized (ImCloud.class) {
            if (isBlocked(receiver, sender)) {
                return null;
            }
            MessageTag tag = tagOf(content.getClass());
            record.id = ++lastId;
            record.uid = String.format("%08X-%s", record.id, Long.toHexString(System.nanoTime()).toUpperCase());
            record.type = type;
            record.sender = sender;
            record.receiver = receiver;
            record.objectName = tag.value();
            record.contentClass = content.getClass();
            record.data = content.encode();
            record.sentTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            lastTime = record.sentTime;
            record.flag = tag.flag();
            record.senderInfo = senderInfo;
            record.read = sender.equals(receiver);
            record.receiverOnly = receiverOnly;
            if ((record.flag & MessageTag.ISPERSISTED) != 0) {
                records.add(record);
            }
        }
        final String to = receiver;
        final Message forReceiver = view(record, receiver);
        post(new Runnable() {
            @Override
            public void run() {
                RongIMClient.getInstance().deliver(to, forReceiver);
                notifyObservers();
            }
        });
        return view(record, sender);
    }

    static void post(Runnable runnable) {
        synchronized (ImCloud.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(runnable);
    }

    public static void notifyObservers() {
        List<Observer> copy;
        synchronized (ImCloud.class) {
            copy = new ArrayList<>(observers);
        }
        for (Observer observer : copy) {
            observer.onCloudChanged();
        }
    }

    public static UserInfo senderInfo(Message message) {
        synchronized (ImCloud.class) {
            for (Record record : records) {
                if (record.uid.equals(message.getUId())) {
                    return record.senderInfo;
                }
            }
        }
        return message.getContent() == null ? null : message.getContent().getUserInfo();
    }

    private static Message view(Record record, String userId) {
        boolean sent = record.sender.equals(userId);
        String peer = sent ? record.receiver : record.sender;
        MessageContent content = decode(record);
        if (content != null && record.senderInfo != null) {
            content.setUserInfo(record.senderInfo);
        }
        return new Message(record.id, record.uid, record.type, peer, record.sender,
                sent ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE,
                content, record.objectName, record.sentTime);
    }

    private static MessageContent decode(Record record) {
        Class<? extends MessageContent> contentClass = types.get(record.objectName);
        if (contentClass == null) {
            contentClass = record.contentClass;
        }
        try {
            return contentClass.getConstructor(byte[].class).newInstance((Object) record.data);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static boolean involves(Record record, String userId, Conversation.ConversationType type, String targetId) {
        if (record.type != type || !holds(record, userId)) {
            return false;
        }
        return (record.sender.equals(userId) && record.receiver.equals(targetId))
                || (record.receiver.equals(userId) && record.sender.equals(targetId));
    }

    private static boolean holds(Record record, String userId) {
        return !record.receiverOnly || record.receiver.equals(userId);
    }

    static synchronized List<Message> history(String userId, Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Record record : records) {
            if (involves(record, userId, type, targetId)) {
                list.add(view(record, userId));
            }
        }
        return list;
    }

    static synchronized List<Conversation> conversations(String userId, Set<Conversation.ConversationType> wanted) {
        Map<String, Conversation> byKey = new LinkedHashMap<>();
        Set<String> pins = pinned.get(userId);
        for (Record record : records) {
            if (!record.sender.equals(userId) && !record.receiver.equals(userId) || !holds(record, userId)) {
                continue;
            }
            if (wanted != null && !wanted.contains(record.type)) {
                continue;
            }
            String peer = record.sender.equals(userId) ? record.receiver : record.sender;
            String key = record.type.getName() + "/" + peer;
            Conversation conversation = byKey.get(key);
            if (conversation == null) {
                conversation = new Conversation(record.type, peer);
                conversation.setTop(pins != null && pins.contains(key));
                byKey.put(key, conversation);
            }
            conversation.setLatest(view(record, userId));
            if (!record.read && record.receiver.equals(userId) && record.flag == MessageTag.ISCOUNTED) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
        List<Conversation> list = new ArrayList<>(byKey.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    static synchronized int unread(String userId, Conversation.ConversationType type, String targetId) {
        int count = 0;
        for (Record record : records) {
            if (!record.read && record.receiver.equals(userId) && record.flag == MessageTag.ISCOUNTED
                    && (type == null || involves(record, userId, type, targetId))) {
                count++;
            }
        }
        return count;
    }

    /** Marks the conversation read for userId; observers hear of it only if something changed. */
    static boolean markRead(String userId, Conversation.ConversationType type, String targetId) {
        boolean changed = false;
        synchronized (ImCloud.class) {
            for (Record record : records) {
                if (!record.read && record.receiver.equals(userId) && involves(record, userId, type, targetId)) {
                    record.read = true;
                    changed = true;
                }
            }
        }
        if (changed) {
            post(new Runnable() {
                @Override
                public void run() {
                    notifyObservers();
                }
            });
        }
        return changed;
    }

    static synchronized void setTop(String userId, Conversation.ConversationType type, String targetId, boolean top) {
        Set<String> pins = pinned.get(userId);
        if (pins == null) {
            pins = new HashSet<>();
            pinned.put(userId, pins);
        }
        if (top) {
            pins.add(type.getName() + "/" + targetId);
        } else {
            pins.remove(type.getName() + "/" + targetId);
        }
    }

    static synchronized void setBlocked(String owner, String other, boolean blocked) {
        Set<String> set = blacklists.get(owner);
        if (set == null) {
            set = new HashSet<>();
            blacklists.put(owner, set);
        }
        if (blocked) {
            set.add(other);
        } else {
            set.remove(other);
        }
    }

    static synchronized boolean isBlocked(String owner, String other) {
        Set<String> set = blacklists.get(owner);
        return set != null && set.contains(other);
    }
}
