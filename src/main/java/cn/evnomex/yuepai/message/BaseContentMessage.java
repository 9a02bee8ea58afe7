/*
 * Base for custom chat messages that carry two strings. encode writes them as a UTF-8 JSON object,
 * and the byte-array constructor reads that form back. Because writeToParcel reuses encode, each
 * subclass's CREATOR can rebuild an instance through the byte-array constructor. Subclasses add
 * only a tag and constructors.
 */
package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Common body of the app's own RongIM messages: a display text (content) and a JSON string with the
 * card's data (extra), sent as {"content":..,"extra":..}.
 */
public abstract class BaseContentMessage extends MessageContent {
    private String content;
    private String extra;

    protected BaseContentMessage(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    protected BaseContentMessage(byte[] data) {
        super(data);
        try {
            // Data that is not JSON ends up in the catch, which leaves both fields empty instead
            // of failing the message; a missing key also gives an empty string through optString.
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content", "");
            extra = json.optString("extra", "");
        } catch (JSONException e) {
            content = "";
            extra = "";
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Nulls become empty strings so both keys are always present in the output.
            json.put("content", content == null ? "" : content);
            json.put("extra", extra == null ? "" : extra);
        } catch (JSONException e) {
            // Reached only if put rejects its arguments, which literal keys and string values do
            // not cause.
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
        return getClass().getSimpleName() + "{content=" + content + ", extra=" + extra + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
