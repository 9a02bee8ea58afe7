package cn.evnomex.yuepai.bean

import android.graphics.drawable.Drawable

import java.io.Serializable

/**
 * 服务插件
 */
data class ServicePluginBean(var type: String, var tips: String, var sellerId: String, var drawable: Drawable?) : Serializable
