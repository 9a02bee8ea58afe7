// Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation: one conversation of the current
// user as the in-process cloud (ImCloud) computes it from the stored messages.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        /**
         * Fewer types than RongCloud's enum, which also lists public-service ones; fromName maps
         * any such name to PRIVATE.
         */
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM;

        /** Lower-case name, as used in rong:// URIs. */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }

        public static ConversationType fromName(String name) {
            for (ConversationType type : values()) {
                if (type.getName().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return PRIVATE;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private MessageContent latestMessage;
    private String senderUserId;
    private long sentTime;
    private int unreadMessageCount;
    private boolean top;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setLatest(Message message) {
        latestMessage = message.getContent();
        senderUserId = message.getSenderUserId();
        sentTime = message.getSentTime();
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
