// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient: the client of the in-process cloud
// (ImCloud). connect() takes the token that the app server's mine/getImToken hands out,
// "rt_<userId>_<hex>", and signs in as that userId. Callbacks run on the main thread, after the call
// returns, as the real client's do.
package io.rong.imlib;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1), IPC_DISCONNECT(-2), PARAMETER_ERROR(33003), REJECTED_BY_BLACKLIST(405);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages follow in this batch (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The token is not one the server handed out; fetch a new one. */
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static Context appContext;

    private String currentUserId;
    /** Signed in on this device (kept over disconnect, cleared by logout): pushes go to this user. */
    private String deviceUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private UserInfo currentUserInfo;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        registerMessageType(TextMessage.class);
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        ImCloud.registerType(messageContentClass);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** userId in a token "rt_<userId>_<hex>", or null when the token has another form. */
    static String userIdOf(String token) {
        if (token == null || !token.startsWith("rt_")) {
            return null;
        }
        int last = token.lastIndexOf('_');
        if (last <= 3 || last == token.length() - 1) {
            return null;
        }
        String hex = token.substring(last + 1);
        for (int i = 0; i < hex.length(); i++) {
            if (Character.digit(hex.charAt(i), 16) < 0) {
                return null;
            }
        }
        return token.substring(3, last);
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final String userId = userIdOf(token);
        instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        ImCloud.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    instance.setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                if (instance.currentUserId != null && !instance.currentUserId.equals(userId)) {
                    instance.currentUserInfo = null;
                }
                instance.currentUserId = userId;
                instance.deviceUserId = userId;
                instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                ImCloud.notifyObservers();
            }
        });
        return instance;
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (statusListener != null) {
            statusListener.onChanged(newStatus);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /** Drops the connection; messages for this user now arrive as push notifications. */
    public void disconnect() {
        if (status != ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /** Drops the connection and signs the user out of this device (no more pushes). */
    public void logout() {
        disconnect();
        currentUserId = null;
        deviceUserId = null;
        currentUserInfo = null;
    }

    private boolean connected() {
        return status == ConnectionStatusListener.ConnectionStatus.CONNECTED && currentUserId != null;
    }

    /** Called by ImCloud on the main thread for every new message. */
    void deliver(String receiver, Message message) {
        if (receiver.equals(message.getSenderUserId())) {
            return;
        }
        if (connected() && currentUserId.equals(receiver)) {
            if (receiveListener != null) {
                receiveListener.onReceived(message, 0);
            }
        } else if (!connected() && receiver.equals(deviceUserId) && appContext != null
                && message.getContent() != null) {
            pushNotify(message);
        }
    }

    private void pushNotify(Message message) {
        PushNotificationMessage push = new PushNotificationMessage();
        push.setConversationType(message.getConversationType());
        push.setTargetId(message.getTargetId());
        push.setSenderId(message.getSenderUserId());
        UserInfo info = message.getContent().getUserInfo();
        push.setSenderName(info == null ? message.getSenderUserId() : info.getName());
        push.setObjectName(message.getObjectName());
        push.setPushContent(message.getContent() instanceof TextMessage
                ? ((TextMessage) message.getContent()).getContent() : "[" + message.getObjectName() + "]");
        push.setPushData(message.getContent() instanceof TextMessage
                ? ((TextMessage) message.getContent()).getExtra() : null);
        Intent intent = new Intent(PushMessageReceiver.ACTION_ARRIVED);
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, push);
        intent.putExtra(PushMessageReceiver.EXTRA_TYPE, PushType.RONG.name());
        appContext.sendBroadcast(intent);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback) {
        if (!connected() || content == null || targetId == null || targetId.isEmpty()) {
            final ErrorCode code = connected() ? ErrorCode.PARAMETER_ERROR : ErrorCode.IPC_DISCONNECT;
            ImCloud.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(-1, code);
                    }
                }
            });
            return;
        }
        final Message sent = ImCloud.post(type, currentUserId, targetId, content, attachedInfo());
        ImCloud.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (sent == null) {
                    callback.onError(-1, ErrorCode.REJECTED_BY_BLACKLIST);
                } else {
                    callback.onSuccess(sent.getMessageId());
                }
            }
        });
    }

    private boolean attachUserInfo;

    public void setMessageAttachedUserInfo(boolean attach) {
        attachUserInfo = attach;
    }

    private UserInfo attachedInfo() {
        return attachUserInfo ? currentUserInfo : null;
    }

    /** The conversation's stored messages, oldest first (count newest ones before oldestMessageId; -1 = newest). */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> all = connected() ? ImCloud.history(currentUserId, type, targetId) : new ArrayList<Message>();
        List<Message> before = new ArrayList<>();
        for (Message message : all) {
            if (oldestMessageId < 0 || message.getMessageId() < oldestMessageId) {
                before.add(message);
            }
        }
        answer(callback, new ArrayList<>(before.subList(Math.max(0, before.size() - count), before.size())));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        answer(callback, connected()
                ? ImCloud.conversations(currentUserId, types.length == 0 ? null : new HashSet<>(Arrays.asList(types)))
                : new ArrayList<Conversation>());
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        answer(callback, connected() ? ImCloud.unread(currentUserId, type, targetId) : 0);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        answer(callback, connected() ? ImCloud.unread(currentUserId, null, null) : 0);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        answer(callback, connected() && ImCloud.markRead(currentUserId, type, targetId));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        if (!connected()) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
            return;
        }
        ImCloud.setTop(currentUserId, type, targetId, isTop);
        answer(callback, true);
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        changeBlacklist(userId, true, callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        changeBlacklist(userId, false, callback);
    }

    private void changeBlacklist(String userId, final boolean blocked, final OperationCallback callback) {
        final boolean ok = connected() && userId != null && !userId.isEmpty();
        if (ok) {
            ImCloud.setBlocked(currentUserId, userId, blocked);
        }
        ImCloud.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError(connected() ? ErrorCode.PARAMETER_ERROR : ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        if (!connected()) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
            return;
        }
        answer(callback, ImCloud.isBlocked(currentUserId, userId)
                ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    private static <T> void answer(final ResultCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        ImCloud.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static <T> void fail(final ResultCallback<T> callback, final ErrorCode code) {
        if (callback == null) {
            return;
        }
        ImCloud.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }
}
