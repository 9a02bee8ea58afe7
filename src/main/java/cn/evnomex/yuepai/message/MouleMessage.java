/*
 * Order notice message registered as YP:MouleMsg with flag ISCOUNTED, so the SDK stores it and
 * counts it as unread, and MouleMessageProvider draws it. Building it from content and extra, or
 * from encoded bytes, is left to the base class.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 订单模板通知, extra a MoudelMessageBean JSON (acType, orderNo, time, title).
 */
@MessageTag(value = "YP:MouleMsg", flag = MessageTag.ISCOUNTED)
public class MouleMessage extends BaseContentMessage {

    public MouleMessage(String content, String extra) {
        super(content, extra);
    }

    public MouleMessage(byte[] data) {
        super(data);
    }

    public static final Creator<MouleMessage> CREATOR = new Creator<MouleMessage>() {
        @Override
        public MouleMessage createFromParcel(Parcel source) {
            // Expects the parcel to hold the whole message as one byte array.
            return new MouleMessage(source.createByteArray());
        }

        @Override
        public MouleMessage[] newArray(int size) {
            return new MouleMessage[size];
        }
    };
}
