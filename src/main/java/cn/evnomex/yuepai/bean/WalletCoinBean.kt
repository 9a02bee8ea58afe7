/*
 * Holds wallet coin pricing: price and tip strings plus a mutable list of recharge options.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class WalletCoinBean(
    val defaultPrice: String,
    val list: MutableList<RechargeBean>,
    val ok: String,
    val sharePrice: String,
    val memberTips: String,
    val shareTips: String
) : Serializable
