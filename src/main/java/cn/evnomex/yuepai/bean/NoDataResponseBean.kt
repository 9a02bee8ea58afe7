/*
 * Wraps a single ok string and, unlike the other beans, is not Serializable.
 */
package cn.evnomex.yuepai.bean

data class NoDataResponseBean(val ok: String)
