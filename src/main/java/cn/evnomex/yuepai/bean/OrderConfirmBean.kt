/*
 * Carries order-confirmation data: mostly nullable text fields plus non-null coupon and statement
 * lists; because it is Serializable, CouponBean and StatementBean must serialize too.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class OrderConfirmBean(
        val category:String?,
        val modelId:String?,
        val nickName:String?,
        val schedule:String?,
        val avatar:String?,
        val beginTime:String?,
        val price:String?,
        val timeStr:String?,
        val balance:String?,
        val recharge: String,
        val per: String,
        val couponTips: String,
        val couponList : List<CouponBean>,
        val statement : List<StatementBean>
) : Serializable
