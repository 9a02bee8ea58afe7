/*
 * Wraps a coupon count held as a String rather than a number.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class MainIndexCouponBean(var couponNum: String) : Serializable
