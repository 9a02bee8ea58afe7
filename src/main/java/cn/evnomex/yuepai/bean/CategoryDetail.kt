/*
 * A mutable category holder. Unlike Category, its subclass list may itself be null.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class CategoryDetail(
        var category: String?,
        var subclass: List<SubClassBean>?
) : Serializable
