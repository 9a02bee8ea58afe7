package cn.evnomex.yuepai.message;

/**
 * greenrobot EventBus event: a tag ("city", "citys", "ivShare", "inBlack", "doubleClick") and an
 * optional message.
 */
public class EventMessage {
    public String tag;
    public String message;

    /**
     * Instances come only from getInstance, which builds a new object on each call.
     */
    private EventMessage(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public static EventMessage getInstance(String tag) {
        // message stays null for tag-only events, so readers of message must allow null.
        return new EventMessage(tag, null);
    }

    public static EventMessage getInstance(String tag, String message) {
        return new EventMessage(tag, message);
    }
}
