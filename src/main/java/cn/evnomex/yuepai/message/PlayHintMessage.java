/*
 * Hint message under the tag YP:HintMsg, drawn by PlayHintMessageProvider as a grey centred line.
 * Both constructors defer to the base class, and the creator reads one byte array from the parcel
 * and decodes it through the byte[] constructor.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 提示: a centred hint line in the chat; kept but not counted as unread.
 */
@MessageTag(value = "YP:HintMsg", flag = MessageTag.ISPERSISTED)
public class PlayHintMessage extends BaseContentMessage {

    public PlayHintMessage(String content, String extra) {
        super(content, extra);
    }

    public PlayHintMessage(byte[] data) {
        super(data);
    }

    public static final Creator<PlayHintMessage> CREATOR = new Creator<PlayHintMessage>() {
        @Override
        public PlayHintMessage createFromParcel(Parcel source) {
            return new PlayHintMessage(source.createByteArray());
        }

        @Override
        public PlayHintMessage[] newArray(int size) {
            return new PlayHintMessage[size];
        }
    };
}
