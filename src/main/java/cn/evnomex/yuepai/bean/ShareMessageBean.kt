/*
 * Serializable message holding a title, an action and an image path, all mutable.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ShareMessageBean(var title: String, var action: String, var imgPath: String) : Serializable
