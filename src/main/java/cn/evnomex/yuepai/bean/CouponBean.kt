/*
 * Serializable coupon record that also serves as a multi-type list entry; its numeric types string
 * sets both the item type and the quota text.
 */
package cn.evnomex.yuepai.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

data class CouponBean(
    val couponNo: String
    , val amount: String
    , val types: String
    , val type: String
    , val name: String
    , val quota: String
    , val expiredTime: String
    , val status: String
    , val business: String?
    , val range: String?
    , val rangeStr: String
) : Serializable, MultiItemEntity {
    /**
     * Throws NumberFormatException if types is not an integer string; showQuota parses it the same
     * way.
     */
    override val itemType: Int
        get() = types.toInt()

    fun category(): String {
        return "品类：$rangeStr"
    }

    fun showQuota(): String {
        return when (types.toInt()) {
            1 -> "${quota}元及以下可用"
            // Types 2 and 3 share wording, so quota "50" gives "50元及以上可用"; other values give an
            // empty string.
            2 -> "${quota}元及以上可用"
            3 -> "${quota}元及以上可用"
            else -> ""
        }
    }
}
