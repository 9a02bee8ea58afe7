/*
 * Pairs a read-only integer increment with a list of InfoListBean items.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class MainShowsListBean(val increment: Int, val list: List<InfoListBean>) : Serializable
