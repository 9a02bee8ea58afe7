/*
 * Holds the model id, the business title and the business type as non-null strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ApplyYaoYueBean(
        val modelId: String,//申请用户id
        val title: String,//业务名称
        val businessType: String//业务类型
) : Serializable
