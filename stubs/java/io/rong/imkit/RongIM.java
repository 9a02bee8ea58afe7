// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM: the kit's entry point over RongIMClient and
// the in-process cloud. Keeps the message templates (providers), the user-info provider and cache,
// the conversation behaviour listener, and opens chats through
// rong://<package>/conversation/<type>?targetId=..&title=.. (ACTION_VIEW), which the app's
// manifest routes to its conversation activity.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.ImCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RongIM {

    public interface UserInfoProvider {
        /** The user's info, or null when it will come later through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    private static final RongIM instance = new RongIM();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static ConversationBehaviorListener behaviorListener;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    /** Ids the provider answered null for: not asked again until new info or a new provider comes. */
    private final Set<String> pending = new HashSet<>();
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;

    static {
        templates.put(TextMessage.class, new TextMessageItemProvider());
    }

    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.init(context);
    }

    /**
     * The app key is ignored in this stub, which only sets up the local context and client; the
     * real RongIM.init uses the key to initialise the SDK for that app.
     */
    public static void init(Context context, String appKey) {
        init(context);
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        RongIMClient.registerMessageType(messageContentClass);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        templates.put(tag.messageContent(), provider);
    }

    /** The provider registered for a content class, or null. */
    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> contentClass) {
        return templates.get(contentClass);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
        instance.pending.clear();
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongIMClient.getInstance().setCurrentUserInfo(userInfo);
    }

    public void setMessageAttachedUserInfo(boolean attach) {
        RongIMClient.getInstance().setMessageAttachedUserInfo(attach);
    }

    /**
     * In this stub the flag is only stored and nothing reads it; the real kit uses it to show an
     * indicator for new incoming messages in an open chat.
     */
    public void enableNewComingMessageIcon(boolean enable) {
        newComingMessageIcon = enable;
    }

    /**
     * In this stub the flag is only stored and nothing reads it; the real kit uses it to show an
     * unread-message indicator on entering a chat.
     */
    public void enableUnreadMessageIcon(boolean enable) {
        unreadMessageIcon = enable;
    }

    /** Cached info, else the provider's answer (cached when the provider was set with caching). */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = userInfoCache.get(userId);
        if (info != null || userInfoProvider == null || pending.contains(userId)) {
            return info;
        }
        info = userInfoProvider.getUserInfo(userId);
        if (info == null) {
            pending.add(userId);
        } else if (cacheUserInfo) {
            userInfoCache.put(userId, info);
        }
        return info;
    }

    /** Replaces the cached info of a user and redraws the open lists. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        userInfoCache.put(userInfo.getUserId(), userInfo);
        pending.remove(userInfo.getUserId());
        ImCloud.notifyObservers();
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        // The CSCustomServiceInfo argument is ignored here, and the chat opens like any other
        // conversation of type CUSTOMER_SERVICE; the real kit passes this info to the
        // customer-service session.
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || targetId == null || targetId.isEmpty()) {
            throw new IllegalArgumentException("context and targetId are required");
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().addToBlacklist(userId, callback);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().removeFromBlacklist(userId, callback);
    }

    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        RongIMClient.getInstance().getBlacklistStatus(userId, callback);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        userInfoCache.clear();
        pending.clear();
    }
}
