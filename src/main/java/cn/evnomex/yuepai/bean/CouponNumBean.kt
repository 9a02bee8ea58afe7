/*
 * Serializable pair of a count and a status, both kept as strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class CouponNumBean(
    val num: String,
    val status: String
) : Serializable
