package cn.evnomex.yuepai.playenum

/**
 * 订单状态(O)
 */
enum class OrderStatus(val status: String) {
    /**
     * Codes 4 to 49 are not listed; 50 is awaiting review.
     */
    TO_BE_CONFIRMED("1"),//待确认
    TO_BE_SERVED("2"),//待服务
    IN_SERVICE("3"),//服务中
    NO_COMMENT("50")//待评价
}
