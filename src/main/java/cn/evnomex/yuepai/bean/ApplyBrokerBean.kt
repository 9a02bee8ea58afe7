/*
 * Holds broker application fields as non-null strings. It is Serializable, so it can go in Intent
 * extras.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ApplyBrokerBean(
        val phone: String,//电话号码
        val wechatId: String,//微信号
        val modelNum: String,//模特人数
        val areaName: String//市区名称
) : Serializable
