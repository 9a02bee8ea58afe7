/*
 * Holds the same price, tip and recharge-list fields as WalletCoinBean, plus a rechargeTips
 * string.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class WalletRechargeBean(
    val defaultPrice: String,
    val list: MutableList<RechargeBean>,
    val ok: String,
    val sharePrice: String,
    val memberTips: String,
    val shareTips: String,
    val rechargeTips: String
) : Serializable
