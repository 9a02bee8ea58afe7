/*
 * Groups a category and its per string with a list of Subclass entries.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ModelServiceSettingBean(
        val category: String,
        val per: String,
        val subclass: List<Subclass>
) : Serializable
