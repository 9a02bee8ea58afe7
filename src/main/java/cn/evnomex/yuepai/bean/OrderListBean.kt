/*
 * Groups a list of OrderBean items with count, default, tab text and reasons strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class OrderListBean(
        val count: String,
        val default: String,
        val tabStr: String,
        val reasons: String,
        val list: List<OrderBean>
) : Serializable
