package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 充值Bean
 *
 */
data class RechargeBean(
        val amount: String,
        val title: String,
        val isDefault: String
) : Serializable
