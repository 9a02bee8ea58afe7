// Stand-in for RongCloud IMLib's io.rong.imlib.MessageTag: names a message type on the wire and says
// whether the in-process cloud (ImCloud) stores it in the conversation and counts it as unread.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Delivered to the receive listener only; not kept in the conversation. */
    int NONE = 0;
    /** Kept in the conversation history. */
    int ISPERSISTED = 1;
    /** Kept and counted as unread (includes ISPERSISTED). */
    int ISCOUNTED = 3;

    String value();

    int flag() default ISCOUNTED;
}
