/*
 * Rich or system message under the tag YP:RichContentMsg, which the SDK stores and counts as
 * unread because of the ISCOUNTED flag. The content-and-extra constructor and the byte[]
 * constructor both hand over to the base class, and CREATOR reads a parcel as a single byte array.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 图文/系统消息: extra a PlayRichContentBean / SystemMessageBean JSON (sellerId, url, ...).
 */
@MessageTag(value = "YP:RichContentMsg", flag = MessageTag.ISCOUNTED)
public class PlayRichContentMessage extends BaseContentMessage {

    public PlayRichContentMessage(String content, String extra) {
        super(content, extra);
    }

    public PlayRichContentMessage(byte[] data) {
        super(data);
    }

    public static final Creator<PlayRichContentMessage> CREATOR = new Creator<PlayRichContentMessage>() {
        @Override
        public PlayRichContentMessage createFromParcel(Parcel source) {
            return new PlayRichContentMessage(source.createByteArray());
        }

        @Override
        public PlayRichContentMessage[] newArray(int size) {
            return new PlayRichContentMessage[size];
        }
    };
}
