/*
 * Serializable holder of one read-only amount, kept as a string rather than a number.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class SignDayBean(
        val amount: String
) : Serializable
