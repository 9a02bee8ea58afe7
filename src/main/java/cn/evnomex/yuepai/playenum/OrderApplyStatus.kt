/*
 * Maps user and master order application states to string status codes, some negative.
 */
package cn.evnomex.yuepai.playenum

/**
 * 订单申请(用户/大神)
 */
enum class OrderApplyStatus(val status: String) {
    USER_APPLY_REFUNDS("-2"),//用户申请退款
    MASTER_APPLY_SERVICE("3"),//大神申请服务
    MASTER_APPLY_COMPLETE("5"),//大神申请完成
    MASTER_APPLY_CONTINUE_OR_REFUND("-10"),//大神申请继续服务或退款
    USER_APPLY_CONTINUE("-11")
}
