/*
 * Withdrawal request message, registered as YP:WithdrawMsg with flag ISCOUNTED, so the SDK saves
 * it and counts it as unread. Both constructors defer to the base class, and CREATOR decodes the
 * byte array it reads from a parcel.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 提现申请, extra a WithdrawMessageBean JSON.
 */
@MessageTag(value = "YP:WithdrawMsg", flag = MessageTag.ISCOUNTED)
public class PlayWithdrawMessage extends BaseContentMessage {

    public PlayWithdrawMessage(String content, String extra) {
        super(content, extra);
    }

    public PlayWithdrawMessage(byte[] data) {
        super(data);
    }

    public static final Creator<PlayWithdrawMessage> CREATOR = new Creator<PlayWithdrawMessage>() {
        @Override
        public PlayWithdrawMessage createFromParcel(Parcel source) {
            return new PlayWithdrawMessage(source.createByteArray());
        }

        @Override
        public PlayWithdrawMessage[] newArray(int size) {
            return new PlayWithdrawMessage[size];
        }
    };
}
