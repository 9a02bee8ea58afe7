/*
 * Carries four immutable string fields of one message record; Serializable, so Java serialization
 * can write instances.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class MoudelMessageBean(val acType: String,
                             val orderNo: String,
                             val time: String,
                             val title: String) : Serializable
