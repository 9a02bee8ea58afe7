// Stand-in for RongCloud Push's io.rong.push.notification.PushNotificationMessage: what a push
// notification for an offline user carries (built by RongIMClient when the cloud delivers a message
// while the signed-in user is disconnected).
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage implements Parcelable {
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private String senderId;
    private String senderName;
    private String objectName;
    private String pushContent;
    private String pushData;

    public PushNotificationMessage() {
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    @Override
    public String toString() {
        return "PushNotificationMessage{" + conversationType.getName() + "/" + targetId + " from " + senderName
                + ": " + pushContent + (pushData == null ? "" : " data=" + pushData) + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType.name());
        dest.writeString(targetId);
        dest.writeString(senderId);
        dest.writeString(senderName);
        dest.writeString(objectName);
        dest.writeString(pushContent);
        dest.writeString(pushData);
    }

    public static final Parcelable.Creator<PushNotificationMessage> CREATOR = new Parcelable.Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            PushNotificationMessage message = new PushNotificationMessage();
            message.conversationType = Conversation.ConversationType.valueOf(source.readString());
            message.targetId = source.readString();
            message.senderId = source.readString();
            message.senderName = source.readString();
            message.objectName = source.readString();
            message.pushContent = source.readString();
            message.pushData = source.readString();
            return message;
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
