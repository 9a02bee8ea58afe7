package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Serializable pair of an image string and its link; both are non-null and reassignable.
 */
data class TopImg(var image:String,var link:String):Serializable
