/*
 * Holds an order number with its payment parameter string and a tips message.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class OrderPayBean(
        val orderNo: String,      //”20170731144317435700“,
        val orderStr: String,     //支付参数
        val tips: String          //”请从实际为您提供服务的线发起退款”

) : Serializable
