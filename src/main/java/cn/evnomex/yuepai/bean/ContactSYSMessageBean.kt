/*
 * Immutable Serializable record holding an item's title, price, style and address, plus a person's
 * nickname, avatar and contact fields.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ContactSYSMessageBean(
    val newsId: String,
    val title: String,
    val price: String,
    val style: String,
    val nickName: String,
    val avatar: String,
    val wechatId: String,
    val mobile: String,
    val targetId: String,
    val address: String
) : Serializable
