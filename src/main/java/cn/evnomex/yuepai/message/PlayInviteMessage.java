/*
 * Invitation command under the tag YP:InviteMsg, with flag NONE, so the SDK keeps no copy and adds
 * nothing to the unread count. Both constructors defer to the base class, and the creator passes
 * the parcel's one byte array to the byte[] constructor.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Command (no chat row): an invitation; extra carries the sender's nickName and avatar.
 */
@MessageTag(value = "YP:InviteMsg", flag = MessageTag.NONE)
public class PlayInviteMessage extends BaseContentMessage {

    public PlayInviteMessage(String content, String extra) {
        super(content, extra);
    }

    public PlayInviteMessage(byte[] data) {
        super(data);
    }

    public static final Creator<PlayInviteMessage> CREATOR = new Creator<PlayInviteMessage>() {
        @Override
        public PlayInviteMessage createFromParcel(Parcel source) {
            return new PlayInviteMessage(source.createByteArray());
        }

        @Override
        public PlayInviteMessage[] newArray(int size) {
            return new PlayInviteMessage[size];
        }
    };
}
