/*
 * Carries a seller id, online value, nickname, avatar and price text, all as strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class MainIndexCategoryMasterListBean(
    var sellerId: String,
    var online: String,
    var nickName: String,
    var avatar: String,
    var priceStr: String
) : Serializable
