/*
 * Invitation card registered as YP:YaoPaiMsg with flag ISCOUNTED, so it is stored and counted as
 * unread. Construction is left to the base class, and CREATOR turns the parcel's byte array back
 * into a message.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 邀约消息: an invitation card, extra a YaoPaiMessageBean JSON.
 */
@MessageTag(value = "YP:YaoPaiMsg", flag = MessageTag.ISCOUNTED)
public class YaoPaiMessage extends BaseContentMessage {

    public YaoPaiMessage(String content, String extra) {
        super(content, extra);
    }

    public YaoPaiMessage(byte[] data) {
        super(data);
    }

    public static final Creator<YaoPaiMessage> CREATOR = new Creator<YaoPaiMessage>() {
        @Override
        public YaoPaiMessage createFromParcel(Parcel source) {
            return new YaoPaiMessage(source.createByteArray());
        }

        @Override
        public YaoPaiMessage[] newArray(int size) {
            return new YaoPaiMessage[size];
        }
    };
}
