package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 描述：提交提现申请后返回体
 */
data class WithDrawResponseBean(val alert: String) : Serializable
