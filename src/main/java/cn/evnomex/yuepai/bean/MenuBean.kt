/*
 * Data class over four mutable strings, so changing a field also changes its hashCode.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class MenuBean(var icon: String, var name: String, var type: String, var link: String) : Serializable
