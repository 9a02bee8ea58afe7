package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 签到Bean
 *
 */
data class RewardBean(
        val date: String,
        val amount: String,
        val isSigned: String
) : Serializable
