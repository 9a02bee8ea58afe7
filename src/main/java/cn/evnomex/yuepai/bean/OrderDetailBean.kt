package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 订单信息 bean
 */
data class OrderDetailBean(
    val trueName: String,// 名称
    val businessTime: String,// 时长
    val orderNum: String,// 订单数
    val payAmount: String// 订单金额
):Serializable{

    /**
     * True only for the exact text "1"; " 1" or "01" give false.
     */
    val isSingelOrder:Boolean
    get() = orderNum == "1"
}
