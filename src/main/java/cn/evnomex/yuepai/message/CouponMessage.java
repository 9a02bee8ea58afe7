/*
 * Chat message type tagged YP:CouponMsg. It adds only constructors and a Parcel CREATOR to
 * BaseContentMessage, which owns the JSON encoding. CouponMessageProvider renders it and reads a
 * title from extra, and the ISCOUNTED flag counts it as unread.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 优惠券通知: content is the notice, extra a JSON with an optional "title".
 */
@MessageTag(value = "YP:CouponMsg", flag = MessageTag.ISCOUNTED)
public class CouponMessage extends BaseContentMessage {

    public CouponMessage(String content, String extra) {
        super(content, extra);
    }

    public CouponMessage(byte[] data) {
        super(data);
    }

    public static final Creator<CouponMessage> CREATOR = new Creator<CouponMessage>() {
        @Override
        public CouponMessage createFromParcel(Parcel source) {
            return new CouponMessage(source.createByteArray());
        }

        @Override
        public CouponMessage[] newArray(int size) {
            return new CouponMessage[size];
        }
    };
}
