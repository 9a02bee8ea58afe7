/*
 * Serializable record whose fields are mutable and nullable, except avatar, which is read-only and
 * non-null.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class IndexModeIntroBean(

        var modelId: String?,
        var nickName: String?,
        var age: String?,
        var price: String?,
        var imagePath: String?,
        var category: String?,
        val avatar: String

) : Serializable
