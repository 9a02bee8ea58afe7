/*
 * Holds a serializable payload of mostly nullable, mutable string fields; upLevel, list and topImg
 * are the only non-null ones.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class MainBean(
        var isSign: String?,
        var day: String?,
        var cityId: String?,
        var tabStr: String?,
        var upLink: String?,
        val upLevel: String,
        var upInfo: String?,
        var version: String?,
        var count: String?,
        val list: MutableList<IndexModeIntroBean>,
        val topImg: MutableList<TopImg>
) : Serializable
