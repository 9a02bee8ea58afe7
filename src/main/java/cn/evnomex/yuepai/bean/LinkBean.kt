/*
 * Serializable link target carrying nested LinkBeanItem params; as a plain class, its equality
 * compares references, not fields.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class LinkBean(

        val link: String,
        val params: LinkBeanItem,
        val identity: String,
        val from: String,
        val modelId: String,
        val type: String

) : Serializable
