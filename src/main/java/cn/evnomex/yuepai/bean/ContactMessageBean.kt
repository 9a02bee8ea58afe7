/*
 * Holds an immutable message record whose fields are all non-null strings, including price and
 * orderNo, so numbers arrive as text.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ContactMessageBean(val newsId: String, val title: String, val price: String,
                              val content: String, val orderNo: String, val action: String,
                              val style: String, val targetId: String, val address: String
) : Serializable
