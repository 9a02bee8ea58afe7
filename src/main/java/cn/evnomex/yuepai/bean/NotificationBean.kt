/*
 * Serializable pairing of a notification type with an optional payload value.
 */
package cn.evnomex.yuepai.bean

import cn.evnomex.yuepai.playenum.NotificationType
import java.io.Serializable

data class NotificationBean @JvmOverloads constructor(var type: NotificationType, var value: Any? = null): Serializable
