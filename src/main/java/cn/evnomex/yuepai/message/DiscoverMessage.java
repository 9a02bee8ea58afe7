/*
 * Chat message type tagged YP:DiscoverMsg whose strings and JSON encoding come from
 * BaseContentMessage. CREATOR rebuilds it from a parcel's byte array, and DiscoverMessageProvider
 * renders it and reads a target id from extra. The ISCOUNTED flag counts it as unread.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 发现/动态通知 (comments on posts), extra a DicoverMessageBean JSON (index, targetId).
 */
@MessageTag(value = "YP:DiscoverMsg", flag = MessageTag.ISCOUNTED)
public class DiscoverMessage extends BaseContentMessage {

    public DiscoverMessage(String content, String extra) {
        super(content, extra);
    }

    public DiscoverMessage(byte[] data) {
        super(data);
    }

    public static final Creator<DiscoverMessage> CREATOR = new Creator<DiscoverMessage>() {
        @Override
        public DiscoverMessage createFromParcel(Parcel source) {
            return new DiscoverMessage(source.createByteArray());
        }

        @Override
        public DiscoverMessage[] newArray(int size) {
            return new DiscoverMessage[size];
        }
    };
}
