/*
 * Describes a coin option whose amount, title and isDefault flag are all kept as strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class CoinBean(val amount: String, val title: String, val isDefault: String) : Serializable
