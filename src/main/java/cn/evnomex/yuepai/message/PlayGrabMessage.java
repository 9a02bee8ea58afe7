/*
 * Order-taken command sent under the tag YP:GrabMsg. The NONE flag tells the RongCloud SDK not to
 * store it or count it as unread, so it never shows in the chat history. Construction and parcel
 * decoding are left to the base class.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Command (no chat row): a seller took an order, extra a SellerBean JSON.
 */
@MessageTag(value = "YP:GrabMsg", flag = MessageTag.NONE)
public class PlayGrabMessage extends BaseContentMessage {

    public PlayGrabMessage(String content, String extra) {
        super(content, extra);
    }

    public PlayGrabMessage(byte[] data) {
        super(data);
    }

    public static final Creator<PlayGrabMessage> CREATOR = new Creator<PlayGrabMessage>() {
        @Override
        public PlayGrabMessage createFromParcel(Parcel source) {
            return new PlayGrabMessage(source.createByteArray());
        }

        @Override
        public PlayGrabMessage[] newArray(int size) {
            return new PlayGrabMessage[size];
        }
    };
}
