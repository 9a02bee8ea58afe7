package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 富文本内容Bean
 *
 */
data class PlayRichContentBean(
        val imgPath:String,
        val sellerId:String,
        var nickName:String,
        var cityId:String,
        var rank:String,
        var price:String,
        var url:String,
        var title:String
):Serializable
