package cn.evnomex.yuepai.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 模特卡片: content is the text, extra a JSON with optional "title", "style", "price" and "targetId" (the model).
 */
@MessageTag(value = "YP:ModelMsg", flag = MessageTag.ISCOUNTED)
public class ModelMessageContent extends BaseContentMessage {

    public ModelMessageContent(String content, String extra) {
        super(content, extra);
    }

    /**
     * Bytes that are not valid JSON give empty content and extra.
     */
    public ModelMessageContent(byte[] data) {
        super(data);
    }

    public static final Creator<ModelMessageContent> CREATOR = new Creator<ModelMessageContent>() {
        @Override
        public ModelMessageContent createFromParcel(Parcel source) {
            // The parcel carries encode() bytes, so the byte[] constructor rebuilds the message.
            return new ModelMessageContent(source.createByteArray());
        }

        @Override
        public ModelMessageContent[] newArray(int size) {
            return new ModelMessageContent[size];
        }
    };
}
