/*
 * Parameter set nested inside LinkBean; as a plain class, two instances with equal fields are
 * still unequal.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class LinkBeanItem(

        val noticeId: String,
        val from: String,
        val identity: String,
        val companyId: String

) : Serializable
