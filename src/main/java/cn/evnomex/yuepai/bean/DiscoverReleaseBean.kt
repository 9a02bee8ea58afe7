/*
 * Wraps only a nullable newsId, serializable with Java serialization.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class DiscoverReleaseBean(
    var newsId: String?
) : Serializable
