/*
 * Holds one item as a data class of nullable fields, nesting invite and image lists and a remark;
 * all four types are Serializable, so the whole tree serializes together.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Counts and prices stay strings for callers to parse; equals and hashCode cover all twenty-three
 * fields.
 */
data class DiscoverItemBean(var newsId: String?, var targetId: String?, var nickName: String?, var avatar: String?, var cityName: String?, var content: String?, var newest: String?, var newsType: String?, var tagStr: String?
                            , var style: String?, var title: String?, var price: String?, var likeNum: String?, var fansNum: String?, var businessDate: String?, var vipLevel: String?, var businessType: String?
                            , var address: String?, var invited: String?, var timeId: String?, var invites: List<DiscoverItemBeanInvites>?, var remark: DiscoverItemBeanRemark?, var images: List<DiscoverItemBeanImages>?) :Serializable
