package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 闪联结果 (system): a model's contact details, extra a ContactSYSMessageBean JSON.
 */
@MessageTag(value = "YP:ContactSysMsg", flag = MessageTag.ISCOUNTED)
public class ContacSYStMessage extends BaseContentMessage {

    public ContacSYStMessage(String content, String extra) {
        super(content, extra);
    }

    /**
     * Bytes that are not valid JSON give empty content and extra.
     */
    public ContacSYStMessage(byte[] data) {
        super(data);
    }

    public static final Creator<ContacSYStMessage> CREATOR = new Creator<ContacSYStMessage>() {
        @Override
        public ContacSYStMessage createFromParcel(Parcel source) {
            // The parcel carries encode() bytes, so the byte[] constructor rebuilds the message.
            return new ContacSYStMessage(source.createByteArray());
        }

        @Override
        public ContacSYStMessage[] newArray(int size) {
            return new ContacSYStMessage[size];
        }
    };
}
