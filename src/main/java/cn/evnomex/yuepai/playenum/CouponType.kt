package cn.evnomex.yuepai.playenum

/**
 * 优惠券类型
 */
enum class CouponType(val type: String) {
    /**
     * The type codes run 1 to 3 in declaration order.
     */
    FREE("1"),//全免除
    FULL_REDUCTION("2"),//满减
    CASH_COUPONS("3") // 代金券
}
