/*
 * Holds membership status, profile text and a mutable list of VIP options.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class WalletMemberBean(
    val expired: String,
    val nickName: String,
    val avatar: String,
    val discount: String,
    val list: MutableList<VipBean>
) : Serializable
