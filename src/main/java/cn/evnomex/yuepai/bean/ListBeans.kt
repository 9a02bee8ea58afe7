/*
 * Serializable user summary of id, nickname and avatar, with no generated equals, hashCode or
 * copy.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class ListBeans(

        val userId: String,
        val nickName: String,
        val avatar: String

)  : Serializable
