/*
 * Wraps a list of entries with its count, which is kept as a string.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ModelListBean(
        val count: String,
        val data: List<ModelListItem>
) : Serializable {
    /**
     * Repeats a few profile fields plus an id, and must stay Serializable so that the outer bean
     * can be serialized.
     */
    data class ModelListItem(
            val modelId: String,
            val nickName: String,
            val reviewImage: String,
            val imagePath: String,
            val verify: String

    ) : Serializable
}
