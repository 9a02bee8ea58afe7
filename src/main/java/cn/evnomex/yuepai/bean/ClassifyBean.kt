/*
 * Describes a titled section with subtitle, type, more text and a ListBean list; as a data class,
 * its equality compares all five fields.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ClassifyBean(val title: String, val subtitle: String, val type: String, val more: String, val list: List<ListBean>) : Serializable
