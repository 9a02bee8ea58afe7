/*
 * Holds a count string and a mutable list; count never follows list changes.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class NormalCollectBean(val count: String,
                             val list: MutableList<CollectItemBean>) : Serializable
