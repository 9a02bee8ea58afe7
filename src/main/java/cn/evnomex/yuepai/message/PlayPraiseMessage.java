/*
 * Like and activity command under YP:PraiseMsg. With the NONE flag it is neither stored nor
 * counted as unread. All construction passes to the base class, and a parcel is read back as one
 * byte array through the byte[] constructor.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Command (no chat row): a like/activity notice, content shown in a popup.
 */
@MessageTag(value = "YP:PraiseMsg", flag = MessageTag.NONE)
public class PlayPraiseMessage extends BaseContentMessage {

    public PlayPraiseMessage(String content, String extra) {
        super(content, extra);
    }

    public PlayPraiseMessage(byte[] data) {
        super(data);
    }

    public static final Creator<PlayPraiseMessage> CREATOR = new Creator<PlayPraiseMessage>() {
        @Override
        public PlayPraiseMessage createFromParcel(Parcel source) {
            return new PlayPraiseMessage(source.createByteArray());
        }

        @Override
        public PlayPraiseMessage[] newArray(int size) {
            return new PlayPraiseMessage[size];
        }
    };
}
