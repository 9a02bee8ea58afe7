package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 描述：约拍json格式
 */
data class YaoPaiMessageBean(val newsId: String, val title: String, val price: String, val style: String, val targetId: String, val address: String) : Serializable
