/*
 * Holds a seller's profile as nullable strings; Serializable, so it can be passed as one object.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class SellerBean(
        /**
         * 商家id
         */
        var sellerId: String?,
        //头像
        var avatar: String?,
        var orderNum: String?,
        var tags: String?,
        var nickName: String?,
        var rankInfo: String?,
        var serverRank: String?,
        var refundNum: String?,
        var brief: String?
) : Serializable {
    /**
     * Starts every field as an empty string rather than null.
     */
    constructor() : this("", "", "", "", "", "", "", "", "")
}
