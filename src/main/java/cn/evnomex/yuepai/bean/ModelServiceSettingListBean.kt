/*
 * Pairs a schedule string with a list of service setting entries.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ModelServiceSettingListBean(
        val schedule: String,
        val list: List<ModelServiceSettingBean>
) : Serializable
