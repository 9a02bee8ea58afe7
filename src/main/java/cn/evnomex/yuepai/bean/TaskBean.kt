/*
 * Serializable value object for a task; every field, including status and amount, is a non-null
 * String.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class TaskBean(val type:String,
                    val title:String,
                    val content:String,
                    val status:String,
                    val amount:String):Serializable{
}
