package cn.evnomex.yuepai.bean

/**
 * 订单完成事件
 */
data class OttoOrderCompleteBean(
        val message: String
)
