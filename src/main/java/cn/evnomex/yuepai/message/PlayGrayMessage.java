/*
 * Refresh command under the tag YP:GrayMsg, sent with flag NONE so it is neither saved nor counted
 * as unread. Both constructors defer to the base class, and the Parcelable creator rebuilds it
 * from the single byte array it reads from the parcel.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Notice command (no chat row): extra JSON "notice" = wallet / comment / spread tells the screens to refresh.
 */
@MessageTag(value = "YP:GrayMsg", flag = MessageTag.NONE)
public class PlayGrayMessage extends BaseContentMessage {

    public PlayGrayMessage(String content, String extra) {
        super(content, extra);
    }

    public PlayGrayMessage(byte[] data) {
        super(data);
    }

    public static final Creator<PlayGrayMessage> CREATOR = new Creator<PlayGrayMessage>() {
        @Override
        public PlayGrayMessage createFromParcel(Parcel source) {
            return new PlayGrayMessage(source.createByteArray());
        }

        @Override
        public PlayGrayMessage[] newArray(int size) {
            return new PlayGrayMessage[size];
        }
    };
}
