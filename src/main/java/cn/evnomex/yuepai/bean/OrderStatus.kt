package cn.evnomex.yuepai.bean

/**
 * This enum is separate from the OrderStatus used by OrderInforBean.
 */
enum class OrderStatus(val status: String) {
    //已取消
    CACEL("-1"),
    //已确认
    CONFIRM("2"),

    //完成
    COMPLETE("5")
}
