/*
 * Immutable Serializable data class with integer type and status, float price and non-null
 * strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class Subclass(val businessType:Int, val icon:String, val name:String, val price:Float, val status:Int, val unit:String):Serializable{
}
