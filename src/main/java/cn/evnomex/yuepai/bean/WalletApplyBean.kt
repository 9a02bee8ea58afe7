package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 提现界面信息bean
 */
data class WalletApplyBean(
        var trueName: String,
        var payAccount: String,
        var base: String,
        var quota: String,
        var tips: String,
        var levels: List<WalletWithdrawLevelBean>
) : Serializable
