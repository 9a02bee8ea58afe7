package cn.evnomex.yuepai.bean

/**
 * 描述：提现信息
 */
data class WithdrawMessageBean(val date: String, val wallet: String, val type: String, val account: String, val remark: String)
