package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * This is a plain class, not a data class, so equality is by identity; all three fields are
 * mutable and nullable.
 */
class TimeListBean(var timeId:String?,var name:String?, var range:String?) : Serializable
