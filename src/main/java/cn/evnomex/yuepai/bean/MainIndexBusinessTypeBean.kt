/*
 * Holds two mutable strings, a business type and an icon, as one Serializable value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class MainIndexBusinessTypeBean(var businessType: String, var icon: String) : Serializable
