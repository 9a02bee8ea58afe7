package cn.evnomex.yuepai.bean

/**
 * 描述：验证码请求回话实体类
 */
data class YzmBean(val existId: String, val sendSms: Boolean)
