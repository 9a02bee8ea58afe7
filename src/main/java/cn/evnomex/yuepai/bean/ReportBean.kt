package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 举报实体类
 *
 */
class ReportBean(
        val oppositeId: String,
        val option: String,
        var title: String,
        var content: String,
        var imagePath: String
) : Serializable
