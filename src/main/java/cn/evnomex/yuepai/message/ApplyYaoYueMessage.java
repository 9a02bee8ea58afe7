/*
 * Chat message type tagged YP:ApplyYaoYueMsg. Its content and extra strings and their JSON
 * encoding all come from BaseContentMessage. CREATOR rebuilds a message from the byte array that
 * writeToParcel wrote, and the ISCOUNTED flag counts it as unread.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 约拍申请: a model applies to a photographer's invitation, extra an ApplyYaoYueBean JSON (modelId).
 */
@MessageTag(value = "YP:ApplyYaoYueMsg", flag = MessageTag.ISCOUNTED)
public class ApplyYaoYueMessage extends BaseContentMessage {

    public ApplyYaoYueMessage(String content, String extra) {
        super(content, extra);
    }

    public ApplyYaoYueMessage(byte[] data) {
        super(data);
    }

    public static final Creator<ApplyYaoYueMessage> CREATOR = new Creator<ApplyYaoYueMessage>() {
        @Override
        public ApplyYaoYueMessage createFromParcel(Parcel source) {
            return new ApplyYaoYueMessage(source.createByteArray());
        }

        @Override
        public ApplyYaoYueMessage[] newArray(int size) {
            return new ApplyYaoYueMessage[size];
        }
    };
}
