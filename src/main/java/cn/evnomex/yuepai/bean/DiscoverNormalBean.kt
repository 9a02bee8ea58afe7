/*
 * Holds the settings for one discover post as nullable strings plus lists of time slots and
 * categories, and can go through Java serialization whole.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Counts such as limit, limitNum and wordLimit are kept as String?, so callers must parse them and
 * handle null or non-numeric text.
 */
data class DiscoverNormalBean(

    var tagStr: String?,
    /**
     * 时间范围.
     */
    var timeSpan: String?,
    /**
     * 背景图片地址.
     */
    var imagePath: String?,

    /**
     * 最大限制人数.
     */
    var limit: String?,
    /**
     * 价格.
     */
    var price: String?,
    /**
     * 剩余名额人数.
     */
    var limitNum: String?,
    /**
     * 字数限制.
     */
    var wordLimit: String?,

    /**
     * 限制条件.
     */
    var limitTips: String?,

    /**
     * 可约时间段列表.
     */
    var timeList: List<TimeListBean>?,

    /**
     * 约会类型列表.
     */
    var category: List<CategoryDetail>?
) : Serializable
