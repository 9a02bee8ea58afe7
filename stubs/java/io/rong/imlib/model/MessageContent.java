// Stand-in for RongCloud IMLib's io.rong.imlib.model.MessageContent: the body of a message. The
// in-process cloud sends encode()'s bytes and rebuilds the content on the other side through the
// subclass's byte[] constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    /** JSON of this content as UTF-8 bytes. */
    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
