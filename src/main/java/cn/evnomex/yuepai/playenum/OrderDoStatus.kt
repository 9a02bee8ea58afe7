package cn.evnomex.yuepai.playenum

/**
 * 订单操作状态
 */
enum class OrderDoStatus(val status: String) {
    /**
     * Several codes repeat values used in other order enums, so read each code together with its
     * enum type.
     */
    MASTER_REFUSE("-3"),//大神拒单
    MASTER_DO("2"),//大神接单
    MASTER_AGREE_REFUNDS("-2"),//大神同意退款
    ORDER_CANCEL("-1"),//订单取消
    USER_AGREE("3"),//用户同意服务
    DO_COMPLETE("5")//同意 服务完成
}
