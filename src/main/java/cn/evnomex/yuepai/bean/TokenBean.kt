package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * The token is read-only, while nickName, avatar and sex can be reassigned; all four are nullable.
 */
data class TokenBean(val token:String?,var nickName:String?, var avatar:String?,var sex:String?) : Serializable
