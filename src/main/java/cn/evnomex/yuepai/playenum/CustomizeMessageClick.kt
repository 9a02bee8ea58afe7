package cn.evnomex.yuepai.playenum

/**
 * 定制信息条目的状态点击
 */
enum class CustomizeMessageClick(val status: String) {
    /**
     * Negative codes are taps on a master's action, positive ones on a user's action; each code
     * must stay unique.
     */
    INCREASE_SERVICE_CLICK("-100066"), //加价同意服务点击
    MASTER_CHECK_PK("-1035"),//大神查看PK
    MASTER_CHECK_SELECTED("-1034"),//大神查看见选
    MASTER_GRAB("-102"),//我要去抢单

    MASTER_NO_TIME("-101"), //暂无时间

    MASTER_REJECT_REFUNDS("-4"),//大神拒绝退款

    MASTER_AGREE_REFUNDS("-2"),//大神同意退款

    USER_AGREE_SERVICE("3"),//用户点击同意服务

    USER_AGREE_COMPLETE("5"),//用户确认完成

    CONTINUE_ORDER("12"),//继续下单
    REFUND("13"),//退款

    ADJUST_MONEY("14"),// 涨价

    /**
     * Use this general click code when no specific action code applies.
     */
    MODEL_CLICK("15"),// 通用点击
}
