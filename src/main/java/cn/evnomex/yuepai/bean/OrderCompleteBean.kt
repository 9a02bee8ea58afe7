package cn.evnomex.yuepai.bean

//订单完成后的bean
data class OrderCompleteBean(
        val orderName : String,
        val orderTime : String,
        val orderNum : String,
        val orderPrice : String,
        val orderStatus : String,
        val payStatus : String,
        val sellerId : String
)
