/*
 * Holds a price and amount pair as strings; as a data class, its equality is by value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class CoinListBean(val price: String, val amount: String) : Serializable
