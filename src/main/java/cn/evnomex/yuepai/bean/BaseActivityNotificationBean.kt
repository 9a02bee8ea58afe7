package cn.evnomex.yuepai.bean

import cn.evnomex.yuepai.playenum.BaseActivityType

import java.io.Serializable

/**
 * Descreption: 通知当前activity类型
 */
data class BaseActivityNotificationBean(
        val type: BaseActivityType,
        val extra: String
) : Serializable
