/*
 * Groups MainShowsBean entries under a position string, and the group is serializable as one
 * object.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class InfoListBean(

        val position: String,
        val info: List<MainShowsBean>

) : Serializable
