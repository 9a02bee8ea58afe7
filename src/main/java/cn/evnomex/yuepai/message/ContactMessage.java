package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 闪联请求: a photographer asks a model for her contact, extra a ContactMessageBean JSON (orderNo).
 */
@MessageTag(value = "YP:ContactMsg", flag = MessageTag.ISCOUNTED)
public class ContactMessage extends BaseContentMessage {

    public ContactMessage(String content, String extra) {
        super(content, extra);
    }

    /**
     * Bytes that are not valid JSON give empty content and extra.
     */
    public ContactMessage(byte[] data) {
        super(data);
    }

    public static final Creator<ContactMessage> CREATOR = new Creator<ContactMessage>() {
        @Override
        public ContactMessage createFromParcel(Parcel source) {
            // The parcel carries encode() bytes, so the byte[] constructor rebuilds the message.
            return new ContactMessage(source.createByteArray());
        }

        @Override
        public ContactMessage[] newArray(int size) {
            return new ContactMessage[size];
        }
    };
}
