package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 融云用户信息
 *
 */
data class RongUserInfo(
        var id:String?,
        var nickname:String?,
        var avatar:String?
):Serializable
