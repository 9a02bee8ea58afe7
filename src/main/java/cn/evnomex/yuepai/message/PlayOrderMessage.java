/*
 * Order card message sent under YP:OrderMsg. Flag ISCOUNTED makes the SDK store it and add it to
 * the unread count. The two constructors defer to the base class, and CREATOR rebuilds one from
 * the byte array held in a parcel.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 订单消息: the card text, extra a CustomMessageBean JSON (acType, order data).
 */
@MessageTag(value = "YP:OrderMsg", flag = MessageTag.ISCOUNTED)
public class PlayOrderMessage extends BaseContentMessage {

    public PlayOrderMessage(String content, String extra) {
        super(content, extra);
    }

    public PlayOrderMessage(byte[] data) {
        super(data);
    }

    public static final Creator<PlayOrderMessage> CREATOR = new Creator<PlayOrderMessage>() {
        @Override
        public PlayOrderMessage createFromParcel(Parcel source) {
            return new PlayOrderMessage(source.createByteArray());
        }

        @Override
        public PlayOrderMessage[] newArray(int size) {
            return new PlayOrderMessage[size];
        }
    };
}
