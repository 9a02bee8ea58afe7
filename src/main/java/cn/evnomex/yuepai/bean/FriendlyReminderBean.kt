package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 友情提示bean.
 */
data class FriendlyReminderBean(
    val title: String
) : Serializable
