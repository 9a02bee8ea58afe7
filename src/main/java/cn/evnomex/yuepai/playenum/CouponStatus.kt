package cn.evnomex.yuepai.playenum

/**
 * 优惠券状态
 */
enum class CouponStatus(val status: String) {
    /**
     * The codes do not follow the declaration order: unused is 1, used 0, expired -1.
     */
    UNUSED("1"),//未使用
    USED("0"),//已使用
    EXPIRED("-1"),//已过期
}
