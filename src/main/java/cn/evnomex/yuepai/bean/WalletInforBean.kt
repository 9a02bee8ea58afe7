/*
 * Holds a wallet summary: amounts and counts kept as strings, plus mutable lists of coin entries
 * and transaction records.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class WalletInforBean(
    val balance: String,
    val income: String,
    val recharge: String,
    val amount: String,
    val tips: String,
    val canIncome: String,
    val recordNum: String,
    val bind: String,
    val list: MutableList<CoinListBean>,
    val recordList: MutableList<TranscationRecordBean>

) : Serializable
