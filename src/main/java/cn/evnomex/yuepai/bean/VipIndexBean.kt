package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * vip首页bean
 */
data class VipIndexBean(
        val expired: String,
        val nickName: String,
        val avatar: String,
        val classify: List<ClassifyBean>
) : Serializable
