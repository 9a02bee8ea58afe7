/*
 * A category with nullable text fields and a non-null Subclas list.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class Category(
        val category: String?,
        val image: String?,
        val name: String?,
        val subclass: List<Subclas>
) : Serializable
