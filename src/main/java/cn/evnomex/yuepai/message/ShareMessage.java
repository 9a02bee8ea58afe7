/*
 * Share card registered as YP:ShareMsg and counted as unread. Its two constructors defer to the
 * base class, and CREATOR rebuilds a message from the one byte array stored in a parcel.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 图文分享, extra a ShareMessageBean JSON (title, imgPath, action).
 */
@MessageTag(value = "YP:ShareMsg", flag = MessageTag.ISCOUNTED)
public class ShareMessage extends BaseContentMessage {

    public ShareMessage(String content, String extra) {
        super(content, extra);
    }

    public ShareMessage(byte[] data) {
        super(data);
    }

    public static final Creator<ShareMessage> CREATOR = new Creator<ShareMessage>() {
        @Override
        public ShareMessage createFromParcel(Parcel source) {
            return new ShareMessage(source.createByteArray());
        }

        @Override
        public ShareMessage[] newArray(int size) {
            return new ShareMessage[size];
        }
    };
}
