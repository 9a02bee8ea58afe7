/*
 * Carries couponNum, couponTips and two coupon lists; numList is the only nullable field, so
 * callers must check it.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class MyCouponBean(val couponNum: String,
                        val numList: List<CouponNumBean>?,
                        val couponList: List<CouponBean>,
                        val couponTips: String) : Serializable
