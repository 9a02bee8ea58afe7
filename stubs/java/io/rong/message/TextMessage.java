// Stand-in for RongCloud's io.rong.message.TextMessage: a plain text message with an optional
// extra string; encoded as JSON {"content","extra"}.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content", "");
            extra = json.has("extra") ? json.optString("extra") : null;
        } catch (JSONException e) {
            content = "";
        }
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    @Override
    public byte[] encode() {
        // The user info set through setUserInfo is not written into the JSON here. RongCloud's
        // TextMessage adds it under "user" when it is set.
        JSONObject json = new JSONObject();
        try {
            json.put("content", content == null ? "" : content);
            if (extra != null) {
                json.put("extra", extra);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "TextMessage{" + content + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) {
            return new TextMessage(source.createByteArray());
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
