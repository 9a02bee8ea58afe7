package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 友情提示
 */
data class FriendlyReminderListBean(
    val list: List<FriendlyReminderBean>
) : Serializable
